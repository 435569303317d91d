/*
 * Asks a LAN peer whether it is ready for a manifest. Peers without the game-share-v1 capability
 * are reported unsupported without any connection being made. Any failure to open, send, read or
 * validate the reply counts as unreachable.
 */
package app.alralin

import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoPacket
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness
import java.util.concurrent.CancellationException

class ProbeReadinessJob(
    private val peer: LanPeer,
    private val controller: SybeNoController,
    private val manifest: SybeNoManifest,
) {
    suspend fun run(): SybeNoReadiness {
        if (!peer.capabilities.contains("game-share-v1")) {
            return SybeNoReadiness.UNSUPPORTED
        }
        return try {
            val socket = controller.openPeerConnection(peer)
            try {
                // Limits each blocking read to five seconds, so a silent peer ends as unreachable
                // instead of hanging.
                socket.soTimeout = 5000
                val connection = controller.connection(socket)
                connection.sendPacket(SybeNoPacket(type = "probe", manifest = manifest))
                val packet = connection.receivePacket(false)
                // A reply of any other type throws here, and the outer catch maps that to
                // UNREACHABLE.
                require(packet.type == "readiness")
                packet.readiness ?: SybeNoReadiness.UNREACHABLE
            } finally {
                controller.closeSocket(socket)
            }
        } catch (e: Throwable) {
            @Suppress("InstanceOfCheckForException")
            if (e is CancellationException) throw e
            SybeNoReadiness.UNREACHABLE
        }
    }
}
