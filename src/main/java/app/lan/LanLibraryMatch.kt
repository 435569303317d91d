package app.lan

/**
 * An instance with no peers reports hasPeers false; this is the default.
 */
data class LanLibraryMatch(
    val peers: List<LanPeerInfo> = emptyList()
) {
    val hasPeers: Boolean get() = peers.isNotEmpty()
}
