package app.push

interface RecorderFactory {
    fun createRecorder(name: String): MetricRecorder?

    /**
     * Suspending form: the continuation carries the caller's coroutine, and block is run with a
     * recorder.
     */
    suspend fun <T> withRecorder(name: String, block: suspend (MetricRecorder) -> T): T
}
