/*
 * Turns a resolved service advertisement into a peer record. Its text attributes are read as
 * UTF-8, and the time it was seen is stamped on the elapsed-realtime clock.
 */
package app.lan2

import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import android.net.nsd.NsdServiceInfo
import android.os.SystemClock
import java.net.InetAddress

data class LanPeer(val instanceId: String, val serviceName: String, val address: InetAddress, val port: Int, val candidate: LanGameCandidate?, val lastSeenElapsedMs: Long, val deviceModel: String, val capabilities: Set<String>) {
    /**
     * Uses a fixed label when the sanitized model is blank.
     */
    val cleanDeviceModel: String get() = DeviceNameFormatter.sanitize(deviceModel).ifBlank { "DoorBargardoon" }

    companion object {
        /** A peer from a resolved advertisement; null unless it speaks protocol 8 with a valid id and a host. */
        fun from(info: NsdServiceInfo): LanPeer? {
            // A missing attribute reads as an empty string, so absent and empty values are treated
            // alike.
            fun text(name: String) = info.attributes[name]?.toString(Charsets.UTF_8).orEmpty()
            if (text("v") != "8") return null
            val id = text("id").takeIf { runCatching { java.util.UUID.fromString(it) }.isSuccess } ?: return null
            val host = info.host ?: return null
            // A game candidate exists only when "game" is non-empty, though title and platform may
            // still be empty.
            val candidate = text("game").takeIf { it.isNotEmpty() }?.let { LanGameCandidate(text("title"), text("platform"), it) }
            return LanPeer(id, info.serviceName, host, info.port, candidate, SystemClock.elapsedRealtime(),
                DeviceNameFormatter.sanitize(text("model")), text("cap").split(',').filter { it.isNotEmpty() }.toSet())
        }
    }
}
