package app.push

/** Boundaries of the coarse buckets telemetry reports counts in (see TelemetrySanitizer.bucketize). */
object TelemetryBuckets {
    object ItemCount {
        fun ranges(): List<Long> = listOf(1L, 5L, 10L)
    }
}
