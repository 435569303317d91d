package app.lan2

import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs [block] on [dispatcher]; a session it made that the caller can no longer take (the caller
 * was cancelled on the way back) is handed to [discard] by id so its transport is closed.
 */
internal suspend fun withSessionHandoff(
    dispatcher: CoroutineDispatcher,
    discard: (String) -> Unit,
    block: suspend CoroutineScope.() -> LanSession,
): LanSession {
    var made: LanSession? = null
    try {
        return withContext(dispatcher) { block().also { made = it } }
    } catch (e: CancellationException) {
        made?.let { discard(it.id) }
        throw e
    }
}

/** Listens on the port used last time, or on any free port when that one is taken or unset. */
internal fun openListenerSocket(port: Int): ServerSocket =
    try {
        ServerSocket(port)
    } catch (e: IOException) {
        ServerSocket(0)
    }
