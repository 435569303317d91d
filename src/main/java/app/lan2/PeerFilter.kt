/*
 * Merges a newly seen peer into a list, returning the list unchanged for the own id, a bad port or
 * a non-local address.
 */
package app.lan2

object PeerFilter {
    fun filterPeers(peers: List<LanPeer>, peer: LanPeer, ownId: String, nowElapsedMs: Long): List<LanPeer> {
        if (peer.instanceId == ownId || peer.port !in 1..65535 || !LocalAddressDetector.isLocalAddress(peer.address)) return peers
        // Drops the peer's older entry and appends it last, then removes entries older than 120 s
        // or stamped in the future.
        val selfAware = (peers.filterNot { it.instanceId == peer.instanceId } + peer).filter {
            nowElapsedMs - it.lastSeenElapsedMs in 0L..120_000L
        }
        return selfAware.takeLast(32)
    }
}
