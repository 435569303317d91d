package app.endpoint

import com.mellemex.uturn.lib.network.UturnEndpointDefinition
import com.mellemex.uturn.lib.network.UturnEndpointId
import java.net.URI

/**
 * Host- and path-aware endpoint URL helpers.
 */
object EndpointUrls {

    /**
     * Applies the user-selected traffic mode to one endpoint definition.
     *
     * Normal mode leaves definitions untouched. Half-traffic mode points the download mirrors,
     * the J2ME storage and, when [cacheEnabled] is set, the Pico storage at a single fixed mirror;
     * every other endpoint is returned unchanged.
     */
    fun applyTrafficOverride(
        definition: UturnEndpointDefinition,
        selection: TrafficMode,
        cacheEnabled: Boolean = false,
    ): UturnEndpointDefinition {
        // Any mode other than half traffic leaves every endpoint as defined.
        if (selection != TrafficMode.HALF_TRAFFIC) return definition
        val override = when (definition.id) {
            UturnEndpointId.PICO_STORAGE -> {
                // Without the cache flag, Pico storage keeps its own bases; this return leaves the
                // function, not just the when.
                if (!cacheEnabled) return definition
                "https://primary-mirror.example/pico"
            }
            UturnEndpointId.J2ME_STORAGE -> "https://primary-mirror.example/j2me/games"
            UturnEndpointId.DOWNLOAD_MIRRORS -> "https://primary-mirror.example"
            else -> return definition
        }
        // Only the base list changes: the endpoint is reduced to one mirror.
        return definition.copy(bases = listOf(override))
    }

    /**
     * Puts the known mirrors among [bases] first, in the order storage mirror over HTTPS,
     * primary mirror over HTTP, primary mirror over HTTPS, storage mirror over HTTP, followed by
     * the entries of [original] that are not known mirrors, without duplicates.
     * Returns [original] unchanged when [bases] contains no known mirror.
     */
    fun prioritizeMirrors(bases: List<String>, original: List<String>): List<String> {
        val mirrors = bases.filter { isKnownMirror(it) }
        if (mirrors.isEmpty()) return original
        // The non-null host is guaranteed because isKnownMirror already parsed these and matched
        // the host.
        val storageMirrors = mirrors.filter { URI(it).host.equals("storage-mirror.example", ignoreCase = true) }
        val primaryMirrors = mirrors.filter { URI(it).host.equals("primary-mirror.example", ignoreCase = true) }
        return (
            storageMirrors.map { replaceScheme(it, "https") } +
                primaryMirrors.map { replaceScheme(it, "http") } +
                primaryMirrors.map { replaceScheme(it, "https") } +
                storageMirrors.map { replaceScheme(it, "http") } +
                original.filterNot { isKnownMirror(it) }
            ).distinct()
    }

    fun replaceScheme(value: String, scheme: String): String =
        scheme + value.substring(value.indexOf(':'))

    /**
     * Unparsable input counts as not a mirror. Scheme and host compare case-insensitively.
     */
    fun isKnownMirror(value: String): Boolean = runCatching {
        val uri = URI(value)
        uri.scheme?.lowercase() in setOf("http", "https") && uri.host?.lowercase() in setOf("primary-mirror.example", "storage-mirror.example")
    }.getOrDefault(false)

    /**
     * Pure URL shape translator. Given the url the server actually served ([currentUrl]),
     * the endpoint it was served from ([definition]), and the candidate endpoint
     * ([candidateDefinition]), returns the candidate URL that follows [currentUrl] for the
     * same resource, or the candidate's last URL when [currentUrl] is not one of them.
     * Returns null if the path cannot be translated, is not covered by [supportedPrefixes],
     * or [currentUrl] is already the candidate's last URL.
     */
    fun resolveNextUrl(
        currentUrl: String,
        definition: UturnEndpointDefinition,
        supportedPrefixes: List<String>,
        candidateDefinition: UturnEndpointDefinition
    ): String? {
        val currentUri = runCatching { URI(currentUrl) }.getOrNull() ?: return null
        if (currentUri.scheme?.lowercase() !in setOf("http", "https")) return null
        // rawPath keeps percent-encoding, so the remainder is reused unchanged in candidate URLs.
        val path = currentUri.rawPath ?: return null
        if (path.isNullOrBlank()) return null

        // A base matches only on the same host and the same port, where -1 means no port. Its path
        // must equal the path or end at a '/' boundary, so "/j2me" never matches "/j2me2". A base
        // with an empty path matches every path, and the longest base path wins.
        val matchedBase = definition.bases
            .mapNotNull { runCatching { URI(it) }.getOrNull() }
            .asSequence()
            .filter { base ->
                base.host?.equals(currentUri.host, ignoreCase = true) == true &&
                    base.port == currentUri.port &&
                    (base.rawPath ?: "").trimEnd('/').let { basePath ->
                        basePath.isEmpty() || path == basePath || path.startsWith("$basePath/")
                    }
            }
            .maxByOrNull { it.rawPath?.length ?: 0 }

        // With no matched base the whole path becomes the remainder. Base ".../j2me/games" with
        // path "/j2me/games/x.jar" gives "/x.jar".
        val remainder = path.removePrefix((matchedBase?.rawPath ?: "").trimEnd('/'))
        // An empty prefix list disables translation entirely.
        if (supportedPrefixes.isEmpty()) return null

        val isSupported = supportedPrefixes.any { remainder.startsWith(it) }
        if (!isSupported) return null

        // The query is carried over; any fragment is dropped.
        val candidateUrl = ResolvedEndpoint(candidateDefinition).resolveAgainst(remainder + currentUri.rawQuery?.let { "?$it" }.orEmpty())
        // The match is by exact string, so a case or slash difference counts as not found.
        val currentIndex = candidateUrl.indexOf(currentUrl)
        if (currentIndex < 0) return candidateUrl.last()

        // Null when the current URL is already the last candidate.
        return candidateUrl.getOrNull(currentIndex + 1)
    }

}
