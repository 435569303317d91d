/*
 * Invitation from a peer: the offered game candidate, its fingerprint and the sender's instance
 * id.
 */
package app.lan2

import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint

data class LanInvitation(
    val id: String,
    val candidate: LanGameCandidate,
    val fingerprint: LanGameFingerprint,
    val peerInstanceId: String
)
