/*
 * Decides whether a timestamp failure is worth reporting, keeping the last reported key and time
 * across calls. Reasons come from toFailureReason and categories from toFailureCategory.
 */
package app.launch2

// Reports only failures that are not purely network/timeout unless forced, and drops repeats within five minutes.
internal class TimestampFailureLimiter {
    private var lastReason: String? = null
    private var lastReportTime = Long.MIN_VALUE

    /**
     * now is in milliseconds, matching the 300000 ms window. Forced calls skip the category filter
     * but are still deduplicated.
     */
    fun shouldReport(error: Throwable, force: Boolean, now: Long): Boolean {
        val reasons = buildList {
            if (error is TrustedTimeFailuresException) {
                error.failures.forEach { add(toFailureReason(it)) }
            } else {
                add(toFailureReason(error))
            }
        }
        val failures = if (error is TrustedTimeFailuresException) error.failures else listOf(error)
        // An aggregate with an empty failure list has no child to match, so it returns false
        // unless forced.
        if (!force && !failures.zip(reasons).any { (child, reason) ->
                toFailureCategory(child, reason) !in setOf("network", "timeout")
            }
        ) {
            return false
        }
        // For example: timestamp_all_sources_failed:timestamp_tls,timestamp_http_500. A single
        // error repeats its reason on both sides of the colon.
        val reason = "${toFailureReason(error)}:${reasons.joinToString(",")}"
        // A different key is reported at once and restarts the window.
        if (reason == lastReason && lastReportTime != Long.MIN_VALUE && now - lastReportTime < 5 * 60 * 1_000L) {
            return false
        }
        lastReason = reason
        lastReportTime = now
        return true
    }
}
