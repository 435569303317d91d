package app.garvaria

import app.lan2.LanRendezvous
import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint

/**
 * Each member forwards straight to the rendezvous manager with no extra logic of its own.
 */
class LanGameAdapter(
    private val manager: LanRendezvous,
) : LanGameClient {
    /**
     * A getter, so every read goes to manager.state and nothing is cached here.
     */
    override val state get() = manager.state

    override suspend fun advertise(candidate: LanGameCandidate) {
        manager.advertise(candidate)
    }
    override suspend fun resolveGame(
        gameId: String,
        fingerprint: LanGameFingerprint,
    ) = manager.acceptInvite(gameId, fingerprint)
    override fun gameResult(
        candidate: LanGameCandidate,
    ) = manager.setLocalGame(candidate)
    override fun disconnect(
        invitationId: String,
    ) = manager.clearPendingAnswer(invitationId)
    override suspend fun joinGame(
        peer: LanPeer,
        candidate: LanGameCandidate,
    ) = manager.requestJoin(peer, candidate)
    override suspend fun sendHandshake(
        peer: LanPeer,
        fingerprint: LanGameFingerprint,
    ) = manager.connect(peer, fingerprint)
    override fun connectToCandidate(
        sessionId: String,
    ) = manager.cancelInvitation(sessionId)
}
