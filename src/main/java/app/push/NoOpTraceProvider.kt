package app.push

/** Inert [RecorderFactory] that runs every block with [NoOpTrace]. */
internal class NoOpTraceProvider : RecorderFactory {
    /**
     * Never null, so callers need no fallback for a missing recorder.
     */
    override fun createRecorder(name: String): MetricRecorder = NoOpTrace
    override suspend fun <T> withRecorder(name: String, block: suspend (MetricRecorder) -> T): T =
        block(NoOpTrace)
}
