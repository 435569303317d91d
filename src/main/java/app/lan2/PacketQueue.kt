/*
 * A queue of byte packets bounded by both count and total bytes, which can be read by polling, by
 * blocking a thread, or by suspending. A conflated channel wakes suspended readers when a packet
 * is accepted. Closing empties the queue and makes every later read return null.
 */
package app.lan2

import java.util.concurrent.ArrayBlockingQueue
import kotlinx.coroutines.channels.Channel

class PacketQueue(capacity: Int, private val capacityBytes: Long, private val copyPacket: (ByteArray) -> ByteArray = ByteArray::copyOf) {
    private val lock = Any()
    private val queue = ArrayBlockingQueue<ByteArray>(capacity)
    private val channel = Channel<Unit>(Channel.CONFLATED)
    /**
     * Total size of the packets currently queued, guarded by lock.
     */
    private var queuedBytes = 0L
    private var closed = false
    fun close() {
        synchronized(lock) {
            if (closed) return
            closed = true
            queue.clear()
            queuedBytes = 0
            // The empty packet wakes a thread blocked in take(), which then sees closed and
            // returns null.
            queue.offer(ByteArray(0))
        }
        channel.close()
    }
    fun offer(packet: ByteArray, copy: Boolean): Boolean {
        val payload = if (copy) copyPacket(packet) else packet
        var accepted = false
        synchronized(lock) {
            // With capacityBytes 1000 and 900 bytes already queued, a 150-byte packet is rejected
            // but a 100-byte one fits.
            if (!closed && payload.size <= capacityBytes - queuedBytes && queue.offer(payload)) {
                queuedBytes += payload.size
                accepted = true
            }
        }
        if (accepted) channel.trySend(Unit)
        return accepted
    }
    fun poll(): ByteArray? = synchronized(lock) {
        if (closed) return null
        val value = queue.poll() ?: return null
        queuedBytes -= value.size
        value
    }
    fun takeBlocking(): ByteArray? {
        if (synchronized(lock) { closed }) return null
        val value = queue.take()
        synchronized(lock) {
            if (closed) return null
            queuedBytes -= value.size
            return value
        }
    }
    suspend fun receive(): ByteArray? {
        while (true) {
            synchronized(lock) {
                if (closed) return null
                queue.poll()?.let { value ->
                    queuedBytes -= value.size
                    return value
                }
            }
            // Waits for a signal. After close, this returns at once and the loop then sees closed.
            channel.receiveCatching()
        }
    }
}
