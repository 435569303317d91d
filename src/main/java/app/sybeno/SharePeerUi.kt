/*
 * Plain value model pairing a peer's id and name with its readiness.
 */
package app.sybeno

data class SharePeerUi(
    val peerId: String,
    val peerName: String,
    val readiness: ReadinessState,
)
