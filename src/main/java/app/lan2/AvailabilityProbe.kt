/*
 * Asks one LAN peer over TCP whether it can play a game candidate, using one handshake exchange
 * matched by a fresh session id. The socket stays in the rendezvous's shared socket set until the
 * probe ends. A watchdog coroutine closes it if the probe is cancelled while it is blocked.
 */
package app.lan2

import com.mellemex.uturn.app.shared.lan.LanControlMessage
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

internal class AvailabilityProbe(
    private val candidate: LanGameCandidate,
    private val peer: LanPeer,
    private val rendezvous: LanRendezvous,
) {
    suspend fun run(): Boolean? {
        if (!PeerStatusCodes.isCompatible(candidate.platform, peer)) return false
        // This throws outside the try below, so a non-local address or a port outside 1..65535
        // propagates to the caller instead of becoming null.
        require(LocalAddressDetector.isLocalAddress(peer.address) &&
            peer.port in 1..65_535
        )
        val socket = Socket()
        rendezvous.sockets.add(socket)
        val probeDone = AtomicBoolean(false)
        // Closes the socket if the probe is cancelled before it finishes.
        val probeWatchdog = CoroutineScope(currentCoroutineContext()).launch {
            try { awaitCancellation() }
            finally { if(!probeDone.get()) runCatching { socket.close() } }
        }
        return try {
            socket.connect(InetSocketAddress(peer.address, peer.port), 3_000)
            socket.soTimeout = 5_000
            val sessionId = UUID.randomUUID().toString()
            LanHandshake.writeHandshake(socket, LanControlMessage(
                type = "availability", sessionId = sessionId,
                instanceId = rendezvous.instanceId, candidate = candidate))
            val response = LanHandshake.readHandshake(socket)
            // A reply of another type, or one carrying another session id, yields null rather than
            // an answer.
            if (response.type == "available" && response.sessionId == sessionId)
                response.available else null
        } catch (error: Exception) {
            // Cancellation is rethrown so the caller stops; any other failure, such as a connect
            // or read timeout, becomes null.
            if (error is CancellationException) throw error; null
        } finally {
            // Set before the watchdog is cancelled, so its finally block skips its own close.
            probeDone.set(true)
            probeWatchdog.cancel()
            rendezvous.sockets.remove(socket)
            socket.close()
        }
    }

}
