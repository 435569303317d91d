package app.push

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.CancellationException
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [RecorderFactory] backed by Firebase Performance traces. Trace names, attributes and metric
 * names pass through [TelemetrySanitizer] before they reach the SDK.
 */
@Singleton
internal class FirebaseTraceProvider @Inject constructor() : RecorderFactory {

    /**
     * Null when the name is unusable or the SDK fails. A non-null result is already started and
     * the caller must stop it.
     */
    override fun createRecorder(name: String): MetricRecorder? = createTrace(name)

    override suspend fun <T> withRecorder(name: String, block: suspend (MetricRecorder) -> T): T {
        val recorder = createTrace(name)
        // Without a trace the block still runs, against NoOpTrace, so telemetry never blocks the
        // work.
        if (recorder == null) {
            return block(NoOpTrace)
        }
        return try {
            val result = block(recorder)
            // An outcome the block marked itself is kept. "success" is only the fallback.
            recorder.recordOutcomeOnce("success")
            result
        } catch (e: CancellationException) {
            // Cancellation is neither success nor failure: mark it before the finally stops the trace.
            recorder.mark("cancelled")
            throw e
        } catch (e: Throwable) {
            // mark writes the same "outcome" key, so this replaces any outcome the block set
            // before it threw.
            recorder.mark("failure")
            throw e
        } finally {
            // stop is idempotent, so a block that already stopped the recorder is harmless here.
            recorder.stop()
        }
    }

    /** Starts one trace, or returns null when the name is unusable or the SDK fails. */
    private fun createTrace(name: String): FirebaseTrace? {
        val safeName = TelemetrySanitizer.sanitizeTraceName(name)
        if (safeName == null) {
            Timber.w("Dropping trace with unusable name: %s", name)
            return null
        }
        return runCatching {
            FirebasePerformance.getInstance().newTrace(safeName).apply { start() }
        }.onFailure { Timber.d(it, "Could not start trace %s", safeName) }
            .getOrNull()
            ?.let { FirebaseTrace(it) }
    }

    /** Single-owner span facade over one live SDK trace handle. */
    private class FirebaseTrace(private val trace: Trace) : MetricRecorder {
        /**
         * Plain fields with no locking: one owner uses a trace at a time.
         */
        private var outcomeRecorded = false
        private var stopped = false
        private val attributeKeys = LinkedHashSet<String>()
        private val metricNames = LinkedHashSet<String>()

        override fun putAttribute(key: String, value: String) {
            val safeKey = TelemetrySanitizer.sanitizeAttributeKey(key)
            if (safeKey == null) {
                Timber.w("Dropping trace attribute with unusable key: %s", key)
                return
            }
            // A key already held may be rewritten even at the limit, since that takes no new slot.
            if (safeKey !in attributeKeys && attributeKeys.size >= ATTRIBUTE_LIMIT) {
                Timber.w(
                    "Trace already holds %d attributes; dropping %s",
                    ATTRIBUTE_LIMIT,
                    safeKey
                )
                return
            }
            runCatching {
                trace.putAttribute(safeKey, TelemetrySanitizer.sanitizeAttributeValue(key, value))
                // Counted only after the SDK accepted it, so a failed put frees its slot.
                attributeKeys.add(safeKey)
            }.onFailure { Timber.d(it, "putAttribute failed: %s", safeKey) }
        }

        override fun mark(outcome: String) {
            // Set before the put, so even a dropped outcome attribute suppresses the "success"
            // fallback.
            outcomeRecorded = true
            putAttribute("outcome", outcome)
        }

        override fun recordDuration(name: String, value: Long) {
            // Metric names follow the attribute-key rules, 40 characters at most.
            validateMetricName(name)?.let { safeName ->
                runCatching {
                    trace.putMetric(safeName, value)
                }.onFailure { Timber.d(it, "putMetric failed: %s", safeName) }
            }
        }

        private fun validateMetricName(name: String): String? {
            val safeName = TelemetrySanitizer.sanitizeAttributeKey(name)
            if (safeName == null) {
                Timber.w("Dropping trace metric with unusable name: %s", name)
                return null
            }
            // Metrics are capped at 32 distinct names per trace
            // (re-recording a name is an overwrite, not a new slot).
            if (safeName !in metricNames && metricNames.size >= METRIC_LIMIT) {
                Timber.w("Trace already holds the metric limit; dropping %s", safeName)
                return null
            }
            // The slot is taken before putMetric runs, so a failing SDK call still counts toward
            // the 32.
            metricNames.add(safeName)
            return safeName
        }

        /** Records the fallback outcome unless the owner already marked an explicit one. */
        fun recordOutcomeOnce(outcome: String) {
            if (!outcomeRecorded) mark(outcome)
        }

        override fun stop() {
            // Second and later calls return here without touching the SDK.
            if (stopped) return
            stopped = true
            runCatching { trace.stop() }
                .onFailure { Timber.d(it, "Could not stop trace") }
        }
    }

    private companion object {
        /** Most distinct attribute keys kept per trace. */
        const val ATTRIBUTE_LIMIT = 5

        /** Most distinct metric names kept per trace. */
        const val METRIC_LIMIT = 32
    }
}
