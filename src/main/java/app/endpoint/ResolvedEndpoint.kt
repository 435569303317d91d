package app.endpoint

import com.mellemex.uturn.lib.network.EndpointTransportPolicy
import com.mellemex.uturn.lib.network.UturnEndpointDefinition

/**
 * The endpoint URL resolver. Holds an immutable seed [definition] and produces the
 * ordered list of URLs to try for any given relative path.
 *
 * Double-slash hygiene is centralized in [joinPath] so callers pass a clean relative path
 * (one leading slash, no trailing slash) regardless of whether the base URL ends in `/`.
 */
class ResolvedEndpoint(
    val definition: UturnEndpointDefinition,
) {
    /**
     * NONE mode does no locking, so the first read must not race across threads.
     */
    private val lazyCandidates = lazy(LazyThreadSafetyMode.NONE) { computeCandidates() }

    /** Ordered list of full base URLs to try, weighted most-preferred-first. */
    val candidates: List<String> get() = lazyCandidates.value

    /**
     * Throws when the definition has no bases.
     */
    fun primary(): String = candidates.first()

    /** Joins a relative path (leading slash, optional query string) onto every candidate in order. */
    fun resolveAgainst(relativePath: String): List<String> =
        candidates.map { base -> joinPath(base, relativePath) }

    fun resolveFirst(relativePath: String): String = resolveAgainst(relativePath).first()

    /**
     * Expands every base of the seed [definition] into the scheme variants its transport policy
     * allows, drops duplicates and lets [EndpointUrls.prioritizeMirrors] move known mirrors
     * to the front.
     */
    private fun computeCandidates(): List<String> {
        val urls = ArrayList<String>()
        for (base in definition.bases) {
            // This when is exhaustive over the policy enum, so a new policy must be handled here.
            val variants = when (definition.transportPolicy) {
                EndpointTransportPolicy.HTTPS_ONLY -> listOf(base)
                EndpointTransportPolicy.HTTPS_THEN_HTTP -> schemeVariants(base)
            }
            urls += variants
        }
        // Mirror detection uses the seed bases, not the expanded variants.
        return EndpointUrls.prioritizeMirrors(definition.bases, urls.distinct())
    }

    /**
     * Bases with any other scheme, or none, pass through as a single entry.
     */
    private fun schemeVariants(base: String): List<String> = when {
        base.startsWith("https://", ignoreCase = true) ->
            listOf(base, "http://" + base.substring("https://".length))
        base.startsWith("http://", ignoreCase = true) ->
            listOf("https://" + base.substring("http://".length), base)
        else -> listOf(base)
    }

    /** Join [base] and [relativePath]; no-op for blank paths; trims redundant slashes. */
    fun joinPath(base: String, relativePath: String): String {
        // A blank path returns the base untouched, with no slash added.
        if (relativePath.isBlank()) return base
        val path = relativePath.trim()
        val baseEndsWithSlash = base.endsWith('/')
        val pathStartsWithSlash = path.startsWith('/')
        val endsWithQueryOrFragment = path.startsWith('?') || path.startsWith('#')
        // Direct concatenation when caller already supplied the exact boundary (a query/fragment
        // marker or a matched path-slash pair). Otherwise insert exactly one slash.
        return when {
            // "?a=1" or "#x" attaches directly, giving "base?a=1".
            endsWithQueryOrFragment -> base + path
            baseEndsWithSlash && pathStartsWithSlash -> base + path.removePrefix("/")
            !baseEndsWithSlash && !pathStartsWithSlash -> base + "/" + path
            else -> base + path
        }
    }

    /**
     * Equality and hash use only the definition, since candidates are derived from it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolvedEndpoint) return false
        return definition == other.definition
    }

    override fun hashCode(): Int = definition.hashCode()

    override fun toString(): String = "ResolvedEndpoint(definition=$definition)"
}
