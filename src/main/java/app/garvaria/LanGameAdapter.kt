/*
 * Implements LanGameClient by forwarding every call to the injected LanRendezvous, so the adapter
 * keeps no state of its own. Several calls map to rendezvous methods under other names:
 * resolveGame goes to acceptInvitation, joinGame to invite, sendHandshake to isGameAvailable, and
 * both onStatusChanged and disconnect go to declineInvitation.
 */
package app.garvaria

import app.lan2.LanRendezvous
import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import javax.inject.Inject

class LanGameAdapter @Inject constructor(
    private val manager: LanRendezvous,
) : LanGameClient {
    /**
     * A getter, so every read returns the manager's current state rather than a copy taken at
     * construction.
     */
    override val state get() = manager.state

    override suspend fun connectToCandidate(candidate: LanGameCandidate) {
        manager.selectGame(candidate)
    }
    override suspend fun resolveGame(
        gameId: String,
        expectedFingerprint: LanGameFingerprint,
    ) = manager.acceptInvitation(gameId, expectedFingerprint)
    override fun onStatusChanged(msg: String) = manager.declineInvitation(msg)
    override fun disconnect(
        notify: String?,
    ) {
        // Only a non-null notify is passed to declineInvitation; disconnect(null) does nothing at
        // all.
        notify?.let(manager::declineInvitation)
    }
    override suspend fun joinGame(
        session: LanPeer,
        expectedFingerprint: LanGameFingerprint,
    ) = manager.invite(session, expectedFingerprint)
    override fun discardSession(id: String) {
        manager.discardSession(id)
    }
    override suspend fun sendHandshake(
        hostPeer: LanPeer,
        candidate: LanGameCandidate,
    ) = manager.isGameAvailable(hostPeer, candidate)
}
