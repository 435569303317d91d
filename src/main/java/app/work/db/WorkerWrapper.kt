package app.work.db

import androidx.work.ListenableWorker
import app.work.DirectExecutor
import app.work.tagWithPrefix
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

private val TAG = tagWithPrefix("WorkerWrapper")

/**
 * Throws NullPointerException if the exception carries no cause.
 */
fun ExecutionException.unwrapCause(): Throwable = this.cause!!

suspend fun <T> ListenableFuture<T>.await(worker: ListenableWorker): T {
    // Check if the future is done and return the result directly if it's already done
    try {
        // A future that is already done is read at once, with no suspension or listener.
        if (isDone) {
            return getUninterruptibly(this)
        }
    } catch (e: ExecutionException) {
        // cause is the original cause of the ExecutionException
        throw e.unwrapCause()
    }

    // If the future is not done, suspend the coroutine until the result is available. The
    // listener resumes the continuation with the result or the exception.
    return suspendCancellableCoroutine { continuation ->
        addListener(
            FutureToContinuation(this, continuation),
            DirectExecutor
        )
        // Cancelling the coroutine also cancels the future. A LowMemoryException first stops the
        // worker with its reason.
        continuation.invokeOnCancellation { throwable ->
            if (throwable is LowMemoryException) {
                worker.stop(throwable.reason)
            }
            // false: the future is cancelled without interrupting a thread that is running it.
            cancel(false)
        }
    }
}

@Throws(ExecutionException::class)
fun <V> getUninterruptibly(future: Future<V>): V {
    var interrupted = false
    try {
        // Retries get() after each interrupt, so an interrupt never cuts short the wait for the
        // result.
        while (true) {
            try {
                return future.get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        // Restore the interrupt flag only once the result or failure is known
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}
