/*
 * Combines per-source failures: the first becomes the cause, the rest are suppressed, and the
 * message marks timeout or total failure.
 */
package app.launch2

class TrustedTimeFailuresException(
    val failures: List<Throwable>,
    val timedOut: Boolean = false
) : RuntimeException(
    if (timedOut) "timestamp_timeout" else "timestamp_all_sources_failed",
    failures.firstOrNull()
) {
    init {
        failures.drop(1).forEach(::addSuppressed)
    }
}
