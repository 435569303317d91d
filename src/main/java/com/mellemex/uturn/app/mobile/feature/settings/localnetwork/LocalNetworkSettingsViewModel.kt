/*
 * Mirrors a local-network peer manager's flows into one State that drives a setup wizard for file
 * transfer and multiplayer. The constructor seeds State from the manager's current values, then
 * init starts collectors that keep the network, benchmark, transfer-job and host-access fields
 * current. Each network update recomputes the wizard step, reloads the transfer summary when the
 * first connection changes, and syncs the multiplayer card with the settings store. Turning
 * multiplayer on in host mode first passes a host-access check before the enabled flag is saved.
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
import mvi.MviUiState as MviState
import mvi.MviViewModel
import mvi.updateState

/**
 * The initial State reads each flow's current value, so the first State already shows the live
 * network, step and availability rather than the data-class defaults.
 */
@HiltViewModel
class LocalNetworkSettingsViewModel @Inject constructor(
    private val peerManager: LocalNetworkPeerManager,
    private val multiplayerStore: MultiplayerSettingsStore,
    private val multiplayerConfigurator: GarranixMultiplayerConfigurator,
    private val hostAccess: LaunchGate
) : MviViewModel<LocalNetworkSettingsViewModel.State, LocalNetworkIntent, Nothing>(
    LocalNetworkSettingsViewModel.State(
        network = peerManager.state.value,
        benchmarkResults = peerManager.benchmarkResults.value,
        transferJobs = peerManager.transferJobsState.value,
        experience = peerManager.state.value.resolveExperience(),
        setupStep = peerManager.state.value.resolveStep(),
        connectionHealth = peerManager.state.value.resolveAvailability(),
        hostAccess = hostAccess.currentStatus()
    )
) {
    /**
     * The check runs hostAccess::refreshStatus in viewModelScope and reports its result to a
     * callback; setMultiplayerEnabled cancels any pending check before deciding anything new.
     */
    private val hostPrompt = AccessCheckController(
        scope = viewModelScope,
        verify = hostAccess::refreshStatus
    )

    /**
     * hostPrompt is non-null only when the last host-access check returned something other than
     * ALLOWED, and the UI can use it as the prompt to show.
     */
    data class State(
        val network: LocalNetworkPeerManager.UiState = LocalNetworkPeerManager.UiState(),
        val benchmarkResults: List<LocalNetworkPeerManager.BenchmarkResult> = emptyList(),
        val transferJobs: LocalNetworkPeerManager.TransferJobsState = LocalNetworkPeerManager.TransferJobsState(),
        val transferEntry: TransferEntryState = TransferEntryState(),
        val multiplayer: MultiplayerCardState = MultiplayerCardState(),
        val experience: LocalNetworkExperience = LocalNetworkExperience.SETUP_WIZARD,
        val setupStep: SetupStep = SetupStep.PREPARE,
        val purpose: LocalNetworkPurpose? = null,
        val connectionHealth: LocalNetworkAvailability = LocalNetworkAvailability.OFF,
        val hostAccess: AccessStatus = AccessStatus.LOGIN_REQUIRED,
        val hostPrompt: AccessStatus? = null
    ) : MviState

    /**
     * Until a summary arrives, permission is unknown and peerHasPermission defaults to true; the
     * whole entry returns to these defaults whenever there is no connection.
     */
    data class TransferEntryState(
        val loading: Boolean = false,
        val permissionKnown: Boolean = false,
        val peerHasPermission: Boolean = true,
        val peerName: String? = null
    )

    /**
     * The nickname default matches the fallback used in init, and loading stays true until that
     * init load completes.
     */
    data class MultiplayerCardState(
        val enabled: Boolean = false,
        val mode: MultiplayerMode = MultiplayerMode.JOIN,
        val nickname: String = "PLAYER_G",
        val nicknameValid: Boolean = true,
        val localAddress: String? = null,
        val connection: LocalNetworkPeerManager.StoredPeerConnection? = null,
        val loading: Boolean = true
    )

    init {
        viewModelScope.launch {
            // Keeps hostAccess in step with every status the gate emits for the life of the view
            // model.
            hostAccess.accessState.collect { access ->
                updateState { it.copy(hostAccess = access) }
            }
        }
        peerManager.reviewSavedConnectionsForCurrentNetwork()
        /**
         * The first saved connection is verified only when availability is on, and showFailure is
         * false so startup shows no error.
         */
        if (peerManager.state.value.availabilityEnabled) {
            peerManager.state.value.connections.firstOrNull()?.let { connection ->
                peerManager.verifyConnection(connection.instanceId, showFailure = false)
            }
        }

        viewModelScope.launch {
            // A null nickname from the configurator falls back to "PLAYER_G", and the store is
            // initialized or migrated with it before the snapshot is read.
            val storedState = withContext(Dispatchers.IO) {
                multiplayerConfigurator.readExistingNickname()
            } ?: "PLAYER_G"
            multiplayerStore.initializeOrMigrateNickname(storedState)
            val snapshot = multiplayerStore.snapshot(storedState)
            // This replaces the whole card, so localAddress and connection are left null here and
            // are filled in by onUiStateChanged.
            updateState {
                it.copy(
                    multiplayer = MultiplayerCardState(
                        enabled = snapshot.enabled,
                        mode = snapshot.mode,
                        nickname = snapshot.nickname,
                        nicknameValid = MultiplayerSettingsStore.isNicknameLengthValid(snapshot.nickname),
                        loading = false
                    )
                )
            }
        }

        viewModelScope.launch {
            // Reload the transfer summary only when the connected peer or its session changes.
            var lastLoadedConnectionKey: String? = null
            peerManager.state.collectLatest { network ->
                updateState {
                    val connection = network.connections.firstOrNull()
                    // The switch is finished when the previous state had a connection and the new
                    // one has none; for example, connections [A] followed by [] gives true, while
                    // [] followed by [] gives false.
                    val switchFinished = it.network.connections.isNotEmpty() && connection == null
                    val next = resolveNextStep(it.experience, it.setupStep, switchFinished, network)
                    it.copy(
                        network = network,
                        experience = next.first,
                        setupStep = next.second,
                        connectionHealth = network.resolveAvailability()
                    )
                }
                val connection = network.connections.firstOrNull()
                if (connection == null) {
                    lastLoadedConnectionKey = null
                    updateState { it.copy(transferEntry = TransferEntryState()) }
                } else {
                    // Joining instance and session means a reconnect reloads the summary; "abc:1"
                    // changing to "abc:2" triggers a load, while a repeated "abc:1" does not.
                    val connectionKey = "${connection.instanceId}:${connection.sessionId}"
                    if (connectionKey != lastLoadedConnectionKey) {
                        lastLoadedConnectionKey = connectionKey
                        loadTransferSummary()
                    }
                }
                // Reading state after the update sees the step just resolved; if the user chose
                // multiplayer and is still on PURPOSE once a peer connects, selectPurpose moves
                // the wizard on to MULTIPLAYER.
                val current = state.value
                if (current.purpose == LocalNetworkPurpose.MULTIPLAYER &&
                    connection != null &&
                    current.setupStep == SetupStep.PURPOSE
                ) {
                    selectPurpose(LocalNetworkPurpose.MULTIPLAYER)
                }
                // Runs last on each emission so the card and the stored selected peer match this
                // network state.
                onUiStateChanged(network)
            }
        }
        viewModelScope.launch {
            peerManager.benchmarkResults.collectLatest { results ->
                updateState { it.copy(benchmarkResults = results) }
            }
        }
        viewModelScope.launch {
            peerManager.transferJobsState.collectLatest { jobs ->
                updateState { it.copy(transferJobs = jobs) }
            }
        }
        viewModelScope.launch {
            // Every message from the peer manager is dispatched as a NicknameChanged intent.
            peerManager.messages.collectLatest { message ->
                dispatch(LocalNetworkIntent.NicknameChanged(message))
            }
        }
    }

    /**
     * Disabling, or enabling while the mode is not HOST, applies at once; enabling in HOST mode
     * waits for the access check, whose result goes to onHostAccessChanged.
     */
    fun setMultiplayerEnabled(enabled: Boolean) {
        hostPrompt.cancelPending()
        if (enabled && state.value.multiplayer.mode == MultiplayerMode.HOST) {
            return hostPrompt.check(::onHostAccessChanged)
        }
        applyEnabled(enabled)
    }

    private fun onHostAccessChanged(access: AccessStatus) {
        // For example, LOGIN_REQUIRED is stored as the prompt and leaves multiplayer off, while
        // ALLOWED clears the prompt and enables it.
        updateState { it.copy(hostAccess = access, hostPrompt = access.takeUnless { it == AccessStatus.ALLOWED }) }
        if (access == AccessStatus.ALLOWED) applyEnabled(true)
    }

    internal fun onUiStateChanged(network: LocalNetworkPeerManager.UiState) {
        val snapshot = multiplayerStore.snapshot(state.value.multiplayer.nickname)
        val connection = network.connections.firstOrNull()
        // The store is written only when the peer id or host address differ; with no connection
        // both are compared with null, so a stored selection leads to setSelectedPeer(null).
        if (snapshot.selectedPeerId != connection?.instanceId ||
            snapshot.selectedPeerHostAddress != connection?.hostAddress
        ) {
            multiplayerStore.setSelectedPeer(connection)
        }
        // enabled and loading are kept, while mode and nickname are re-read from the store
        // snapshot.
        updateState { it.copy(multiplayer = it.multiplayer.copy(
            mode = snapshot.mode,
            nickname = snapshot.nickname,
            nicknameValid = MultiplayerSettingsStore.isNicknameLengthValid(snapshot.nickname),
            localAddress = network.localNode?.ipAddress,
            connection = connection
        )) }
    }

    internal fun applyEnabled(enabled: Boolean) {
        // The store is written before State, so later snapshots agree with the card.
        multiplayerStore.setEnabled(enabled)
        updateState { it.copy(multiplayer = it.multiplayer.copy(enabled = enabled)) }
    }

    /**
     * Turns availability on if needed, verifies the first connection quietly and, for multiplayer,
     * enables it, which in HOST mode may wait on the access check. network is read before
     * availability changes.
     */
    fun selectPurpose(purpose: LocalNetworkPurpose) {
        val network = state.value.network
        if (!network.availabilityEnabled) peerManager.setAvailabilityEnabled(true)
        network.connections.firstOrNull()?.let { peerManager.verifyConnection(it.instanceId, false) }
        if (purpose == LocalNetworkPurpose.MULTIPLAYER && !state.value.multiplayer.enabled) {
            setMultiplayerEnabled(true)
        }
        updateState {
            it.copy(
                experience = LocalNetworkExperience.SETUP_WIZARD,
                setupStep = when (purpose) {
                    LocalNetworkPurpose.TRANSFER -> SetupStep.TRANSFER
                    LocalNetworkPurpose.MULTIPLAYER -> SetupStep.MULTIPLAYER
                },
                purpose = purpose
            )
        }
        if (purpose == LocalNetworkPurpose.TRANSFER) loadTransferSummary()
    }

    internal fun loadTransferSummary() {
        // With no connection there is nothing to load, so the entry is reset and no coroutine
        // starts.
        val connection = state.value.network.connections.firstOrNull() ?: run {
            updateState { it.copy(transferEntry = TransferEntryState()) }
            return
        }
        viewModelScope.launch {
            // Shows the peer name with a loading flag while the catalog summary is fetched on IO.
            updateState {
                it.copy(
                    transferEntry = it.transferEntry.copy(
                        loading = true,
                        peerName = connection.deviceName
                    )
                )
            }
            val summary = withContext(Dispatchers.IO) {
                peerManager.loadPeerCatalogSummary(connection.instanceId)
            }
            // A null summary yields permissionKnown false and peerHasPermission false; a summary
            // sets permission from hasLibraryPermission.
            updateState {
                it.copy(
                    transferEntry = TransferEntryState(
                        loading = false,
                        permissionKnown = summary != null,
                        peerHasPermission = summary?.hasLibraryPermission == true,
                        peerName = connection.deviceName
                    )
                )
            }
        }
    }
}
