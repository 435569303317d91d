/*
 * Builds the controller settings screen state by combining the device manager's controller flow
 * with a local refresh counter, turning each attached InputDevice into a ControllerCard that
 * summarizes its bindings, and passing every result to setState. Events bump the counter, so the
 * list is rebuilt even when the device list itself has not changed. Cards are built on the Default
 * dispatcher. A failure for one device is logged and that card is dropped, while a failure of the
 * whole flow emits an empty loaded state.
 */
package app.events

import android.content.Context
import android.view.InputDevice
import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import devices.DeviceProfiles
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.UiState
import timber.log.Timber

@HiltViewModel
class ControllerViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val inputDeviceManager: InputDeviceManager2,
) : MviViewModel<ControllerViewModel.State, AppEvent, Nothing>(ControllerViewModel.State()) {

    // Bumped to force the controller list to be rebuilt.
    private val refreshCounter = MutableStateFlow(0)

    /**
     * Collection lasts as long as viewModelScope, so every device change or counter bump reaches
     * setState.
     */
    init {
        viewModelScope.launch {
            observeControllers().collect(::setState)
        }
    }

    data class State(
        val cards: List<ControllerCard> = emptyList(),
        val loaded: Boolean = false
    ) : UiState

    data class ControllerCard(
        val descriptor: String,
        val name: String,
        val enabledPrefKey: String,
        val enabledByDefault: Boolean,
        val boundCount: Int,
        val totalCount: Int,
        val conflictCount: Int,
        val customized: Boolean,
        val supported: Boolean,
        /** How many actions the user bound himself. */
        val customBindingCount: Int = 0,
    ) {
        /** Cards are built from the attached devices only. */
        val isConnected: Boolean get() = true

        /**
         * True when some profile action has no effective binding; for example, 10 actions with 8
         * bound gives true.
         */
        val hasConflicts: Boolean get() = boundCount < totalCount
    }

    override fun dispatch(event: AppEvent) {
        when (event) {
            is AppEvent.Refresh -> refreshCounter.value++
            is AppEvent.ResetAllBindings -> {
                // The counter is bumped only after resetAllBindings returns, so the rebuilt cards
                // read the reset bindings rather than the old ones.
                viewModelScope.launch {
                    inputDeviceManager.resetAllBindings()
                    refreshCounter.value++
                }
            }
        }
    }

    /**
     * combine waits for both flows to have a value; refreshCounter starts at 0, so the first state
     * only waits for the controller list.
     */
    private fun observeControllers(): Flow<State> {
        val devicesFlow = inputDeviceManager.controllers()
        return combine(
            devicesFlow,
            refreshCounter
        ) { devices, _ ->
            val cards = devices.mapNotNull { device ->
                runCatching { buildCard(device) }
                    .onFailure { Timber.e(it, "Skipping controller card for ${device.descriptor}") }
                    .getOrNull()
            }
            // loaded is true even with no cards, which tells an empty device list apart from the
            // initial State().
            State(cards = cards, loaded = true)
        }.flowOn(Dispatchers.Default)
            .catch { error ->
                Timber.e(error, "Controller list flow error; emitting empty state")
                // This catch sits after flowOn, so it also sees errors from card building; once it
                // emits, the flow completes and later device changes stop updating the state.
                emit(State(loaded = true))
            }
    }

    private fun buildCard(device: InputDevice): ControllerCard {
        val profile = DeviceProfiles.profileFor(device)
        val repository = inputDeviceManager.bindingRepository()
        val signature = device.toDeviceSignature()
        val caps = device.toDeviceCapabilities()
        val models = repository.effectiveBindings(signature, caps)
        // toSet keeps each action once, and key codes with no RetroAction are dropped, so 12 keys
        // with one duplicate action and one unknown code give totalCount 10.
        val actions = profile.keys()
            .mapNotNull { mapping -> RetroAction.fromKeyCode(mapping.keyCode) }
            .toSet()
        // An action counts as bound when the effective bindings, which include defaults as well as
        // stored ones, have an entry for it.
        val boundCount = actions.count { models.hasBinding(it) }
        return ControllerCard(
            descriptor = device.descriptor ?: "",
            name = device.name,
            enabledPrefKey = InputDeviceManager2.prefKeyFor(device),
            enabledByDefault = profile.enabledByDefault(appContext),
            boundCount = boundCount,
            totalCount = actions.size,
            conflictCount = repository.detectConflicts(signature, caps).size,
            customized = repository.hasStoredBindings(signature),
            supported = profile.isSupported(),
            customBindingCount = repository.loadStoredBindings(signature).size,
        )
    }
}
