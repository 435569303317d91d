/*
 * Groups a LAN session's id, local player number, packet channel and optional fingerprint and host
 * address.
 */
package app.lan2

import com.mellemex.uturn.app.shared.lan.LanGameFingerprint

data class LanSession(
    val id: String,
    val localPlayer: Int,
    val transport: PacketChannel,
    val fingerprint: LanGameFingerprint?,
    val hostAddress: String?,
)
