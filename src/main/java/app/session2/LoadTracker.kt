package app.session2

import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import app.push.RecorderFactory

object LoadTracker {
    /**
     * Wraps load with recorder lifecycle, body count, and non-success marking.
     */
    suspend fun <D : Operation.Data> runTrackedLoad(
        recorderFactory: RecorderFactory,
        name: String,
        source: String = "initial",
        countOf: (D) -> Int? = { _ -> null },
        load: suspend () -> ApolloResponse<D>,
    ): ApolloResponse<D> = recorderFactory.withRecorder(name) { recorder ->
        recorder.putAttribute("trigger", source)
        val response = load()
        val body = response.data
        // An error or a missing body is marked as failure and skips counting.
        if (response.hasErrors() || body == null) {
            recorder.mark("failure")
            return@withRecorder response
        }

        // The default countOf returns null, so nothing is recorded; a count of 0 also marks
        // "empty".
        countOf(body)?.let { count ->
            recorder.recordDuration("items_loaded", count.toLong())
            if (count == 0) recorder.mark("empty")
        }
        response
    }

    /** The same tracked load under the names the platform list passes. */
    suspend fun <D : Operation.Data> runTrackedLoad(
        performanceTracer: RecorderFactory,
        key: String,
        loader: suspend () -> ApolloResponse<D>,
        resultCount: (D) -> Int?,
    ): ApolloResponse<D> = runTrackedLoad(performanceTracer, key, countOf = resultCount, load = loader)
}

/** The tracked load under the names the ROM detail repository passes. */
suspend fun <D : Operation.Data> RecorderFactory.runTrackedLoad(
    traceName: String,
    loadType: String,
    load: suspend () -> ApolloResponse<D>,
): ApolloResponse<D> = LoadTracker.runTrackedLoad(this, traceName, loadType, load = load)

/** The tracked load under the names the subscription plans pass. */
suspend fun <D : Operation.Data> RecorderFactory.runTrackedLoad(
    traceName: String,
    getItemCount: (D) -> Int?,
    load: suspend () -> ApolloResponse<D>,
): ApolloResponse<D> = LoadTracker.runTrackedLoad(this, traceName, countOf = getItemCount, load = load)
