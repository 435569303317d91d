package app.lan2

import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import java.net.InetAddress

data class LanPeer(val instanceId: String, val serviceName: String, val address: InetAddress, val port: Int, val candidate: LanGameCandidate?, val lastSeenElapsedMs: Long, val deviceModel: String, val capabilities: Set<String>) {
    /**
     * Falls back to a fixed name when the sanitized model is blank.
     */
    val cleanDeviceModel: String get() = DeviceNameFormatter.sanitize(deviceModel).ifBlank { "DoorBargardoon" }
}
