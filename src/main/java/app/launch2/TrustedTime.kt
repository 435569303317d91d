/*
 * Runs each source in its own async child inside one overall timeout. Each child sends its indexed
 * result to a shared channel. A receiving loop takes the first success, or records failures until
 * every source has reported. Failures reach the callback in arrival order and are stored by index
 * for the final exception.
 */
package app.launch2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.coroutineContext

/**
 * Queries all sources with staggered starts (index * hedgeDelayMillis) and returns the first
 * successful result; fails once every source has failed or the overall timeout elapses.
 */
suspend fun <T> awaitTrustedTime(
    sources: List<suspend () -> T>,
    hedgeDelayMillis: Long,
    timeoutMillis: Long,
    onSourceFailure: (Int, Throwable) -> Unit
): T {
    require(sources.isNotEmpty()) { "trusted_time_sources_empty" }
    require(hedgeDelayMillis >= 0L) { "trusted_time_hedge_delay_negative" }
    require(timeoutMillis > 0L) { "trusted_time_overall_timeout_invalid" }
    // Declared outside withTimeout so the timeout handler can keep failures seen before the
    // deadline; slots still empty become deadline errors.
    val failures = arrayOfNulls<Throwable>(sources.size)
    return try {
        withTimeout(timeoutMillis) {
            coroutineScope {
                // Capacity equals the source count, so no child ever suspends on send after the
                // loop stops receiving.
                val results = Channel<TimestampSourceResult>(sources.size)
                val jobs = sources.mapIndexed { index, source ->
                    async {
                        // Example: with hedgeDelayMillis 200, source 0 starts at once and source 2
                        // starts after 400 ms.
                        if (index > 0) delay(hedgeDelayMillis * index)
                        results.send(
                            TimestampSourceResult(
                                index,
                                runCatching { source() }
                                    .onFailure { if (it is CancellationException) coroutineContext.ensureActive() }
                            )
                        )
                    }
                }
                var completed = 0
                while (completed < sources.size) {
                    val result = results.receive()
                    (result.result as Result<T>).onSuccess {
                        // Cancelling the remaining children lets coroutineScope finish without
                        // waiting for slower sources.
                        jobs.forEach { it.cancel() }
                        return@coroutineScope it
                    }
                    val error = (result.result as Result<T>).exceptionOrNull() ?: error("trusted_time_source_result_missing")
                    // Plain cancellation propagates, while a timeout raised inside a source counts
                    // as that source's failure.
                    if (error is CancellationException && error !is TimeoutCancellationException) throw error
                    failures[result.index] = error
                    onSourceFailure(result.index, error)
                    completed++
                }
                // Reached only after all sources failed, so every slot is filled.
                throw TrustedTimeFailuresException(failures.map { requireNotNull(it) })
            }
        }
    } catch (timeout: TimeoutCancellationException) {
        // Rethrows if the caller was cancelled, so only this call's own deadline becomes a
        // timed-out TrustedTimeFailuresException.
        coroutineContext.ensureActive()
        throw TrustedTimeFailuresException(
            failures.map { it ?: IllegalStateException("timestamp_source_deadline") },
            timedOut = true
        )
    }
}
