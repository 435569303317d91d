/*
 * Builds a per-controller binding summary for the settings screen. It finds the attached input
 * device whose descriptor equals the "deviceKey" argument, then asks the binding repository for
 * effective bindings, conflicts and stored bindings. It groups the actions that the device profile
 * supports into category groups of rows and adds bound and total counts. A revision counter
 * combined with the connected-device flow triggers each rebuild, and the intents that change
 * bindings write on IO and then bump the revision.
 */
package app.events

import android.content.Context
import android.view.InputDevice
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.input.InputKey
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.RetroActionCategory
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import devices.DeviceProfiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviViewModel
import mvi.UiState

/**
 * ViewModel for controller binding settings.
 *
 * Reads the connected device key from [SavedStateHandle], and builds the
 * full binding group list from [InputDeviceManager2] + ControllerBindingRepository.
 */
@HiltViewModel
class ControllerBindingViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val inputDeviceManager: InputDeviceManager2,
    savedStateHandle: SavedStateHandle
) : MviViewModel<ControllerBindingViewModel.State, ControllerIntent, Nothing>(
    initialState = State(
        deviceName = savedStateHandle.get<String>("deviceKey") ?: "",
        connected = false,
        customized = false,
        conflictCount = 0,
        boundCount = 0,
        totalCount = 0
    )
) {
    private val deviceKey: String = savedStateHandle.get<String>("deviceKey") ?: ""
    /**
     * Only changes to this value matter. Each increment yields a new value, so the combine below
     * emits again and forces a rebuild.
     */
    private val revision = MutableStateFlow(0)

    init {
        // Rebuild the state whenever the revision is bumped or the device list changes.
        viewModelScope.launch {
            // Combine emits only after both flows have produced a value. buildState then runs in
            // this collecting coroutine and not on IO.
            combine(
                revision,
                inputDeviceManager.connectedDevices
            ) { _, _ -> buildState() }
                .collect { state -> setState(state) }
        }
    }

    /**
     * Returns the connected [InputDevice] whose [InputDevice.getDescriptor] matches [deviceKey],
     * or null when the device is not currently attached.
     */
    fun getDevice(): InputDevice? = findAttachedDevice()

    /**
     * When the device is not attached, returns a disconnected state that shows the raw key as the
     * name, with zero counts and no groups.
     */
    private fun buildState(): State {
        val device = findAttachedDevice() ?: return State(
            deviceName = deviceKey,
            connected = false,
            customized = false,
            conflictCount = 0,
            boundCount = 0,
            totalCount = 0
        )

        val repository = inputDeviceManager.bindingRepository()
        val deviceSignature = device.toDeviceSignature()
        val deviceCapabilities = device.toDeviceCapabilities()
        val effective = repository.effectiveBindings(
            deviceSignature,
            deviceCapabilities
        )
        val conflicts = repository.detectConflicts(
            deviceSignature,
            deviceCapabilities
        )
        // Conflicts map to collections of actions, and flattening marks every action involved in
        // any conflict. For example, one entry holding two actions gives conflictCount 1 but flags
        // two rows.
        val conflictKeys = conflicts.values.flatten().toSet()

        val stored = repository.loadStoredBindings(deviceSignature)
        // Only profile keys whose key codes map to a RetroAction are offered. Unmapped keys are
        // dropped, so actions the device lacks never appear as rows.
        val deviceKeys = DeviceProfiles.profileFor(device)
        val deviceKeySet = deviceKeys.keys().mapNotNull { key ->
            RetroAction.fromKeyCode(key.keyCode)
        }.toSet()
        // Groups follow the order of RetroActionLabels.categories, and rows follow
        // RetroAction.all() order within each category.
        val groups = RetroActionLabels.categories.mapNotNull { category ->
            val actionsInCategory = RetroAction.all()
                .filter { it.category == category && it in deviceKeySet }
            // A category with no action supported by this device is omitted entirely instead of
            // appearing as an empty group.
            if (actionsInCategory.isEmpty()) return@mapNotNull null
            val rows = actionsInCategory.map { action ->
                val binding = effective.getBinding(action)
                BindingRow(
                    action = action,
                    shortLabel = RetroActionLabels.actionSymbol(action),
                    iconRes = RetroActionLabels.actionIconRes(action),
                    fullName = RetroActionLabels.actionLabel(appContext,action),
                    physicalDisplay = binding?.let {
                        // The label comes from the normalized storage code. Unbound actions get a
                        // null display instead.
                        InputKey.keyLabel(InputKey.normalize(it.storageCode))
                    },
                    isAxis = binding?.isAxis == true,
                    isBound = binding != null,
                    isConflict = action in conflictKeys,
                    isCustom = action in stored
                )
            }
            // The group icon is taken from the first supported action in the category.
            Group(
                category = category,
                persianTitle = RetroActionLabels.categoryTitle(appContext, category),
                title = RetroActionLabels.categoryDescription(appContext, category),
                iconRes = RetroActionLabels.actionIconRes(actionsInCategory.first()),
                rows = rows
            )
        }

        // Both counts cover only the rows shown. For example, groups of 4, 2 and 2 rows with 6
        // bound give 6 of 8.
        val bound = groups.sumOf { g -> g.rows.count { it.isBound } }
        val total = groups.sumOf { it.rows.size }

        return State(
            deviceName = device.name,
            connected = true,
            customized = repository.hasStoredBindings(deviceSignature),
            conflictCount = conflicts.size,
            boundCount = bound,
            totalCount = total,
            groups = groups
        )
    }

    override fun handleIntent(intent: ControllerIntent) {
        when (intent) {
            // Refresh changes nothing in the repository and only forces a rebuild.
            ControllerIntent.Refresh -> revision.value++
            is ControllerIntent.UnbindAction -> {
                viewModelScope.launch {
                    // The repository write runs on IO. The revision bump after withContext runs
                    // back on the launching dispatcher, so the rebuild sees the removal.
                    withContext(Dispatchers.IO) {
                        // If the device has been detached, nothing is removed, but the revision is
                        // still bumped.
                        findAttachedDevice()?.let { device ->
                            inputDeviceManager.bindingRepository().removeBinding(
                                device.toDeviceSignature(),
                                device.toDeviceCapabilities(),
                                intent.action
                            )
                        }
                    }
                    revision.value++
                }
            }
            // Removes every stored binding for the device signature, so the rows afterwards
            // reflect the remaining effective bindings.
            ControllerIntent.RestoreDefaults -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        findAttachedDevice()?.let { device ->
                            inputDeviceManager.bindingRepository().removeBindings(device.toDeviceSignature())
                        }
                    }
                    revision.value++
                }
            }
        }
    }

    /**
     * Finds the currently attached [InputDevice] matching [deviceKey].
     *
     * Iterates all known input devices and returns the first whose
     * [InputDevice.getDescriptor] equals [deviceKey], or null if none matches
     * or the lookup fails.
     */
    private fun findAttachedDevice(): InputDevice? {
        // Any exception during the lookup becomes null, which callers treat as not attached. Ids
        // whose getDevice returns null are skipped.
        return runCatching {
            InputDevice.getDeviceIds()
                .toList()
                .mapNotNull(InputDevice::getDevice)
                .find { it.descriptor == deviceKey }
        }.getOrNull()
    }

    /**
     * One category section of the screen; persianTitle comes from categoryTitle and title from
     * categoryDescription.
     */
    data class Group(
        val category: RetroActionCategory,
        val persianTitle: String,
        val title: String,
        val iconRes: Int,
        val rows: List<BindingRow>
    )

    /**
     * One action row; physicalDisplay is null exactly when isBound is false.
     */
    data class BindingRow(
        val action: RetroAction,
        val shortLabel: String,
        val iconRes: Int,
        val fullName: String,
        val physicalDisplay: String?,
        val isAxis: Boolean,
        val isBound: Boolean,
        val isConflict: Boolean,
        /** Bound by the user rather than by the device's defaults. */
        val isCustom: Boolean = false
    )

    /**
     * Groups default to empty, which the initial and disconnected states rely on.
     */
    data class State(
        val deviceName: String,
        val connected: Boolean,
        val customized: Boolean,
        val conflictCount: Int,
        val boundCount: Int,
        val totalCount: Int,
        val groups: List<Group> = emptyList()
    ) : UiState
}
