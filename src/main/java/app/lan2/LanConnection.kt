/*
 * Turns an input and output stream, and optionally a socket, into a channel of framed packets. Two
 * coroutines on a private scope do all the I/O. The reader decodes frames into the receive queue,
 * and the writer drains the send queue in batches with one flush per batch. Callers use only send,
 * poll and receive. Every error, overflow or bad packet leads to closeInternal, which shuts down
 * the queues, the close action and both loops exactly once.
 */
package app.lan2

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LanConnection private constructor(
    private val input: InputStream,
    private val output: OutputStream,
    private val closeAction: () -> Unit,
    private val socket: Socket?,
    dispatcher: CoroutineDispatcher,
) : PacketChannel {
    private val closed = AtomicBoolean(false)
    @Volatile
    private var closeReason: String? = null
    private val sendQueue = PacketQueue(128, 33_554_432L)
    private val receiveQueue = PacketQueue(128, 33_554_432L)
    /**
     * SupervisorJob stops a failure in one loop from cancelling the other, and closeInternal
     * cancels both together.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    constructor(
        socket: Socket,
        parentScope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
    ) : this(
        socket.getInputStream(),
        socket.getOutputStream(),
        { socket.close() },
        socket,
        dispatcher,
    )

    init {
        // Only the socket constructor sets these, because create passes null. soTimeout is in
        // milliseconds, so a read that waits 610 s throws and the reader closes the connection.
        socket?.apply {
            tcpNoDelay = true
            keepAlive = true
            soTimeout = 610_000
        }
        scope.launch {
            try {
                val stream = DataInputStream(input.buffered(8192))
                while (!closed.get()) {
                    val packet = LanFrameCodec.readFrame(stream, 16_777_216)
                    // When the queue refuses the decoded frame, the connection ends instead of
                    // dropping the packet.
                    if (!receiveQueue.offer(packet, copy = false)) {
                        throw IOException("LAN receive queue overflow")
                    }
                }
            } catch (error: Exception) {
                // EOF means the peer closed the stream. Any other exception, including a read
                // timeout, counts as an interruption.
                closeWithReason(
                    if (error is EOFException) "Peer disconnected" else "LAN connection interrupted",
                )
            }
        }
        scope.launch {
            try {
                val stream = DataOutputStream(output.buffered(8192))
                while (!closed.get()) {
                    // A null result returns from the writer without calling closeWithReason.
                    val first = sendQueue.takeBlocking() ?: return@launch
                    var queued = 1
                    // Each frame counts as its size plus 4. For example, 5000-byte packets give
                    // 5004, then 10008 after the second is written, so the batch stops there.
                    var bytes = first.size + 4
                    LanFrameCodec.writeFrame(stream, first, 16_777_216, false)
                    // Batch up to 64 frames or 8 KiB of queued data before flushing.
                    while (!closed.get() && queued < 64 && bytes < 8192) {
                        val next = sendQueue.poll() ?: break
                        queued++
                        bytes += next.size + 4
                        LanFrameCodec.writeFrame(stream, next, 16_777_216, false)
                    }
                    stream.flush()
                }
            } catch (error: Exception) {
                closeWithReason("LAN connection interrupted")
            }
        }
    }

    override val isClosed: Boolean
        get() = closed.get()

    override fun send(packet: ByteArray): Boolean {
        if (closed.get()) return false
        // An empty or oversized packet closes the whole connection instead of being dropped.
        if (packet.size !in 1..16_777_216) {
            closeWithReason("Invalid LAN packet")
            return false
        }
        // A refused offer closes the connection instead of blocking the caller.
        if (!sendQueue.offer(packet, copy = true)) {
            closeWithReason("LAN send queue overflow")
            return false
        }
        // A concurrent close may have happened after the offer, so this checks again.
        return !closed.get()
    }

    override fun poll(): ByteArray? = receiveQueue.poll()

    override suspend fun receive(): ByteArray? = receiveQueue.receive()

    override fun close() {
        closeInternal(null)
    }

    private fun closeWithReason(reason: String) {
        closeInternal(reason)
    }

    private fun closeInternal(reason: String?) {
        // Only the first caller gets through, whether it is either loop or the user. Later calls
        // do nothing.
        if (closed.compareAndSet(false, true)) {
            closeReason = reason
            receiveQueue.close()
            sendQueue.close()
            // runCatching makes sure a throwing close action cannot skip scope.cancel().
            runCatching(closeAction)
            scope.cancel()
        }
    }

    companion object {
        fun create(
            input: InputStream,
            output: OutputStream,
            closeAction: () -> Unit,
            dispatcher: CoroutineDispatcher,
        ): LanConnection = LanConnection(input, output, closeAction, null, dispatcher)
    }
}
