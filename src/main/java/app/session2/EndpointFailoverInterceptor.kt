/*
 * Retries an OkHttp request against several candidate URLs. EndpointUrls2 supplies the candidates
 * and the health group, and FailoverHealthTracker sets their order. The candidates are tried in
 * that order, and each outcome is recorded with the tracker. The first successful response is
 * returned. An unsuccessful response is also returned when its code is not a failover code or no
 * candidate remains. If every attempt fails with an IOException, the last one is thrown.
 */
package app.session2

import android.content.Context
import com.mellemex.uturn.lib.network.UturnEndpointId
import app.endpoint.EndpointUrls2
import app.endpoint.FailoverHealthTracker
import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A timeout left null keeps the chain's own value for that timeout.
 */
internal class EndpointFailoverInterceptor(
    context: Context,
    private val endpointIds: Set<UturnEndpointId>,
    private val connectTimeoutSeconds: Int? = null,
    private val readTimeoutSeconds: Int? = null,
    private val writeTimeoutSeconds: Int? = null,
) : Interceptor {

    private val appContext = context.applicationContext
    private val healthStore = EndpointUrls2(appContext)
    private val endpointTracker = FailoverHealthTracker(appContext)

    private fun Request.withEndpoint(endpointId: String): Request {
        // Returns the receiver unchanged when endpointId equals the URL as text, so no rebuild is
        // needed.
        if (endpointId == url.toString()) return this
        return this.newBuilder()
            .url(endpointId)
            .build()
    }

    private fun Interceptor.Chain.applyTimeouts(): Interceptor.Chain {
        // Each non-null timeout is layered onto the chain in turn. The receiver is never changed.
        var updatedChain = this
        connectTimeoutSeconds?.let { updatedChain = updatedChain.withConnectTimeout(it, TimeUnit.SECONDS) }
        readTimeoutSeconds?.let { updatedChain = updatedChain.withReadTimeout(it, TimeUnit.SECONDS) }
        writeTimeoutSeconds?.let { updatedChain = updatedChain.withWriteTimeout(it, TimeUnit.SECONDS) }
        return updatedChain
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val targetCandidates = healthStore.resolveToFiles(request.url.toString(), endpointIds)
        // With zero or one candidate, the request goes through unchanged and the tracker records
        // nothing.
        if (targetCandidates.size <= 1) {
            return chain.proceed(request)
        }

        val currentEndpoint = healthStore.matchEndpointName(
            request.url.toString(),
            endpointIds
        )
        val candidates = endpointTracker.prioritizeHealthy(targetCandidates, currentEndpoint)

        var lastIOException: IOException? = null

        candidates.forEachIndexed { index, endpointId ->
            val isBlocked = endpointTracker.isBlocked(endpointId, currentEndpoint)
            val alternateCandidates = candidates.drop(index + 1)
            val hasUnblockedAlternateCandidate = alternateCandidates.any { candidate ->
                !endpointTracker.isBlocked(candidate, currentEndpoint)
            }
            // A blocked candidate is skipped only while a later one is unblocked. For candidates
            // [A, B, C] with A blocked and B unblocked, A is skipped. A blocked last candidate is
            // still tried.
            val skipBecauseBlocked = isBlocked && hasUnblockedAlternateCandidate

            if (skipBecauseBlocked) {
                return@forEachIndexed
            }

            val requestForEndpoint = request.withEndpoint(endpointId)

            try {
                // Timeouts are applied again for each attempt.
                val response = chain
                    .applyTimeouts()
                    .proceed(requestForEndpoint)

                if (response.isSuccessful) {
                    endpointTracker.clearFailures(endpointId, currentEndpoint)
                    return response
                }

                endpointTracker.markFailure(
                    candidateUrl = endpointId,
                    failureCode = response.code,
                    healthGroup = currentEndpoint
                )

                // A failover code with another candidate left moves on to the next candidate. Any
                // other unsuccessful response goes back to the caller.
                val canTryNext =
                    endpointTracker.isFailureCode(response.code) && index + 1 < candidates.size
                if (canTryNext) {
                    // The discarded response is closed before the next attempt.
                    response.close()
                    return@forEachIndexed
                }

                return response

            } catch (e: IOException) {
                lastIOException = e
                endpointTracker.markHostFailure(endpointId, currentEndpoint)
                // Continue with next failover endpoint when endpoint is unreachable.
            }
        }

        // Throws the most recent IOException. The generic exception covers the case where none was
        // recorded.
        throw lastIOException
            ?: IOException("All endpoint candidates failed for ${request.url}")
    }
}
