package app.alralin

import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

private const val CONNECT_TIMEOUT_MS = 5_000
/** Per-blocking-read timeout. */
private const val READ_TIMEOUT_MS = 120_000

// A watcher closes the socket when the caller is cancelled while connect() blocks. Failure paths run
// onFailure and close the socket, ignoring their errors, then stop the watcher and rethrow.
internal suspend fun connectSocket(
    address: InetSocketAddress,
    onConnected: (Socket) -> Unit,
    onCreated: (Socket) -> Unit = {},
    onFailure: (Socket) -> Unit = {},
    /** Creates the unconnected socket. */
    socketFactory: () -> Socket = { Socket() },
): Socket {
    val outerJob = currentCoroutineContext()
    outerJob.ensureActive()
    val socket = socketFactory()
    val watchdogFired = AtomicBoolean(false)
    // Started undispatched, so it is already waiting before connect() blocks. Cancelling the
    // caller then closes the socket, and connect() throws.
    val watchdog = CoroutineScope(outerJob).launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            awaitCancellation()
        } finally {
            // Once connecting has finished, the socket belongs to the caller and must stay open.
            if (!watchdogFired.get()) {
                runCatching { socket.close() }
            }
        }
    }
    try {
        onCreated(socket)
        outerJob.ensureActive()
        socket.tcpNoDelay = true
        socket.soTimeout = READ_TIMEOUT_MS
        socket.connect(address, CONNECT_TIMEOUT_MS)
        // connect() may finish just as cancellation arrives. This check turns that case into a
        // failure, which closes the socket.
        outerJob.ensureActive()
        onConnected(socket)
        outerJob.ensureActive()
    } catch (error: Throwable) {
        runCatching { onFailure(socket) }
        runCatching { socket.close() }
        watchdogFired.set(true)
        watchdog.cancel()
        throw error
    }
    // Set before cancelling, so the watcher's finally leaves the returned socket open.
    watchdogFired.set(true)
    // The watcher is a child of the caller's job and must be cancelled, or that job would never
    // complete.
    watchdog.cancel()
    return socket
}
