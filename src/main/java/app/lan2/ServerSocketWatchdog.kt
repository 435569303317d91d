package app.lan2

import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.awaitCancellation

/**
 * The owner sets done before cancelling this, so only an unfinished socket is closed here.
 */
internal class ServerSocketWatchdog(
    private val done: AtomicBoolean,
    private val socket: Socket,
) {
    // Closes the socket on cancellation unless the owner already finished with it.
    suspend fun run() { try { awaitCancellation() } finally { if (!done.get())
        runCatching { socket.close() } } }

}
