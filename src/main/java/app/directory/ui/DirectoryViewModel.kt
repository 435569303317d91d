/*
 * Keeps the directory screen's UI state in step with stored data and background work. It reads a
 * stored directory value keyed by a string resource and merges it with indexing and directory-scan
 * progress flags. Each merged result is pushed to the MVI base through setState. Collection runs
 * in viewModelScope, so it lasts as long as the view model. Save-sync support is asked again on
 * every emission rather than observed.
 */
package app.directory.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ids.StringIds
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.app.shared.settings.CacheResetter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import directory.Experience
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mvi.MviEffect
import mvi.MviIntent
import mvi.MviViewModel
import mvi.UiState
import preferences.SharedPreferencesProvider
import savesync.SaveSyncManager

@HiltViewModel
internal class DirectoryViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val settingsInteractor: CacheResetter,
    private val maintenanceCoordinator: LibraryScanCoordinator,
    saveSyncManager: SaveSyncManager,
    pendingOperationsMonitor: PendingOperationsMonitor,
) : MviViewModel<DirectoryViewModel.State, MviIntent, MviEffect>(State()) {

    /**
     * Built directly from the shared SharedPreferencesProvider instance rather than injected.
     */
    private val directoryRepository = Experience(SharedPreferencesProvider.getInstance(context))

    /**
     * flowOn moves only the upstream reading and conversion onto Dispatchers.Default; the combine
     * below still runs in the collector's context.
     */
    private val stateFlow =
        directoryRepository.observeDirectory(context.getString(StringIds.directoryKey)).asFlow().flowOn(Dispatchers.Default)

    init {
        // combine emits nothing until all three flows have emitted once, so the default State
        // shows until then. After that, a change in any one flow rebuilds the whole State.
        viewModelScope.launch {
            // Merges the directory with the indexing and scan progress into one state
            combine(
                stateFlow,
                pendingOperationsMonitor.observeIndexing(),
                pendingOperationsMonitor.observeDirectoryScan(),
            ) { currentDirectory, indexingInProgress, directoryScanInProgress ->
                State(
                    currentDirectory = currentDirectory,
                    isSaveSyncSupported = saveSyncManager.isSaveSyncSupported(),
                    indexingInProgress = indexingInProgress,
                    directoryScanInProgress = directoryScanInProgress,
                )
            }.collect(::setState)
        }
    }

    /**
     * Its defaults are an empty directory and all flags false. These serve as the initial state
     * handed to the base class.
     */
    internal data class State(
        val currentDirectory: String = "",
        val isSaveSyncSupported: Boolean = false,
        val indexingInProgress: Boolean = false,
        val directoryScanInProgress: Boolean = false,
    ) : UiState
}
