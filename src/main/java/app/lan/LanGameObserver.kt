/*
 * Opens or closes a LAN lobby as the foreground state and the discovery preference change, and
 * exposes incoming invitations as LanIncomingGame values through availability. Lifecycle callbacks
 * feed foregroundState, and the flow from combineWithEnabled over it and the preference flow
 * drives AvailabilityCollector. A second coroutine resolves each new invitation to a local game
 * and declines it when none matches. dismissInvitation records an id so that invitation is skipped
 * while it stays current.
 */
package app.lan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.lan2.LanRendezvous
import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
internal class LanGameObserver @Inject constructor(
    private val manager: LanRendezvous,
    private val preparation: LanGameResolver,
    preferences: LanDiscoveryPrefs,
    @IoDispatcher ioDispatcher: CoroutineDispatcher,
) : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps a failure in one launched collector from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val foregroundState = MutableStateFlow(false)

    /**
     * Volatile because dismissInvitation and the invitation collector can run on different
     * threads.
     */
    @Volatile
    private var pendingInvitationId: String? = null
    private val invitationState = MutableStateFlow<LanIncomingGame?>(null)
    val availability: StateFlow<LanIncomingGame?> = invitationState.asStateFlow()

    init {
        scope.launch {
            combineWithEnabled(foregroundState, preferences.getEnabledFlow())
                .collect(AvailabilityCollector())
        }
        scope.launch {
            manager.state
                .map { it.invitation }
                .distinctUntilChanged()
                .collectLatest { invitation ->
                    if (invitation == null) {
                        // A cleared invitation also resets the dismissed id, so an earlier
                        // dismissal cannot suppress a later invitation.
                        invitationState.value = null
                        pendingInvitationId = null
                        return@collectLatest
                    }
                    // A dismissed invitation is not looked up again; collectLatest cancels a
                    // lookup still running when a different invitation arrives.
                    if (pendingInvitationId == invitation.id) return@collectLatest
                    val game = try {
                        preparation.findGame(invitation.candidate)
                    } catch (cancellation: CancellationException) {
                        throw cancellation
                    } catch (error: Exception) {
                        Timber.w("Unable to resolve incoming LAN game: %s", error.javaClass.simpleName)
                        null
                    }
                    if (game == null) {
                        // With no local game the invitation is declined rather than shown.
                        manager.declineInvitation(invitation.id)
                    } else {
                        invitationState.value = LanIncomingGame(invitation.id, game.id)
                    }
                }
        }
    }

    fun dismissInvitation(invitationId: String) {
        pendingInvitationId = invitationId
        // The state is cleared only while it still shows this id, so dismissing an old id leaves a
        // newer invitation visible.
        if (invitationState.value?.invitationId == invitationId) {
            invitationState.value = null
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        foregroundState.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        foregroundState.value = false
    }

    private inner class AvailabilityCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateAvailability(value)
        }

        private suspend fun updateAvailability(enabled: Boolean) {
            try {
                val snapshot = manager.state.value
                // When isGated returns true, the lobby is closed first and then reopened with a
                // filter that accepts only candidates resolving to a local game.
                if (isGated(enabled, snapshot.running, snapshot.failure != null)) {
                    manager.closeLobby()
                    manager.openLobbyForAvailability { candidate ->
                        preparation.findGame(candidate) != null
                    }
                } else if (!enabled) {
                    manager.closeLobby()
                    invitationState.value = null
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (error: Exception) {
                Timber.w(
                    "Unable to update LAN foreground availability: %s",
                    error.javaClass.simpleName,
                )
            }
        }
    }
}
