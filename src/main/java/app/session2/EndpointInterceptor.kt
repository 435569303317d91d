/*
 * Rewrites OkHttp requests whose first path segment is a key of ROUTES. That segment is dropped,
 * and the rest of the path goes with the route's endpoint id to EndpointUrls2, which returns the
 * new base URL. The original encoded query is then appended to it. Requests with no path segments
 * or an unknown first segment go on unchanged.
 */
package app.session2

import app.endpoint.EndpointUrls2
import com.mellemex.uturn.lib.network.UturnEndpointId
import android.content.Context
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Redirects requests whose first path segment is a route marker to the
 * configured endpoint, keeping the remaining path and the query.
 */
class EndpointInterceptor(context: Context) : Interceptor {

    private val cache = EndpointUrls2(context.applicationContext)

    data class Route(val endpointId: UturnEndpointId)

    companion object {
        private val ROUTES: Map<String, Route> = mapOf(
            "__community__" to Route(UturnEndpointId.COMMUNITY_API),
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val url = original.url

        val segments = url.pathSegments
        val marker = segments.firstOrNull() ?: return chain.proceed(original)
        val route = ROUTES[marker] ?: return chain.proceed(original)

        // Example: segments [__community__, posts, 7] give "/posts/7". A request with only the
        // marker gives "/", because joinToString adds the prefix even to an empty list.
        val trimmedPath = segments.drop(1).joinToString(separator = "/", prefix = "/")
        val baseUrl = cache.endpointUrl(route.endpointId, trimmedPath)
        val finalUrl = appendQuery(baseUrl, url.encodedQuery)

        val updated = original.newBuilder().url(finalUrl).build()
        return chain.proceed(updated)
    }

    private fun appendQuery(base: String, query: String?): String {
        if (query.isNullOrBlank()) return base
        // Joins with '&' when the base already has a query. For example, base ".../a?v=1" and
        // query "q=2" give ".../a?v=1&q=2".
        val sep = if (base.contains('?')) '&' else '?'
        return base + sep + query
    }
}
