/*
 * Tracks failing candidate URLs within a health group so that callers can try healthy ones first
 * until a cooldown expires. markFailure sorts a status code into one of two kinds. A 403 or 404
 * gives a fixed block on that exact group and URL pair. A 408, 425, 429 or 5xx gives a host block
 * keyed on scheme, host and port, with a backoff that grows. isBlocked and prioritizeHealthy read
 * both states and drop expired entries as they go. The state lives in companion maps, so every
 * instance shares it.
 */
package app.endpoint

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

class FailoverHealthTracker(
    context: Context
) {
    data class ExactFailureState(
        val unavailableUntilMs: Long
    )

    data class HostFailureState(
        val consecutiveFailures: Int,
        val unhealthyUntilMs: Long
    )

    companion object {
        private const val EXACT_FAILOVER_RESET_COOLDOWN_MS = 120_000L
        private const val FAILOVER_RESET_COOLDOWN_BASE_MS = 60_000L
        private const val FAILOVER_RESET_COOLDOWN_MAX_MS = 300_000L

        /**
         * These are static maps that all instances and threads share. ConcurrentHashMap lets
         * callers mark and check failures in parallel.
         */
        @JvmField
        val hostFailureStates = ConcurrentHashMap<String, HostFailureState>()
        @JvmField
        val exactFailureStates = ConcurrentHashMap<String, ExactFailureState>()
    }

    /**
     * Elapsed realtime is monotonic, so changes to the wall clock cannot shorten or stretch a
     * cooldown.
     */
    fun nowMillis(): Long = SystemClock.elapsedRealtime()

    fun markExactFailure(candidateUrl: String, healthGroup: String) {
        exactFailureStates[pairKey(healthGroup, candidateUrl)] = ExactFailureState(
            unavailableUntilMs = nowMillis() + EXACT_FAILOVER_RESET_COOLDOWN_MS
        )
    }

    fun markHostFailure(candidateUrl: String, healthGroup: String) {
        val key = hostKey(healthGroup, candidateUrl)
        // compute reads and replaces the state atomically for each key, so two concurrent failures
        // still count as two.
        hostFailureStates.compute(key) { _, state -> escalateHostFailure(state) }
    }

    fun markFailure(candidateUrl: String, failureCode: Int, healthGroup: String) {
        if (isExactFailureCode(failureCode)) {
            markExactFailure(candidateUrl, healthGroup)
        } else {
            // Any code other than 403 or 404 removes an earlier exact block. For example, a 503
            // after a 404 clears the pair block and escalates the host block instead.
            exactFailureStates.remove(pairKey(healthGroup, candidateUrl))
        }
        if (isHostFailureCode(failureCode)) {
            markHostFailure(candidateUrl, healthGroup)
        }
    }

    fun escalateHostFailure(previousState: HostFailureState?): HostFailureState {
        val nextFailures = (previousState?.consecutiveFailures ?: 0) + 1
        // Exponential backoff, capped at the maximum cooldown
        val exponent = minOf(nextFailures - 1, 2)
        val cooldown = minOf(
            FAILOVER_RESET_COOLDOWN_BASE_MS * (1L shl exponent),
            FAILOVER_RESET_COOLDOWN_MAX_MS
        )
        return HostFailureState(
            consecutiveFailures = nextFailures,
            unhealthyUntilMs = nowMillis() + cooldown
        )
    }

    fun isBlocked(candidateUrl: String, healthGroup: String): Boolean {
        return isExactBlocked(candidateUrl, healthGroup) || isHostBlocked(candidateUrl, healthGroup)
    }

    fun isExactBlocked(candidateUrl: String, healthGroup: String): Boolean {
        val key = pairKey(healthGroup, candidateUrl)
        val state = exactFailureStates[key] ?: return false
        if (state.unavailableUntilMs <= nowMillis()) {
            // The two-argument remove deletes the entry only if it still holds this state. A
            // failure recorded concurrently is therefore not lost.
            exactFailureStates.remove(key, state)
            return false
        }
        return true
    }

    fun isHostBlocked(candidateUrl: String, healthGroup: String): Boolean {
        val key = hostKey(healthGroup, candidateUrl)
        val state = hostFailureStates[key] ?: return false
        if (state.unhealthyUntilMs <= nowMillis()) {
            hostFailureStates.remove(key, state)
            return false
        }
        return true
    }

    fun prioritizeHealthy(candidates: List<String>, healthGroup: String): List<String> {
        val results = candidates.toMutableList()
        val (healthy, unhealthy) = results.partition { !isBlocked(it, healthGroup) }
        // partition keeps the relative order of candidates. If every candidate is blocked, the
        // original list is returned, so the caller still has something to try.
        return if (healthy.isNotEmpty()) healthy + unhealthy else results
    }

    fun clearFailures(candidateUrl: String, healthGroup: String) {
        exactFailureStates.remove(pairKey(healthGroup, candidateUrl))
        hostFailureStates.remove(hostKey(healthGroup, candidateUrl))
    }

    /**
     * This accepts the union of the exact and host failure codes below.
     */
    fun isFailureCode(failureCode: Int): Boolean {
        return failureCode == 403 || failureCode == 404 ||
            failureCode == 408 || failureCode == 425 || failureCode == 429 || failureCode in 500..599
    }

    fun isExactFailureCode(failureCode: Int): Boolean {
        return failureCode == 403 || failureCode == 404
    }

    fun isHostFailureCode(failureCode: Int): Boolean {
        return failureCode == 408 || failureCode == 425 || failureCode == 429 || failureCode in 500..599
    }

    fun pairKey(healthGroup: String, candidateUrl: String): String {
        return "$healthGroup|$candidateUrl"
    }

    fun hostKey(healthGroup: String, candidateUrl: String): String {
        val uri = Uri.parse(candidateUrl)
        val scheme = uri.scheme.orEmpty().lowercase()
        val host = uri.host.orEmpty().lowercase()
        val port = when {
            uri.port != -1 -> uri.port
            scheme == "https" -> 443
            scheme == "http" -> 80
            else -> -1
        }
        return "$healthGroup|$scheme://$host:$port"
    }
}
