/*
 * Drives the multiplayer settings screen by merging three sources into one UiState: host access
 * status from the launch gate, persisted settings from the store, and the peer manager's
 * connection list. Construction starts three coroutines in viewModelScope and also runs a
 * synchronous review of saved connections. The nickname coroutine and the connection collector run
 * concurrently, so either may update state first. Each connection update reconciles the selected
 * peer with the store before the new state is published.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import androidx.lifecycle.viewModelScope
import app.session2.AccessStatus
import app.session2.LaunchGate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviViewModel
import mvi.updateState

@HiltViewModel
class MultiplayerSettingsViewModel @Inject constructor(
    private val peerManager: LocalNetworkPeerManager,
    private val settingsStore: MultiplayerSettingsStore,
    private val configurator: GarranixMultiplayerConfigurator,
    private val hostAccess: LaunchGate
) : MviViewModel<MultiplayerSettingsViewModel.UiState, mvi.MviIntent, Nothing>(
    MultiplayerSettingsViewModel.UiState(hostAccess = hostAccess.currentStatus())
) {
    /**
     * Runs the refreshStatus re-checks in viewModelScope, so they end when the ViewModel is
     * cleared.
     */
    private val stateHolder = AccessCheckController(viewModelScope, hostAccess::refreshStatus)

    init {
        viewModelScope.launch {
            // Keeps hostAccess in step with the gate for the ViewModel's whole life; the starting
            // value came from currentStatus in the constructor.
            hostAccess.accessState.collect { status -> updateState { copy(hostAccess = status) } }
        }
        peerManager.reviewSavedConnectionsForCurrentNetwork()
        viewModelScope.launch {
            // The nickname is read on the IO dispatcher, and a null result falls back to the same
            // default that UiState starts with.
            val nickname = withContext(Dispatchers.IO) { configurator.readExistingNickname() } ?: "REDLEAF_G"
            settingsStore.initializeOrMigrateNickname(nickname)
            val snapshot = settingsStore.snapshot(nickname)
            updateState {
                copy(
                    enabled = snapshot.enabled, mode = snapshot.mode, nickname = snapshot.nickname,
                    nicknameValid = MultiplayerSettingsStore.isNicknameLengthValid(snapshot.nickname), selectedPeerId = snapshot.selectedPeerId,
                    selectedPeerName = snapshot.selectedPeerName, selectedPeerHostAddress = snapshot.selectedPeerHostAddress,
                    loading = false
                )
            }
        }
        // Every peer state emission reruns the selection and connection sync below.
        viewModelScope.launch { peerManager.state.collectLatest { syncConnections(it) } }
    }

    /** Checks the host access again; a newer check cancels an older one still running. */
    fun refresh() = stateHolder.check { status -> updateState { copy(hostAccess = status) } }

    /**
     * The selection matches the screen's id, or the stored id while the screen has none yet; e.g.
     * with connections A and B and a stored id of B before loading finishes, B is chosen.
     */
    private fun syncConnections(network: LocalNetworkPeerManager.UiState) {
        val connections = network.connections
        // Keep the current selection while it is still listed, otherwise fall back to the first connection.
        val selected = connections.firstOrNull { it.instanceId == (state.value.selectedPeerId ?: settingsStore.snapshot().selectedPeerId) } ?: connections.firstOrNull()
        val snapshot = settingsStore.snapshot(state.value.nickname)
        // The store is written only when the resolved selection differs from the screen's; e.g. a
        // stale id X with an empty list resolves to null, which clears the stored peer.
        if (selected?.instanceId != state.value.selectedPeerId || (selected == null && state.value.selectedPeerId != null)) {
            settingsStore.setSelectedPeer(selected)
        }
        // Mode and nickname come from the snapshot taken before the selection write, while the
        // selected fields come from the freshly resolved connection.
        updateState { copy(mode = snapshot.mode, nickname = snapshot.nickname, nicknameValid = MultiplayerSettingsStore.isNicknameLengthValid(snapshot.nickname), localAddress = network.localNode?.ipAddress, connections = connections, selectedPeerId = selected?.instanceId, selectedPeerName = selected?.deviceName, selectedPeerHostAddress = selected?.hostAddress) }
    }

    /**
     * Loading stays true until the nickname coroutine finishes, because connection updates never
     * clear it.
     */
    data class UiState(
        val enabled: Boolean = false, val mode: MultiplayerMode = MultiplayerMode.JOIN,
        val nickname: String = "REDLEAF_G", val nicknameValid: Boolean = true,
        val localAddress: String? = null, val connections: List<LocalNetworkPeerManager.StoredPeerConnection> = emptyList(),
        val selectedPeerId: String? = null, val selectedPeerName: String? = null, val selectedPeerHostAddress: String? = null,
        val loading: Boolean = true,
        val hostAccess: AccessStatus = AccessStatus.LOGIN_REQUIRED, val hostPrompt: AccessStatus? = null
    ) : mvi.UiState
}
