/*
 * Collects cleanup callbacks under a lock and runs them once when the bag closes, ignoring any
 * failure from each one. A callback added after closing runs at once instead of being stored. A
 * bound job closes the bag if it ends with an error or is cancelled.
 */
package app.lan

import java.io.Closeable
import kotlinx.coroutines.Job

class DisposableBag : Closeable {
    private val lock = Any()
    private val closeActions = mutableListOf<() -> Unit>()
    private var closed = false

    fun addCloseAction(closeAction: () -> Unit) {
        // Only the decision is made under the lock; the callback runs outside it, so a slow
        // callback does not hold other threads.
        val runNow = synchronized(lock) {
            if (closed) {
                true
            } else {
                closeActions.add(closeAction)
                false
            }
        }
        if (runNow) {
            runCatching { closeAction() }
        }
    }

    override fun close() {
        // Close actions run in reverse order of registration.
        val actions = synchronized(lock) {
            // A repeated close returns early, so no action ever runs twice.
            if (closed) return
            closed = true
            closeActions.toMutableList().asReversed().also { closeActions.clear() }
        }
        actions.forEach { closeAction -> runCatching { closeAction() } }
    }

    fun bindJob(job: Job?) {
        if (job == null) return
        // invokeOnCompletion passes null on normal completion, so only failure or cancellation
        // closes the bag; disposing the handle on close removes the listener.
        val handle = job.invokeOnCompletion { closeOnError(it) }
        addCloseAction(handle::dispose)
    }

    private fun closeOnError(error: Throwable?) {
        if (error != null) {
            close()
        }
    }

    fun isClosed(): Boolean = synchronized(lock) { closed }
}
