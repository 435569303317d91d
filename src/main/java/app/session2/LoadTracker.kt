package app.session2

import app.network.ApiResponse
import app.network.ListResponse.ArcadeNaming
import app.push.RecorderFactory

object LoadTracker {
    /**
     * Wraps load with recorder lifecycle, body count, and non-success marking.
     */
    suspend fun runTrackedLoad(
        recorderFactory: RecorderFactory,
        name: String,
        source: String = "initial",
        countOf: (ArcadeNaming) -> Int? = { _ -> null },
        load: suspend () -> ApiResponse,
    ): ApiResponse = recorderFactory.withRecorder(name) { recorder ->
        recorder.putAttribute("trigger", source)
        val response = load()
        val body = response.body
        // An error or a missing body is marked as failure and skips counting.
        if (response.isError() || body == null) {
            recorder.mark("failure")
            return@withRecorder response
        }

        // The default countOf returns null, so nothing is recorded; a count of 0 also marks
        // "empty".
        countOf(body)?.let { count ->
            recorder.recordDuration("items_loaded", count)
            if (count == 0) recorder.mark("empty")
        }
        response
    }
}
