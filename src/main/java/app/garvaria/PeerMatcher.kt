/*
 * Decides lobby actions from LanLobbyState and filters peers that advertise the same game. Both
 * state checks require the SEARCHING phase.
 */
package app.garvaria

import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.lan.LanGameCandidate

object PeerMatcher {
    /**
     * Joining requires a pending invitation and matching app versions.
     */
    fun canJoin(state: LanLobbyState): Boolean =
        state.phase == LanLobbyPhase.SEARCHING &&
            state.invitation != null &&
            !state.appVersionMismatch

    /**
     * Only true while no invitation is pending.
     */
    fun hasPeer(state: LanLobbyState, peerId: String): Boolean =
        state.phase == LanLobbyPhase.SEARCHING &&
            state.invitation == null &&
            state.peers.any { it.instanceId == peerId }

    fun findMatchingPeers(
        candidate: LanGameCandidate,
        peers: List<LanPeer>,
    ): List<LanPeer> = peers
        .filter {
            // Both platform and gameKey must be equal, and a peer with no candidate is compared as
            // null on both.
            it.candidate?.platform == candidate.platform &&
                it.candidate?.gameKey == candidate.gameKey
        }
        .distinctBy(LanPeer::instanceId)
        .sortedWith(PeerNameComparator)

    /**
     * sortedWith is stable, so peers with equal device models keep their filtered order.
     */
    private object PeerNameComparator : Comparator<LanPeer> {
        override fun compare(left: LanPeer, right: LanPeer): Int =
            compareValues(left.deviceModel, right.deviceModel)
    }
}
