/*
 * Takes discovered services one at a time, resolves each, and merges a compatible advertisement
 * into the rendezvous peer list as a LanPeer. A service is kept only if it survives resolution and
 * is still in the discovered map. It must also advertise version 8 with the lockstep capability
 * and carry a UUID instance id.
 */
package app.lan2

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.os.SystemClock
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import java.net.Inet4Address
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

internal class ResolveServicesJob(
    private val services: Channel<NsdServiceInfo>,
    private val rendezvous: LanRendezvous,
    private val manager: NsdManager,
    private val scope: CoroutineScope,
    private val discovered: ConcurrentHashMap<String, NsdServiceInfo>,
) {
    suspend fun run() {
        for (found in services) {
            val info = ResolveRetryJob(manager, found).run() ?: continue
            // A service lost while it was being resolved has left the discovered map, so its late
            // result is dropped.
            if (!scope.isActive || discovered[found.serviceName] == null)
                continue
            // Any failure inside, including the require on the instance id, skips only this
            // service; the loop goes on.
            runCatching {
                val attributes = info.attributes
                if (attributeText(attributes, "v") != "8" ||
                    "libretro-lockstep-v8" !in attributeText(attributes, "cap")
                        .split(',')) return@runCatching
                val instanceId = attributeText(attributes, "id")
                require(runCatching { UUID.fromString(instanceId) }.isSuccess)
                val game = attributeText(attributes, "game")
                // An empty game attribute leaves the peer with no candidate (null).
                val candidate = game.takeIf { it.isNotEmpty() }?.let {
                    LanGameCandidate(attributeText(attributes, "title"),
                        attributeText(attributes, "platform"), it)
                }
                // From API 34, the first site-local IPv4 address among the resolved addresses
                // wins; otherwise the resolved host is used, and with neither the service is
                // skipped.
                val address = (if (Build.VERSION.SDK_INT >= 34)
                    info.hostAddresses.firstOrNull {
                        it is Inet4Address && it.isSiteLocalAddress
                    } else null)
                        ?: info.host
                        ?: return@runCatching
                val seenAt = SystemClock.elapsedRealtime()
                val peer = LanPeer(
                    instanceId,
                    info.serviceName,
                    address,
                    info.port,
                    candidate,
                    seenAt,
                    DeviceNameFormatter.sanitize(attributeText(attributes, "model")),
                    attributeText(attributes, "cap").split(',').toSet()
                )
                rendezvous.stateFlow.update {
                    it.copy(peers = PeerFilter.filterPeers(
                        it.peers,
                        peer,
                        rendezvous.instanceId,
                        seenAt
                    ))
                }
            }
        }
    }

    private companion object {
        /**
         * A missing attribute reads as empty, so a service with no v attribute fails the version
         * check.
         */
        fun attributeText(attributes: Map<String, ByteArray>, name: String): String =
            attributes[name]?.toString(Charsets.UTF_8).orEmpty()
    }
}
