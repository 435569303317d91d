/*
 * Runs a session factory on a given dispatcher and, if anything fails once the session exists,
 * passes its id to onSession before rethrowing.
 */
package app.lan2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun createSession(
    dispatcher: CoroutineDispatcher,
    onSession: (String) -> Unit,
    createSession: suspend () -> LanSession,
): LanSession {
    var session: LanSession? = null
    try {
        // ensureActive runs after withContext returns, so a cancellation that lands during the
        // switch back still throws here and the created session is reported.
        return withContext(dispatcher) { createSession().also { session = it } }
            .also { currentCoroutineContext().ensureActive() }
    } catch (cause: Throwable) {
        // A session that was already created is reported by id before rethrowing
        session?.let { onSession(it.id) }
        throw cause
    }
}
