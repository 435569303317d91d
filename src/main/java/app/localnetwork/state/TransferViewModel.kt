/*
 * Drives a screen that moves game catalogs between this device and the first connected
 * local-network peer. It restores a chosen transfer direction from saved state, then watches three
 * peer-manager flows: the connection list, transfer job progress and library indexing. A change of
 * peer or the end of indexing starts refreshTransfers, which loads the local and peer catalog
 * summaries side by side on the IO dispatcher. It maps each outcome into a LocalNetworkState. Only
 * the most recently started refresh may write its results into UiState.
 */
package transfer

import android.content.Context
import app.localnetwork.state.*
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.StoredPeerConnection
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferCatalogSummary
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferJobsState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviViewModel
import mvi.updateState
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferDirection as PairingConsent

@HiltViewModel
class LocalGameTransferViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val peerManager: LocalNetworkPeerManager,
    private val savedStateHandle: SavedStateHandle,
) : MviViewModel<LocalGameTransferViewModel.UiState, mvi.MviIntent, Nothing>(UiState()) {

    companion object {
        const val PEER_SLOT_COUNT = 8
    }

    /**
     * Starts at CHOOSE_DIRECTION with no direction, so until a direction is set activeCatalog
     * resolves to peerCatalog.
     */
    data class UiState(
        val peer: StoredPeerConnection? = null,
        val step: TransferStep = TransferStep.CHOOSE_DIRECTION,
        val direction: PairingConsent? = null,
        val localCatalog: LocalNetworkState = LocalNetworkState.Loading,
        val peerCatalog: LocalNetworkState = LocalNetworkState.Loading,
        val transferJobsState: TransferJobsState = TransferJobsState(),
        val refreshing: Boolean = false,
    ) : mvi.UiState {
        /** Catalog of the sending side: the local one when sending, otherwise the peer's. */
        val activeCatalog: LocalNetworkState
            get() = if (direction == PairingConsent.SEND) localCatalog else peerCatalog

        val activeSummary: TransferCatalogSummary?
            get() = catalogSummary(activeCatalog)
    }

    private val appContext: Context = context.applicationContext

    /**
     * Together these make sure only the latest refresh publishes results: the job is cancelled and
     * the generation bumped each time a new refresh starts.
     */
    private var refreshJob: Job? = null
    private var refreshGeneration: Long = 0L

    init {
        // An unknown or missing saved name becomes null, because valueOf throws for unknown names
        // and runCatching swallows that.
        val savedDirection = savedStateHandle.get<String>("transferDirection")?.let { name ->
            runCatching { PairingConsent.valueOf(name) }.getOrNull()
        }

        if (savedDirection != null) {
            // With a restored direction the direction choice is skipped and the screen resumes at
            // platform selection.
            updateState { copy(step = TransferStep.CHOOSE_PLATFORM, direction = savedDirection) }
        }

        viewModelScope.launch {
            // Starts null, so if the first emission has no peer the keys match and no refresh
            // runs.
            var lastConnectionKey: String? = null
            peerManager.state.collectLatest { peerState ->
                val peer = peerState.connections.firstOrNull()
                updateState { copy(peer = peer) }

                val connectionKey = peer?.connectionKey()
                // Refreshes only when the peer identity changes, not on every state emission.
                if (connectionKey != lastConnectionKey) {
                    lastConnectionKey = connectionKey
                    // If a summary is already showing, the old catalogs stay visible with the
                    // refreshing flag set, instead of falling back to Loading.
                    refreshTransfers(keepCatalogs = state.value.activeSummary != null)
                }
            }
        }
        viewModelScope.launch {
            peerManager.transferJobsState.collectLatest { jobsState ->
                updateState { copy(transferJobsState = jobsState) }
            }
        }
        viewModelScope.launch {
            // Seeded with the current value so that only a true-to-false transition triggers a
            // refresh; an idle start does nothing.
            var wasIndexing = peerManager.libraryIndexingInProgress.value
            peerManager.libraryIndexingInProgress.collectLatest { isIndexing ->
                if (wasIndexing && !isIndexing) {
                    refreshTransfers(keepCatalogs = true)
                }
                wasIndexing = isIndexing
            }
        }
    }

    private fun refreshTransfers(keepCatalogs: Boolean) {
        refreshJob?.cancel()
        val generation = ++refreshGeneration
        refreshJob = viewModelScope.launch {
            // The peer is read again at launch time, so a refresh always uses the newest
            // connection.
            val peer = peerManager.state.value.connections.firstOrNull()
            if (keepCatalogs) {
                updateState { copy(refreshing = true) }
            } else {
                updateState {
                    copy(
                        localCatalog = LocalNetworkState.Loading,
                        peerCatalog = LocalNetworkState.Loading,
                        refreshing = true,
                    )
                }
            }

            val (localResult, peerResult) = withContext(Dispatchers.IO) {
                coroutineScope {
                    // Each load is wrapped in runCatching so a failure in one does not cancel its
                    // sibling inside coroutineScope.
                    val localDeferred = async {
                        runCatching { peerManager.loadLocalCatalogSummary() }
                    }
                    val peerDeferred = async {
                        // Without a peer this deferred yields null rather than a Result, which the
                        // mapping below treats as Offline.
                        peer?.let { connection ->
                            runCatching { peerManager.loadPeerCatalogSummary(connection.instanceId) }
                        }
                    }
                    localDeferred.await() to peerDeferred.await()
                }
            }
            // A newer refresh has started; drop this result.
            if (generation != refreshGeneration) return@launch

            val localCatalog = localResult.fold(
                onSuccess = { summary ->
                    buildCatalogState(summary = summary, localDevice = true)
                },
                onFailure = {
                    LocalNetworkState.Failure(
                        message = appContext.getString(ResourceIds.failed_to_build_local_catalog),
                    )
                },
            )

            val peerCatalog = when {
                peer == null -> LocalNetworkState.Offline(null)
                peerResult == null -> LocalNetworkState.Offline(peer.deviceName)
                peerResult.isFailure -> LocalNetworkState.Failure(
                    message = appContext.getString(ResourceIds.failed_to_load_peer_catalog),
                )
                peerResult.getOrNull() == null -> LocalNetworkState.Offline(peer.deviceName)
                else -> buildCatalogState(
                    summary = peerResult.getOrThrow()!!,
                    localDevice = false,
                )
            }

            updateState {
                copy(
                    localCatalog = localCatalog,
                    peerCatalog = peerCatalog,
                    refreshing = false,
                )
            }
        }
    }

    /**
     * Permission is checked before indexing, so a device lacking library permission shows
     * PermissionRequired even while indexing.
     */
    private fun buildCatalogState(
        summary: TransferCatalogSummary,
        localDevice: Boolean,
    ): LocalNetworkState = when {
        !summary.hasLibraryPermission ->
            LocalNetworkState.PermissionRequired(
                deviceName = summary.deviceName,
                localDevice = localDevice,
            )
        summary.indexingInProgress -> LocalNetworkState.Indexing(summary)
        else -> LocalNetworkState.Ready(summary)
    }
}
