/*
 * Lets a user share one game's manifest with peers on the local network, and tracks incoming
 * offers and running transfers from the gateway. The game id comes from saved state, and the
 * manifest is loaded on the IO dispatcher. Once the manifest is published, it drives a readiness
 * poll over the gateway's peer list. A combine over the manifest, peers, retry counter, polling
 * flag and sending flag decides whether polling runs, and collectLatest cancels the current loop
 * whenever any of these change. UI intents are checked against the current state before they reach
 * the gateway.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.sybeno.SybeNoSession
import app.sybeno.SybeNoUiState
import app.sybeno.ReadinessState
import app.sybeno.SharePeerUi
import app.sybeno.countDiscs
import app.sybeno.countEntries
import app.sybeno.toSybeNoOffer
import app.sybeno.toReadinessState
import app.sybeno.toTransferState
import com.mellemex.uturn.app.di.IoDispatcher
import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.sybeno.SybeNoPhase
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import mvi.MviViewModel
import mvi.updateState
import kotlin.coroutines.coroutineContext

/**
 * The game id is read from "game_id": a stored 5 stays 5, while -1 or a missing key gives null,
 * and every load and selection path returns early when it is null.
 */
@HiltViewModel
class CollectionAdapter
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        private val gateway: SybeNoSession,
        @IoDispatcher private val dispatcher: CoroutineDispatcher,
    ) : MviViewModel<SybeNoUiState, SybeNoIntent, SybeNoEvent>(
            initialState = SybeNoUiState(gameId = savedStateHandle.get<Int>("game_id")?.let { it.takeIf { id -> id >= 0 } }),
        ) {
        // Holds the running manifest load, so loadManifest can drop extra calls while that load is
        // still active.
        private var loadJob: Job? = null

        /** Bumped by Retry to restart the readiness poll. */
        private val retryCounter = MutableStateFlow(0)

        /** Readiness polling runs only while this is true. */
        private val flagFlow = MutableStateFlow(true)

        /** The manifest, published once loadManifest succeeds. */
        private val manifestFlow = MutableStateFlow<SybeNoManifest?>(null)

        init {
            // When a game is open, a finished active share already held by the gateway is passed
            // to showError by its id before observation begins.
            if (state.value.gameId != null) {
                gateway.state.value.active
                    ?.takeIf { it.isFinished }
                    ?.let { stale -> gateway.showError(stale.id) }
            }

            viewModelScope.launch {
                // Each gateway emission overwrites transfer and offer, so they become null
                // whenever the gateway clears them.
                gateway.state.collect { share ->
                    updateState {
                        copy(
                            transfer = share.active?.toTransferState(),
                            offer = share.incoming?.toSybeNoOffer(),
                            // A gateway error replaces the current failure; otherwise it stays.
                            failure = share.failure ?: failure,
                        )
                    }
                }
            }

            viewModelScope.launch {
                // True only for an active share that is neither finished nor PAUSED;
                // distinctUntilChanged stops repeated values from restarting the poll.
                val sending =
                    gateway.state
                        .map { share ->
                            share.active?.let { !it.isFinished && it.phase != SybeNoPhase.PAUSED } ?: false
                        }.distinctUntilChanged()
                // Poll only while polling is enabled, no transfer is running and
                // the manifest is loaded; collectLatest restarts the loop whenever
                // an input changes (Retry bumps the counter).
                combine(manifestFlow, gateway.observeState(), retryCounter, flagFlow, sending) { manifest, peers, _, flag, isSending ->
                    if (flag && !isSending && manifest != null) {
                        manifest to peers
                    } else {
                        // A null makes pollLoop return at once, but collectLatest has still
                        // cancelled the previous loop, so peers keep their last shown readiness.
                        null
                    }
                }.collectLatest { params -> pollLoop(params) }
            }

            // Without a game id, manifestFlow stays null and polling never starts.
            if (state.value.gameId != null) loadManifest()
        }

        @Suppress("CyclomaticComplexMethod")
        override fun onIntent(intent: SybeNoIntent) {
            when (intent) {
                is SybeNoIntent.SelectPeer ->
                    if (state.value.offer != null) {
                        // Ignored while an offer is outstanding.
                    } else {
                        // Selection is blocked while the manifest is loading or while a transfer
                        // is still running.
                        if (state.value.preparing) return
                        // Ignored while a transfer is still running.
                        val activeTransfer = state.value.transfer
                        if (activeTransfer != null && !activeTransfer.isTerminal) return
                        val gameId = state.value.gameId ?: return
                        val peers = state.value.peers ?: return
                        if (peers.isEmpty()) return
                        // Only a peer with a matching id and READY readiness counts; a CHECKING or
                        // UNREACHABLE peer is ignored.
                        val peer =
                            peers.find {
                                it.peerId == intent.peerId && it.readiness == ReadinessState.READY
                            }
                        if (peer != null) {
                            // The LanPeer is looked up again in the gateway's current list by
                            // instanceId; if it has gone, nothing is called.
                            gateway.observeState().value
                                .find { it.instanceId == intent.peerId }
                                ?.let { lan -> gateway.updateProgress(gameId, lan) }
                        }
                    }

                is SybeNoIntent.DeclineOffer -> {
                    val offer = state.value.offer
                    // Decline only acts on the current offer with the same id, and only while that
                    // offer is READY.
                    if (offer != null && offer.offerId == intent.offerId && offer.readiness == ReadinessState.READY) {
                        gateway.cancelShare(intent.offerId)
                    }
                }

                is SybeNoIntent.Retry -> {
                    val transfer = state.value.transfer
                    // A Retry for an id other than the current transfer's id is ignored.
                    if (transfer != null && transfer.transferId == intent.transferId) {
                        gateway.startShare(intent.transferId)
                    }
                }

                is SybeNoIntent.AcceptOffer ->
                    state.value.offer?.offerId.let {
                        // Accept goes through only when the intent's id equals the current offer's
                        // id.
                        if (it == intent.offerId) gateway.onShareReceived(intent.offerId)
                    }

                is SybeNoIntent.Cancel -> {
                    val transfer = state.value.transfer
                    // Cancel needs a matching id and a resumable transfer.
                    if (transfer != null && transfer.transferId == intent.transferId && transfer.isResumable) {
                        gateway.onShareFailed(intent.transferId)
                    }
                }
                SybeNoIntent.RefreshPeers -> {
                    gateway.reset()
                    // Both branches run after reset; a failed or missing load is retried instead
                    // of bumping the counter.
                    if (manifestFlow.value == null && state.value.gameId != null) {
                        // No manifest yet: load it again instead of re-polling.
                        loadManifest()
                    } else {
                        // A new counter value changes the combined tuple, so pollLoop restarts at
                        // once, with every peer set to CHECKING again, without waiting out the
                        // interval.
                        retryCounter.value += 1
                    }
                }
                is SybeNoIntent.ForegroundChanged -> flagFlow.value = intent.active
                is SybeNoIntent.Foreground -> flagFlow.value = intent.active
                SybeNoIntent.LoadManifest -> loadManifest()
                SybeNoIntent.Shown -> Unit
                SybeNoIntent.RequestStoragePermission -> emitEffect(SybeNoEvent.RequestStorageEvent)
                SybeNoIntent.Dismiss, SybeNoIntent.Close, SybeNoIntent.Back -> {
                    // A terminal transfer is passed to showError before the close event is
                    // emitted.
                    state.value.transfer?.takeIf { it.isTerminal }?.let { t -> gateway.showError(t.transferId) }
                    emitEffect(SybeNoEvent.CloseEvent)
                }
            }
        }

        fun loadManifest() {
            // A finished or failed job is no longer active, so it allows a new load.
            if (loadJob?.isActive == true) return
            val gameId = state.value.gameId ?: return
            loadJob =
                viewModelScope.launch {
                    // Clearing failure here hides an earlier prepare_failed while the retry runs.
                    updateState { copy(preparing = true, failure = null) }
                    try {
                        val manifest =
                            withContext(dispatcher) {
                                gateway.fetchShare(gameId)
                            }
                        updateState {
                            copy(title = manifest.title, preparing = false, totalBytes = manifest.totalSize,
                                fileCount = manifest.files.size, discCount = manifest.countEntries(),
                                declaredDiscCount = manifest.countDiscs())
                        }
                        // Published only on success and after the UI state is set; the new value
                        // is what starts polling through combine.
                        manifestFlow.value = manifest
                    } catch (err: CancellationException) {
                        // Rethrown so that cancelling the scope is not reported as prepare_failed.
                        throw err
                    } catch (err: Exception) {
                        // manifestFlow stays null here, so RefreshPeers will try the load again.
                        updateState { copy(preparing = false, failure = "prepare_failed") }
                    }
                }
        }

        private suspend fun pollLoop(params: Pair<SybeNoManifest, List<LanPeer>>?) {
            // Peers are deduplicated by instanceId, keeping the first, then capped, for example 40
            // found with 3 duplicates gives 37, of which the first 32 are polled.
            val checked =
                params?.let { (m, peers) -> Triple(m, peers.distinctBy { it.instanceId }.take(MAX_ITEMS), m) } ?: return
            val (manifest, peers, _) = checked
            // Each restart replaces the shown list, and every peer starts as CHECKING.
            updateState { copy(peers = peers.map { SharePeerUi(it.instanceId, it.deviceModel, ReadinessState.CHECKING) }) }
            while (coroutineContext.isActive) {
                // At most four readiness checks run at once.
                val semaphore = Semaphore(4)
                // coroutineScope waits for every check in a round, so the delay counts from the
                // slowest one, for example 32 peers each timing out run in 8 waves of 4, about 24
                // s, before the 15 s pause.
                coroutineScope {
                    peers.map { peer -> launch { pollReadiness(peer, manifest, semaphore) } }.joinAll()
                }
                delay(RECHECK_INTERVAL_MS)
            }
        }

        private suspend fun pollReadiness(peer: LanPeer, manifest: SybeNoManifest, semaphore: Semaphore) {
            val readiness =
                semaphore.withPermit {
                    try {
                        // A check that passes the timeout yields null, which maps to UNREACHABLE.
                        withContext(dispatcher) { withTimeoutOrNull(READINESS_TIMEOUT_MS) { gateway.prepareShare(peer, manifest) } }
                            ?.toReadinessState() ?: ReadinessState.UNREACHABLE
                    } catch (err: CancellationException) {
                        throw err
                    // Any other failure counts as unreachable.
                    } catch (err: Exception) {
                        ReadinessState.UNREACHABLE
                    }
                }
            updateState {
                // Only the entry with this id changes; if the list is null it stays null, and a
                // peer dropped by a restart is not added back.
                copy(peers = peers?.map { if (it.peerId == peer.instanceId) it.copy(readiness = readiness) else it })
            }
        }

        companion object {
            /**
             * Upper limit on peers checked per poll.
             */
            private const val MAX_ITEMS = 32
            /**
             * Pause between readiness rounds.
             */
            private const val RECHECK_INTERVAL_MS = 15_000L
            /**
             * Time limit for each peer's readiness check.
             */
            private const val READINESS_TIMEOUT_MS = 3_000L
        }
    }
