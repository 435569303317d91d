package com.mellemex.uturn.app.mobile.feature.multiplayer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.lan.FirmwareUnavailableException
import app.lan2.LanFingerprintChecker
import app.lan2.LanFingerprintMismatchException
import app.lan2.LanSession
import app.lan2.PeerStatusCodes
import app.garvaria.LanGameClient
import app.garvaria.LanGameSelection
import app.garvaria.LanLobbyPhase
import app.garvaria.LanLobbyState
import app.garvaria.LanSuspendingLoader
import app.garvaria.PeerMatcher
import app.session2.AccessDeniedException
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withTimeout
import mvi.MviViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import timber.log.Timber

/**
 * Local LAN lobby: prepares the selected game, matches discovered peers against it,
 * and hands off to a solo or netplay session.
 *
 * The merged discovery+match flow ([matchFlow]) accumulates input; the collector
 * computes derived values and reduces them into state immediately.
 */
@HiltViewModel
class LanLobbyViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val manager: LanGameClient,
  private val preparation: LanSuspendingLoader,
) : MviViewModel<LanLobbyState, LanLobbyAction, LanLobbyEffect>(LanLobbyState()) {

  /**
   * -1 fails the require(gameId > 0) in startPreparation, ending in FAILED.
   */
  private val gameId = savedStateHandle.get<Int>("lan_game_id") ?: -1
  /**
   * A missing or unknown name makes valueOf throw, which falls back to LIBRETRO_LOCKSTEP.
   */
  private val currentBackend: PeerStatusCodes
    get() = runCatching { PeerStatusCodes.valueOf(savedStateHandle.get<String>("lan_pending_backend") ?: "") }
      .getOrDefault(PeerStatusCodes.LIBRETRO_LOCKSTEP)

  private val matchFlow = MutableStateFlow<LanGameSelection?>(null)

  // The preparation or phase coroutine currently running.
  private var runningJob: Job? = null
  private var pendingAction: LanLobbyEffect? = null
  private var sessionStarted = false

  init {
    // A persisted pending action means a launch was already decided, so preparation is skipped and
    // the lobby goes straight to READY. "netplay" without a session id yields null and preparation
    // restarts.
    val action = when (savedStateHandle.get<String>("lan_pending_action")) {
      "solo" -> LanLobbyEffect.StartSoloEffect
      "netplay" -> savedStateHandle.get<String>("lan_pending_session")
        ?.let(LanLobbyEffect::StartSessionEffect)
      else -> null
    }
    pendingAction = action
    sessionStarted = action != null
    if (action == null) startPreparation()
    else reduce { it.copy(phase = LanLobbyPhase.READY, backend = currentBackend) }

    viewModelScope.launch {
      combine(manager.state, matchFlow) { disc, m -> disc to m }
        .collectLatest { (disc, m) ->
          val candidate = m ?: return@collectLatest
          // Once a session started or the lobby is READY, later discovery emissions no longer
          // touch state.
          if (sessionStarted || state.value.phase == LanLobbyPhase.READY) return@collectLatest

          if (disc.failure != null) {
            reduce { it.copy(phase = LanLobbyPhase.FAILED, invitation = null) }
            return@collectLatest
          }

          val matched = PeerMatcher.findMatchingPeers(
            candidate = candidate.candidate,
            peers = disc.peers,
          )
          val newInvitation = disc.invitation?.takeIf { inv ->
            inv.candidate.gameKey == candidate.candidate.gameKey &&
              inv.candidate.platform == candidate.candidate.platform
          }
          // Fingerprint fields where the invitation differs from the local candidate.
          val diffs = newInvitation?.fingerprint?.differingFields(candidate.fingerprint) ?: emptyList()
          // The key exists only for an invitation whose fingerprint differs, e.g. id "a" with
          // diffs [x, y] gives "a:x,y".
          val newCompatKey = newInvitation?.id?.takeIf { diffs.isNotEmpty() }?.let {
            it + ":" + diffs.joinToString(",")
          }
          // Logs only when the key changes, so repeated emissions with the same mismatch log once.
          if (newCompatKey != null && newCompatKey != compatibilityKey) {
            Timber.i("LAN invitation compatibility mismatch fields=%s", diffs.joinToString(","))
          }
          compatibilityKey = newCompatKey

          reduce { s ->
            val fatalMismatch = if (s.phase == LanLobbyPhase.FAILED) {
              s.appVersionMismatch
            } else {
              newInvitation != null &&
                !LanFingerprintChecker.isCompatible(candidate.fingerprint, newInvitation.fingerprint)
            }
            var sel = s.selectedPeerId
            // The selection survives only while the peer still matches; otherwise the first match
            // is selected, or none.
            if (sel != null && matched.none { it.instanceId == sel }) sel = null
            if (sel == null) sel = matched.firstOrNull()?.instanceId
            if (newInvitation != null) {
              // The host name comes from the discovered peer's deviceModel; if the host is not
              // among discovered peers, the branch below keeps or drops the old name.
              val hostName = disc.peers
                .firstOrNull { it.instanceId == newInvitation.peerInstanceId }
                ?.deviceModel
              if (hostName != null) {
                return@reduce s.copy(
                  peers = matched,
                  invitation = newInvitation,
                  selectedPeerId = sel,
                  peerName = hostName,
                  appVersionMismatch = fatalMismatch,
                )
              }
            }
            s.copy(
              peers = matched,
              invitation = newInvitation,
              selectedPeerId = sel,
              // While searching a stale peer name is dropped; otherwise the last resolved
              // name is kept.
              peerName = if (s.phase == LanLobbyPhase.SEARCHING) null else s.peerName,
              appVersionMismatch = fatalMismatch,
            )
          }

          // The block lasts until every handshake finishes, so a newer emission's collectLatest
          // cancels all handshakes of the previous one together.
          coroutineScope {
            // Discovered peers that didn't match the candidate get a handshake.
            val peersToHello = disc.peers.filter { d ->
              matched.none { it.instanceId == d.instanceId }
            }
            // At most four handshakes run at a time.
            val sem = Semaphore(4)
            peersToHello.map { peer ->
              async {
                sem.withPermit {
                  // sessionStarted is checked again after the suspending handshake, because the
                  // lobby may have been left meanwhile.
                  if (manager.sendHandshake(peer, candidate.candidate) && !sessionStarted) {
                    // The peer answered the handshake: list it, and select it if nothing is
                    // selected yet.
                    reduce {
                      it.copy(
                        peers = (it.peers + peer).distinctBy { p ->
                          p.instanceId
                        },
                        selectedPeerId = it.selectedPeerId ?: peer.instanceId,
                      )
                    }
                  }
                }
              }
            }.awaitAll()
          }
        }
    }
  }

  /** The activity dispatches the same actions the screen sends. */
  override fun dispatch(intent: LanLobbyAction) = onIntent(intent)

  override fun onIntent(intent: LanLobbyAction) {
    if (intent == LanLobbyAction.LobbyShown) {
      // The pending effect is replayed on each LobbyShown until LaunchCompleted clears it.
      pendingAction?.let { emitEffect(it); return }
    }
    if (intent == LanLobbyAction.LaunchCompleted) {
      pendingAction = null
      savedStateHandle.remove<String>("lan_pending_action")
      savedStateHandle.remove<String>("lan_pending_session")
      return
    }
    if (sessionStarted) {
      // While a session is started, Back is handled only for EMBEDDED_GARRANIX with a pending
      // action; every other intent is ignored.
      if (intent == LanLobbyAction.BackPressed
        && state.value.backend == PeerStatusCodes.EMBEDDED_GARRANIX
        && pendingAction != null) {
        pendingAction = null
        savedStateHandle.remove<String>("lan_pending_action")
        savedStateHandle.remove<String>("lan_pending_session")
        manager.disconnect(null)
        emitEffect(LanLobbyEffect.DismissEffect)
      }
      return
    }
    when (intent) {
      // Re-entering the lobby clears the host prompt.
      LanLobbyAction.MainRouteOpened -> reduce { it.copy(hostPrompt = null) }
      is LanLobbyAction.SelectPeer -> {
        if (PeerMatcher.hasPeer(state.value, intent.peerId)) {
          reduce { it.copy(selectedPeerId = intent.peerId) }
        }
      }
      is LanLobbyAction.JoinPeer -> if (PeerMatcher.hasPeer(state.value, intent.peerId)) {
        val selected = state.value.peers.first { it.instanceId == intent.peerId }
        reduce { it.copy(selectedPeerId = selected.instanceId, peerName = selected.deviceModel) }
        runPhase(LanLobbyPhase.INVITING) {
          manager.joinGame(
            session = selected,
            expectedFingerprint = checkNotNull(currentMatch).fingerprint,
          )
        }
      }
      LanLobbyAction.Reconnect -> if (PeerMatcher.canJoin(state.value)) {
        val pending = checkNotNull(state.value.invitation)
        runPhase(LanLobbyPhase.CONNECTING) {
          manager.resolveGame(
            gameId = pending.id,
            expectedFingerprint = checkNotNull(currentMatch).fingerprint,
          )
        }
      }
      LanLobbyAction.Cancel -> {
        // Tell the host the invitation is dead.
        state.value.invitation?.let { manager.onStatusChanged(it.id) }
        reduce { it.copy(invitation = null, appVersionMismatch = false) }
      }
      LanLobbyAction.Retry -> {
        // Retry restarts preparation only from FAILED.
        if (state.value.phase == LanLobbyPhase.FAILED) startPreparation()
      }
      LanLobbyAction.PlaySolo -> finish(LanLobbyEffect.StartSoloEffect)
      LanLobbyAction.BackPressed -> finish(LanLobbyEffect.DismissEffect)
      LanLobbyAction.LobbyShown,
      LanLobbyAction.LaunchCompleted -> Unit
    }
  }

  private fun startPreparation() {
    // Resetting matchFlow closes the collector's gate until the new result is ready.
    runningJob?.cancel()
    currentMatch = null
    matchFlow.value = null
    runningJob = viewModelScope.launch {
      reduce {
        it.copy(
          phase = LanLobbyPhase.PREPARING,
          peers = emptyList(),
          invitation = null,
          selectedPeerId = null,
          peerName = null,
          appVersionMismatch = false,
          firmwareUnavailable = false,
        )
      }
      try {
        require(gameId > 0)

        // Preparation gets a hard ceiling; a timeout ends in the same FAILED state as
        // every other preparation error.
        val result = withTimeout(PREPARATION_TIMEOUT_MS) {
          preparation.fetchIndex(gameId)
        }
        currentMatch = result
        // Persisted so currentBackend is still known after recreation.
        savedStateHandle["lan_pending_backend"] =
          PeerStatusCodes.from(result.fingerprint).name
        // The candidate is connected before matchFlow opens the gate.
        manager.connectToCandidate(result.candidate)
        // Open the gate for combine: it now evaluates against `result` on the next emit.
        matchFlow.value = result
        reduce {
          it.copy(
            title = result.candidate.title,
            phase = LanLobbyPhase.SEARCHING,
            multiplayerConfirmed = (result.playerCount ?: 0) >= 2,
            backend = PeerStatusCodes.from(result.fingerprint),
          )
        }
      } catch (_: TimeoutCancellationException) {
        reduce { it.copy(phase = LanLobbyPhase.FAILED) }
      } catch (error: CancellationException) {
        throw error
      } catch (error: FirmwareUnavailableException) {
        Timber.e(error, "LAN preparation failed: PS1 firmware unavailable")
        reduce { it.copy(phase = LanLobbyPhase.FAILED, firmwareUnavailable = true) }
      } catch (error: Exception) {
        reduce { it.copy(phase = LanLobbyPhase.FAILED) }
      }
    }
  }

  private fun runPhase(phase: LanLobbyPhase, block: suspend () -> LanSession) {
    runningJob?.cancel()
    reduce { it.copy(phase = phase) }
    runningJob = viewModelScope.launch {
      try {
        val session = block()
        // finish() may have set sessionStarted while block() was suspended, so it is checked only
        // after the session arrives.
        if (sessionStarted) {
          // The user already left the lobby; close the freshly accepted transport.
          session.transport.close()
          return@launch
        }
        // Set before the effect so the collector and outstanding handshakes stop updating state.
        sessionStarted = true
        reduce { it.copy(phase = LanLobbyPhase.READY) }
        stashPending(LanLobbyEffect.StartSessionEffect(session.id))
      } catch (_: TimeoutCancellationException) {
        // The phase timed out — drop the invitation and offer retry.
        reduce { it.copy(phase = LanLobbyPhase.FAILED, invitation = null) }
      } catch (error: CancellationException) {
        throw error
      } catch (denied: AccessDeniedException) {
        // Keep the lobby open so the user can retry; the reason is kept in hostPrompt.
        reduce { it.copy(phase = LanLobbyPhase.SEARCHING, hostPrompt = denied.reason) }
      } catch (_: LanFingerprintMismatchException) {
        // The host's configuration fingerprint doesn't match ours.
        reduce { it.copy(phase = LanLobbyPhase.FAILED, invitation = null, appVersionMismatch = true) }
      } catch (_: Exception) {
        reduce { it.copy(phase = LanLobbyPhase.FAILED, invitation = null) }
      }
    }
  }

  private fun finish(effect: LanLobbyEffect) {
    // Set first so the collector, handshakes and any finishing runPhase stop acting on the lobby.
    sessionStarted = true
    runningJob?.cancel()
    // Notify the host of an outstanding invitation so it can free the slot.
    state.value.invitation?.let { manager.onStatusChanged(it.id) }
    // Solo is persisted like multiplayer launches so an activity recreation cannot
    // return the player to the lobby.
    manager.disconnect(notify = null)
    // Dismiss is only emitted; solo is also persisted through stashPending.
    if (effect == LanLobbyEffect.StartSoloEffect) {
      stashPending(effect)
      return
    }
    emitEffect(effect)
  }

  private fun stashPending(effect: LanLobbyEffect) {
    pendingAction = effect
    savedStateHandle["lan_pending_action"] =
      if (effect == LanLobbyEffect.StartSoloEffect) "solo" else "netplay"
    // Solo stores null here, removing any earlier session id.
    savedStateHandle["lan_pending_session"] =
      (effect as? LanLobbyEffect.StartSessionEffect)?.sessionId
    emitEffect(effect)
  }

  // Drives only the compatibility log line; mutable state, not a derived flow.
  private var compatibilityKey: String? = null

  private var currentMatch: LanGameSelection? = null

  override fun onCleared() {
    // After a launch or finish the connection is left as is; finish() has already disconnected.
    if (!sessionStarted) {
      state.value.invitation?.let { manager.onStatusChanged(it.id) }
      manager.disconnect(notify = null)
    }
    super.onCleared()
  }

  private companion object {
    /**
     * 5 × 60 × 1000 = 300,000 ms, five minutes.
     */
    const val PREPARATION_TIMEOUT_MS = 5 * 60 * 1000L
  }
}
