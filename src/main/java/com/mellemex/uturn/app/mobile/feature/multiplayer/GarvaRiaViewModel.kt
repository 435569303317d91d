/*
 * Builds the state for a multiplayer screen that picks a LAN game candidate and launches it. The
 * selected candidate, the enabled preference and a sorted, deduplicated peer list feed
 * watchCandidate on the IO dispatcher. Its result is then combined with a local connecting flag.
 * handleIntent only writes the two mutable flows, and connectToSelectedPeer reads them and state
 * before asking for a launch.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.garvaria.GarvaRiaAction
import app.garvaria.GarvaRiaState
import app.garvaria.watchCandidate
import app.lan.LanDiscoveryPrefs
import com.mellemex.uturn.app.di.IoDispatcher
import app.lan.LanLaunchRequests
import app.lan2.LanPeer
import app.lan2.LanRendezvous
import app.model.Game
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

@HiltViewModel
class GarvaRiaViewModel @Inject internal constructor(
    manager: LanRendezvous,
    preferences: LanDiscoveryPrefs,
    private val preparation: LanGameResolver,
    private val requests: LanLaunchRequests,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Null means nothing is selected, and then connectToSelectedPeer returns null at once.
     */
    private val selectedPeer = MutableStateFlow<LanGameCandidate?>(null)
    /**
     * canConnect in state is true only while this flag is true and the candidate list is
     * non-empty.
     */
    private val connecting = MutableStateFlow(false)

    val candidates = watchCandidate(
        candidate = selectedPeer,
        enabled = preferences.getEnabledFlow(),
        peers = manager.state
            .map { discovery -> discovery.peers.sortedBy { it.instanceId } }
            .distinctUntilChanged { left, right -> left.peerEntries() == right.peerEntries() },
        localGameId = { candidate -> preparation.findGame(candidate)?.id },
        probe = { peer, candidate -> manager.probeAvailability(peer, candidate) },
    ).flowOn(ioDispatcher)

    val state = combine(candidates, connecting) { candidate, isConnecting ->
        candidate.copy(canConnect = isConnecting && candidate.candidates.isNotEmpty())
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0, replayExpirationMillis = 0),
        initialValue = GarvaRiaState(),
    )

    fun handleIntent(intent: GarvaRiaAction) {
        when (intent) {
            is GarvaRiaAction.CandidateSelected -> {
                // Picking a different candidate clears the flag, while reselecting the same one
                // keeps it.
                if (selectedPeer.value != intent.candidate) connecting.value = false
                selectedPeer.value = intent.candidate
            }

            GarvaRiaAction.DismissAction -> connecting.value = true

            GarvaRiaAction.PlayAction -> connecting.value = false
        }
    }

    suspend fun connectToSelectedPeer(): Game? {
        val candidate = selectedPeer.value ?: return null
        if (!state.value.canConnect) return null
        val game = try {
            withContext(ioDispatcher) {
                preparation.findGame(candidate)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return null
        // findGame suspends, so the selection and the flag are checked again to avoid launching a
        // game for a candidate that changed in the meantime.
        if (selectedPeer.value != candidate || !state.value.canConnect) return null
        requests.requestLaunch(game.id)
        // Clearing the flag makes canConnect false, so a repeated call returns null until the flag
        // is set again.
        connecting.value = false
        return game
    }

    private fun List<LanPeer>.peerEntries() =
        map { peer -> Triple(peer.instanceId, peer.serviceName, peer.address) }
}
