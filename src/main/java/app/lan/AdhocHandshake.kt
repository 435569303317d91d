/*
 * Runs a three-stage UTF-8 text handshake over a PacketChannel: both peers exchange the prepared
 * message, then the guest-started and host-ready messages, where each send on one side must meet
 * the matching await on the other. Any unexpected packet or lost channel ends the wait with
 * IOException.
 */
package app.lan

import app.lan2.PacketChannel
import kotlinx.coroutines.delay
import java.io.IOException

internal class AdhocHandshake(
    private val transport: PacketChannel,
) {
    /**
     * Sending before waiting lets both peers call this at the same time without each one blocking
     * on the other.
     */
    suspend fun sendAndAwaitPrepared() {
        send(MESSAGE_PREPARED)
        awaitMessage(MESSAGE_PREPARED)
    }

    suspend fun awaitGuestStarted() {
        awaitMessage(MESSAGE_GUEST_STARTED)
    }

    fun sendGuestStarted() {
        send(MESSAGE_GUEST_STARTED)
    }

    suspend fun awaitHostReady() {
        awaitMessage(MESSAGE_HOST_READY)
    }

    fun sendHostReady() {
        send(MESSAGE_HOST_READY)
    }

    private suspend fun awaitMessage(expected: String) {
        // Polls every 20 ms until a packet arrives or the channel closes, with no timeout; a
        // queued packet is read before the closed check.
        while (true) {
            val packet = transport.poll()
            if (packet != null) {
                if (!packet.contentEquals(
                        expected.toByteArray(Charsets.UTF_8),
                    )
                ) {
                    throw IOException("Unexpected PSP launch stage")
                }
                return
            }
            if (transport.isClosed) {
                throw IOException("PSP launch peer disconnected")
            }
            delay(20)
        }
    }

    private fun send(message: String) {
        val sent = transport.send(message.toByteArray(Charsets.UTF_8))
        if (!sent) {
            throw IOException("PSP launch peer disconnected")
        }
    }

    private companion object {
        private const val MESSAGE_PREPARED = "psp-adhoc-v1:prepared"
        private const val MESSAGE_GUEST_STARTED = "psp-adhoc-v1:guest-started"
        private const val MESSAGE_HOST_READY = "psp-adhoc-v1:host-ready"
    }
}
