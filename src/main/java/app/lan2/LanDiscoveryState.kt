/*
 * Immutable snapshot of discovery: running flag, peers, pending invitation, failure.
 */
package app.lan2

data class LanDiscoveryState(
    val running: Boolean = false,
    val peers: List<LanPeer> = emptyList(),
    val invitation: LanInvitation? = null,
    val failure: String? = null
)
