package endpoints

import android.content.Context
import app.endpoint.EndpointRegistry
import com.mellemex.uturn.lib.network.UturnEndpointId

/**
 * Lists the mirrors of a music audio URL: the same path on every base of the endpoint it was
 * served from, in the registry's order.
 */
class MusicAudioEndpointOverrides(context: Context) {
    private val registry = EndpointRegistry(context)

    /** Mirrors of [url] from the first of [endpointIds] whose bases it starts with; empty if none. */
    fun forEndpoint(url: String, endpointIds: List<UturnEndpointId>): List<String> {
        for (id in endpointIds) {
            val endpoint = registry.getEndpoint(id)
            val base = endpoint.candidates.firstOrNull { url.startsWith(it, ignoreCase = true) } ?: continue
            val path = url.substring(base.length)
            return endpoint.candidates.map { endpoint.joinPath(it, path) }
        }
        return emptyList()
    }
}
