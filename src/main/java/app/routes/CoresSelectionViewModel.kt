/*
 * Keeps the core-selection state in step with the stored core choices and the indexing flag, and
 * applies core changes. The init block combines the two flows into a fresh State whenever either
 * emits, and pushes it through setState. handleIntent saves the new choice and then asks for a
 * scan of that core. Both run in viewModelScope, so they end when the view model is cleared.
 */
package app.routes

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.coreoptions.CoresSelection
import app.systems.ManifestAsset
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import mvi.MviEffect
import mvi.MviViewModel
import mvi.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class CoresSelectionViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val coresSelection: CoresSelection,
    private val maintenanceCoordinator: LibraryScanCoordinator,
    pendingOperationsMonitor: PendingOperationsMonitor,
) : MviViewModel<CoresSelectionViewModel.State, CoreIntent, MviEffect>(
    initialState = State()
) {

    init {
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, so until then the screen
            // keeps the empty initial State.
            combine(
                coresSelection.observeCores(),
                pendingOperationsMonitor.observeIndexing(),
            ) { cores, indexingInProgress ->
                State(
                    cores = cores,
                    indexingInProgress = indexingInProgress
                )
            }.collect {
                setState(it)
            }
        }
    }

    data class State(
        val cores: List<CoresSelection.SelectedCore> = emptyList(),
        val indexingInProgress: Boolean = false,
    ) : UiState

    override fun handleIntent(intent: CoreIntent) {
        when (intent) {
            is CoreIntent.ChangeCore -> {
                viewModelScope.launch {
                    // Runs before the scan in the same coroutine, so the scan is requested only
                    // once selectCore returns. If it throws, no scan starts.
                    coresSelection.selectCore(intent.system, intent.coreConfig.coreType)
                    // The scan is narrowed to the newly chosen core's id and the system's display
                    // name, which is looked up as a string through the ManifestAsset resource.
                    maintenanceCoordinator.scanForCores(
                        trigger = MaintenanceTrigger.CORE_SELECTION_CHANGED,
                        coreIds = setOf(intent.coreConfig.coreType.id),
                        consoleNames = setOf(
                            context.getString(
                                ManifestAsset.forSystem(intent.system).nameRes
                            )
                        )
                    )
                }
            }
        }
    }
}
