/*
 * Holds one LAN control message: a required type, protocol defaulting to 8, and all other fields
 * empty or null unless given.
 */
package com.mellemex.uturn.app.shared.lan

data class LanControlMessage(
    val type: String,
    val protocol: Int = 8,
    val sessionId: String = "",
    val instanceId: String = "",
    val candidate: LanGameCandidate? = null,
    val fingerprint: LanGameFingerprint? = null,
    val reason: String? = null,
    val available: Boolean? = null
)
