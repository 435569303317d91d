/*
 * Retries an image request against alternative URLs when one fails, working as an OkHttp
 * interceptor. EndpointUrls2 maps the request URL to candidate URLs and an endpoint name.
 * FailoverHealthTracker orders the candidates and records failures and recoveries. intercept walks
 * that order, rewriting the request for each candidate, until one succeeds or the list ends.
 */
package app.imageloader

import android.content.Context
import app.endpoint.EndpointUrls2
import app.endpoint.FailoverHealthTracker
import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import java.io.IOException

/**
 * Tries the endpoint's candidate URLs in health order, skipping blocked ones while an unblocked one remains.
 */
class FallbackImageInterceptor(context: Context) : Interceptor {
    private val appContext: Context = context.applicationContext
    private val endpointStore: EndpointUrls2 = EndpointUrls2(appContext)
    private val endpointHealth: FailoverHealthTracker = FailoverHealthTracker(appContext)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val candidates = endpointStore.cdnFilesFor(request.url.toString())
        val endpoint = endpointStore.cdnEndpointName(request.url.toString())
        // With one candidate or none there is nothing to fall back to, so the request goes through
        // unchanged.
        if (candidates.size <= 1) return chain.proceed(request)

        var lastIoException: IOException? = null
        val orderedCandidates = endpointHealth.prioritizeHealthy(candidates, endpoint)
        orderedCandidates.forEachIndexed { index, candidate ->
            val fallbackAvailable = orderedCandidates.drop(index + 1)
                .any { !endpointHealth.isBlocked(it, endpoint) }
            // A blocked candidate is skipped only while a later one is unblocked, so blocked
            // candidates are still tried when nothing better remains.
            if (endpointHealth.isBlocked(candidate, endpoint) && fallbackAvailable) return@forEachIndexed

            val candidateRequest = rewriteRequest(request, candidate)
            try {
                val response = chain.proceed(candidateRequest)
                if (response.isSuccessful) {
                    endpointHealth.clearFailures(candidate, endpoint)
                    return response
                }
                response.code.let { endpointHealth.markFailure(candidate, it, endpoint) }
                // A response whose code the tracker does not count as a failure is returned as it
                // is, and so is the last candidate's response.
                if (!endpointHealth.isFailureCode(response.code) || index == orderedCandidates.lastIndex) {
                    return response
                }
                // Closing the discarded response releases its body before the next candidate is
                // tried.
                response.close()
            } catch (error: IOException) {
                lastIoException = error
                endpointHealth.markHostFailure(candidate, endpoint)
                if (index == orderedCandidates.lastIndex) throw error
            }
        }

        throw lastIoException ?: IOException("All image endpoint candidates failed for ${request.url}")
    }

    private fun rewriteRequest(request: Request, candidate: String): Request {
        if (candidate == request.url.toString()) return request
        return request.newBuilder().url(candidate).build()
    }
}
