package app.garvaria

import app.lan2.LanDiscoveryState
import app.lan2.LanPeer
import app.lan2.LanSession
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import kotlinx.coroutines.flow.StateFlow

/**
 * What the LAN lobby asks of the local network. Kotlin form of the interface LanGameClient.java
 * shows in its compiled shape (suspend members as Continuation parameters), which Kotlin can
 * neither implement nor call as suspend; that file stays out of the build.
 */
interface LanGameClient {
    /** Nearby players and the invitation waiting here, if any. */
    val state: StateFlow<LanDiscoveryState>

    /** Tells the player who sent invitation [msg] that it is declined. */
    fun onStatusChanged(msg: String)

    /** Opens the lobby and offers [candidate] to nearby players. */
    suspend fun connectToCandidate(candidate: LanGameCandidate)

    /** Declines the invitation [notify], if one is given. */
    fun disconnect(notify: String?)

    /** Accepts the invitation [gameId]; the session once both sides are ready. */
    suspend fun resolveGame(gameId: String, expectedFingerprint: LanGameFingerprint): LanSession

    /** Invites [session] to play; the session once the peer accepts. */
    suspend fun joinGame(session: LanPeer, expectedFingerprint: LanGameFingerprint): LanSession

    /** Gives up the session [id] the lobby joined, when its game does not start. */
    fun discardSession(id: String)

    /** Whether [hostPeer] has [candidate] installed. */
    suspend fun sendHandshake(hostPeer: LanPeer, candidate: LanGameCandidate): Boolean
}
