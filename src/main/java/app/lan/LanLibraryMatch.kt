/*
 * Wraps a list of LAN peers, empty by default; hasPeers is true only when it holds at least one.
 */
package app.lan

import app.lan2.LanPeer

data class LanLibraryMatch(
    val peers: List<LanPeer> = emptyList()
) {
    val hasPeers: Boolean get() = peers.isNotEmpty()
}
