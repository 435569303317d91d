package app.lan2

import com.pelreno.libretrodroid.netplay.NetplayTransport

/**
 * A framed, two-way packet link to one LAN peer ([LanConnection] over a socket). Netplay runs
 * over it directly, so it is also the session's [NetplayTransport].
 */
interface PacketChannel : NetplayTransport {
    val isClosed: Boolean

    override val isConnected: Boolean get() = !isClosed

    /** Queues a packet; false when the link is closed or its send queue is full. */
    override fun send(packet: ByteArray): Boolean

    /** The next received packet, or null when none is waiting. */
    override fun poll(): ByteArray?

    /** Waits for the next packet; null once the link is closed. */
    suspend fun receive(): ByteArray?

    override fun close()
}
