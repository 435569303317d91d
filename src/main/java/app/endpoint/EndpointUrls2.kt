/*
 * Builds the app's remote URLs from endpoint configuration held by EndpointRegistry. Each public
 * method looks up a ResolvedEndpoint for a fixed UturnEndpointId. It then takes its primary URL,
 * resolves a path against the first candidate, or resolves against every candidate to get a
 * fallback list. Several builders check their inputs with require, which throws
 * IllegalArgumentException before any URL is formed. resolveToFiles and matchEndpointName work the
 * other way: they find which endpoint's candidate base an absolute URL falls under. Nothing is
 * cached here, so each call reads the registry's current state.
 */
package app.endpoint

import android.content.Context
import android.net.Uri
import com.mellemex.uturn.lib.network.UturnEndpointDefinition
import com.mellemex.uturn.lib.network.UturnEndpointId

@javax.inject.Singleton
class EndpointUrls2 @javax.inject.Inject constructor(private val configStore: EndpointRegistry) {

    /**
     * Builds its own new EndpointRegistry from the Context instead of receiving the injected one.
     */
    constructor(context: Context) : this(EndpointRegistry(context))

    /**
     * relativePath holds the path and query left after the candidate base, with a leading slash
     * when a path remains.
     */
    private data class AbsoluteEndpointMatch(
        val endpoint: ResolvedEndpoint,
        val relativePath: String,
    )

    /**
     * Used only as an argument to EndpointUrls.resolveNextUrl in rewriteToMirror.
     */
    private val romPathPrefixes = listOf(
        "/roms_encrypted/",
        "/psp/",
        "/nds/",
        "/scd/",
        "/saturn/",
        "/lynx/",
        "/psx/",
        "/ps2/",
    )

    private companion object {
        // The set musicSearchUrl accepts; membership is case-sensitive, so "Albums" is rejected.
        val musicSearchCollections = setOf(
            "platforms",
            "albums",
            "tracks",
            "featured_albums",
            "featured_tracks",
        )

        // Checked with matches(), so the whole id must be 1 to 200 letters, digits, dots,
        // underscores, plus signs or hyphens; a slash can never appear.
        val skinIdPattern = Regex("[A-Za-z0-9._+\\-]{1,200}")
        // Semantic-version form with no leading zeros in numeric parts: "1.2.3-beta.1+build.5"
        // passes, "01.2.3" and "1.2" fail.
        val skinVersionPattern = Regex(
            "^(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-((?:0|[1-9]\\d*|\\d*[A-Za-z-][0-9A-Za-z-]*)(?:\\.(?:0|[1-9]\\d*|\\d*[A-Za-z-][0-9A-Za-z-]*))*))?(?:\\+([0-9A-Za-z-]+(?:\\.[0-9A-Za-z-]+)*))?$",
        )
    }

    /**
     * Each of these API getters returns primary() as is, with no path appended.
     */
    fun aclApiUrl(): String {
        return endpointFor(UturnEndpointId.ACL_API).primary()
    }

    fun gamesApiUrl(): String {
        return endpointFor(UturnEndpointId.GAMES_API).primary()
    }

    fun orderApiUrl(): String {
        return endpointFor(UturnEndpointId.ORDER_API).primary()
    }

    fun meApiUrl(): String {
        return endpointFor(UturnEndpointId.ME_API).primary()
    }

    /**
     * Unlike the other API getters, this one goes through resolveFirst with an empty path.
     */
    fun legacyAuthUrl(): String {
        return endpointFor(UturnEndpointId.LEGACY_AUTH_API).resolveFirst("")
    }

    fun rubikaPageUrl(): String {
        return endpointFor(UturnEndpointId.COMMUNITY_RUBIKA_PAGE).primary()
    }

    fun instagramPageUrl(): String {
        return endpointFor(UturnEndpointId.COMMUNITY_INSTAGRAM_PAGE).primary()
    }

    fun telegramPageUrl(): String {
        return endpointFor(UturnEndpointId.COMMUNITY_TELEGRAM_PAGE).primary()
    }

    fun communityPageUrl(): String {
        return endpointFor(UturnEndpointId.COMMUNITY_PAGE).primary()
    }

    /**
     * The guide getters delegate to supportPageUrl, so "controller" becomes
     * support/new_guide/controller.html on SUPPORT_SITE.
     */
    fun controllerGuideUrl(): String {
        return supportPageUrl("controller")
    }

    fun ps2GuideUrl(): String {
        return supportPageUrl("ps2")
    }

    fun bluetoothGuideUrl(): String {
        return supportPageUrl("bluetooth")
    }

    /**
     * The path is passed through unchanged; no slash is added.
     */
    fun endpointUrl(id: UturnEndpointId, relativePath: String): String {
        return endpointFor(id).resolveFirst(relativePath)
    }

    fun assetCdnUrl(path: String): String {
        return endpointFor(UturnEndpointId.ASSET_CDN).resolveFirst(path)
    }

    /**
     * Returns one URL per candidate; ensureLeadingSlash turns "cores/a.so" into "/cores/a.so"
     * first.
     */
    fun coreStorageFiles(relativePath: String): List<String> {
        return endpointFor(UturnEndpointId.CORE_STORAGE).resolveAgainst(ensureLeadingSlash(relativePath))
    }

    fun coreArtifactFiles(endpointId: UturnEndpointId, relativePath: String): List<String> {
        // Any id other than CORE_STORAGE or PICO_STORAGE throws IllegalArgumentException.
        require(endpointId == UturnEndpointId.CORE_STORAGE || endpointId == UturnEndpointId.PICO_STORAGE) {
            "Endpoint $endpointId is not a core artifact source"
        }
        return endpointFor(endpointId).resolveAgainst(ensureLeadingSlash(relativePath))
    }

    fun dsRuntimeFiles(relativePath: String): List<String> {
        return endpointFor(UturnEndpointId.DS_RUNTIME_STORAGE).resolveAgainst(ensureLeadingSlash(relativePath))
    }

    fun ps2RuntimeFiles(relativePath: String): List<String> {
        return endpointFor(UturnEndpointId.PS2_RUNTIME_STORAGE).resolveAgainst(ensureLeadingSlash(relativePath))
    }

    fun dreamcastRuntimeFiles(relativePath: String): List<String> {
        return endpointFor(UturnEndpointId.DREAMCAST_RUNTIME_STORAGE).resolveAgainst(ensureLeadingSlash(relativePath))
    }

    fun downloadMirrorFiles(relativePath: String): List<String> {
        return endpointFor(UturnEndpointId.DOWNLOAD_MIRRORS).resolveAgainst(ensureLeadingSlash(relativePath))
    }

    /**
     * Unlike the storage methods above, the path is not given a leading slash.
     */
    fun staticCdnFiles(relativePath: String): List<String> {
        return endpointFor(UturnEndpointId.STATIC_CDN).resolveAgainst(relativePath)
    }

    /**
     * The archive getters return the candidate list itself, with nothing appended.
     */
    fun garranixAssetsArchive(): List<String> {
        return endpointFor(UturnEndpointId.GARRANIX_ASSETS_ARCHIVE).candidates
    }

    fun biosArchive(): List<String> {
        return endpointFor(UturnEndpointId.BIOS_ARCHIVE).candidates
    }

    fun saturnBiosArchive(): List<String> {
        return endpointFor(UturnEndpointId.SATURN_BIOS_ARCHIVE).candidates
    }

    fun garranixCheatFiles(): List<String> {
        return endpointFor(UturnEndpointId.CHEAT_STORAGE)
            .resolveAgainst("garranix_cheats.zip")
            .filter { it.startsWith("https://", ignoreCase = true) || EndpointUrls.isKnownMirror(it) }
    }

    /**
     * For systemId " NES " and romKey "Mario ", the path is "nes/Mario.cht".
     */
    fun cheatFile(systemId: String, romKey: String): List<String> {
        return endpointFor(UturnEndpointId.CHEAT_STORAGE).resolveAgainst(
            systemId.trim().lowercase() + "/" + romKey.trim() + ".cht",
        )
    }

    fun javaGameFiles(filename: String): List<String> {
        // The whole name must be 36 hex digits or hyphens followed by .jar or .jad; hyphen
        // positions are not checked.
        require(
            Regex("^[0-9a-fA-F-]{36}\\.(jar|jad)$").matches(filename),
        ) { "Invalid Java game artifact" }
        return endpointFor(UturnEndpointId.J2ME_STORAGE).resolveAgainst(filename)
    }

    fun cartArtifacts(
        id: String,
    ): List<String> {
        // Reads the transport mode on each call and applies EndpointUrls.applyTrafficOverride to
        // the PICO definition. It then wraps the result in a new ResolvedEndpoint instead of using
        // the registry's resolved one.
        val definition: UturnEndpointDefinition = EndpointUrls.applyTrafficOverride(
            endpointFor(UturnEndpointId.PICO_STORAGE).definition,
            configStore.getTransportMode(),
            true,
        )
        return ResolvedEndpoint(
            definition = definition,
        ).resolveAgainst("carts/${validPicoGameId(id)}.p8.png")
    }

    /**
     * Uses the registry's PICO endpoint directly, without the traffic override that cartArtifacts
     * applies.
     */
    fun picoThumbnailUrl(id: String): String {
        return endpointFor(UturnEndpointId.PICO_STORAGE)
            .resolveFirst("thumbnails/${validPicoGameId(id)}.png")
    }

    fun titleThemeAudioFiles(
        platformId: String,
        romKey: String,
    ): List<String> {
        // Uri.encode escapes spaces and slashes in the rom key, so "Super Mario" becomes
        // "Super%20Mario.mp3".
        return endpointFor(UturnEndpointId.TITLE_THEME_AUDIO_CDN).resolveAgainst(
            "${platformId.trim().lowercase()}/${Uri.encode(romKey.trim())}.mp3",
        )
    }

    fun selleTraFiles(
        skinId: String,
        version: String,
    ): List<String> {
        // Both values are trimmed before validation, so the checked strings are the ones placed in
        // the filename, e.g. "classic" and "1.0.0" give "classic-1.0.0.uturnskin".
        val normalizedId = skinId.trim()
        val normalizedVersion = version.trim()
        require(skinIdPattern.matches(normalizedId)) { "Invalid touch skin id" }
        require(skinVersionPattern.matches(normalizedVersion)) { "Invalid touch skin version" }
        return endpointFor(UturnEndpointId.TOUCH_SKIN_STORAGE)
            .resolveAgainst("$normalizedId-$normalizedVersion.uturnskin")
    }

    /**
     * The media getters insert the filename raw and append an extension: "intro" gives
     * "movies/intro.mp4".
     */
    fun movieUrl(filename: String): String {
        return endpointFor(UturnEndpointId.STATIC_CDN).resolveFirst("movies/$filename.mp4")
    }

    fun webpUrl(filename: String): String {
        return endpointFor(UturnEndpointId.STATIC_CDN).resolveFirst("webp/$filename.webp")
    }

    fun gifUrl(filename: String): String {
        return endpointFor(UturnEndpointId.STATIC_CDN).resolveFirst("gifs/$filename.gif")
    }

    fun trustedTimeApiUrl(): String {
        return endpointFor(UturnEndpointId.TRUSTED_TIME_API).primary()
    }

    fun timestampFiles(): List<String> {
        // Resolves "timestamp/" against every candidate, while trustedTimeApiUrl returns only the
        // primary.
        return endpointFor(UturnEndpointId.TRUSTED_TIME_API).resolveAgainst("timestamp/")
    }

    fun musicSearchUrl(collection: String): String {
        val normalized = collection.trim()
        // The trimmed value is both checked and used in the path.
        require(normalized in musicSearchCollections) {
            "Unsupported music search collection: $collection"
        }
        return endpointFor(UturnEndpointId.MUSIC_CATALOG_SEARCH_API)
            .resolveFirst("collections/$normalized/documents/search")
    }

    fun romSearchUrl(): String {
        return endpointFor(UturnEndpointId.ROM_CATALOG_SEARCH_API).resolveFirst("search")
    }

    fun transformationServiceUrl(): String {
        return endpointFor(UturnEndpointId.TRANSFORMATION_SERVICE).resolveFirst("/")
    }

    fun blurredImageUrl(filename: String, accessToken: String): String {
        // Only one leading slash is removed and the token is percent-encoded: "/a.jpg" with token
        // "x y" gives "a.jpg?key=blur&access_token=x%20y".
        return endpointFor(UturnEndpointId.TRANSFORMATION_SERVICE).resolveFirst(
            "${filename.trim().removePrefix("/")}?key=blur&access_token=${Uri.encode(accessToken)}",
        )
    }

    fun supportOkUrl(): String {
        return endpointFor(UturnEndpointId.SUPPORT_SITE).resolveFirst("ok")
    }

    fun supportPageUrl(pageSlug: String): String {
        return endpointFor(UturnEndpointId.SUPPORT_SITE).resolveFirst(
            "support/new_guide/${pageSlug.trim()}.html",
        )
    }

    /**
     * Returns false for null, blank or unparseable input. Otherwise it compares the host
     * case-insensitively with the SUPPORT_SITE primary's host and tests the path with a plain
     * prefix check; scheme and port are not compared.
     */
    fun isSupportUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        val expectedHost = Uri.parse(endpointFor(UturnEndpointId.SUPPORT_SITE).primary()).host.orEmpty()
        return uri.host.equals(expectedHost, ignoreCase = true) &&
            uri.path.orEmpty().startsWith("/support")
    }

    fun isHalfTraffic(): Boolean {
        return configStore.getTransportMode() == TrafficMode.HALF_TRAFFIC
    }

    fun resolveToFiles(rawUrl: String, endpointIds: Set<UturnEndpointId>): List<String> {
        // Endpoints are tried in set iteration order and the first match wins. With a base path
        // "/app" and a URL path "/app/img/a.png" with query "v=2", the relative path is
        // "/img/a.png?v=2", which is then expanded over every candidate. On a parse failure or no
        // match, the raw URL comes back as a single-item list.
        val uri = runCatching { Uri.parse(rawUrl) }.getOrNull() ?: return listOf(rawUrl)
        val match = endpointIds.firstNotNullOfOrNull { endpointId ->
            findAbsoluteMatch(endpointFor(endpointId), uri)
        } ?: return listOf(rawUrl)
        return match.endpoint.resolveAgainst(match.relativePath)
    }

    fun matchEndpointName(rawUrl: String, endpointIds: Set<UturnEndpointId>): String {
        val uri = runCatching { Uri.parse(rawUrl) }.getOrNull() ?: return "default"
        // Returns the enum name of the first matching endpoint's id, or "default".
        return endpointIds.firstNotNullOfOrNull { endpointId ->
            findAbsoluteMatch(endpointFor(endpointId), uri)?.endpoint?.definition?.id
        }?.name ?: "default"
    }

    /**
     * The id set here matches the one in cdnEndpointName, so a URL's file list and its reported
     * name come from the same endpoint.
     */
    fun cdnFilesFor(rawUrl: String): List<String> {
        return resolveToFiles(
            rawUrl,
            setOf(
                UturnEndpointId.ASSET_CDN,
                UturnEndpointId.STATIC_CDN,
                UturnEndpointId.COMMUNITY_COMMENT_MEDIA_CDN,
                UturnEndpointId.MUSIC_IMAGE_CDN,
                UturnEndpointId.PICO_STORAGE,
            ),
        )
    }

    fun cdnEndpointName(rawUrl: String): String {
        return matchEndpointName(
            rawUrl,
            setOf(
                UturnEndpointId.ASSET_CDN,
                UturnEndpointId.STATIC_CDN,
                UturnEndpointId.COMMUNITY_COMMENT_MEDIA_CDN,
                UturnEndpointId.MUSIC_IMAGE_CDN,
                UturnEndpointId.PICO_STORAGE,
            ),
        )
    }

    fun rewriteToMirror(currentUrl: String): String? {
        val endpointId = UturnEndpointId.DOWNLOAD_MIRRORS
        // The raw registry definition and the resolved one are both passed along. A null result
        // falls back to currentUrl, so this method returns a non-null value.
        return EndpointUrls.resolveNextUrl(
            currentUrl,
            legacyEndpointFor(endpointId).definition,
            romPathPrefixes,
            endpointFor(endpointId).definition,
        ) ?: currentUrl
    }

    private fun validPicoGameId(id: String): String {
        val normalized = id.trim()
        // isDigit accepts any Unicode digit, not only ASCII 0-9.
        require(normalized.isNotEmpty() && normalized.all { it.isDigit() }) {
            "Invalid PICO game id"
        }
        return normalized
    }

    private fun endpointFor(endpointId: UturnEndpointId): ResolvedEndpoint {
        // Each URL builder calls the registry afresh through this.
        return configStore.getEndpoint(endpointId)
    }

    private fun legacyEndpointFor(endpointId: UturnEndpointId): ResolvedEndpoint {
        // Uses getRawEndpoint; only rewriteToMirror calls this.
        return configStore.getRawEndpoint(endpointId)
    }

    // Finds the first candidate base URL with the same origin whose path prefixes the given URI,
    // and returns the remaining path and query relative to that base.
    private fun findAbsoluteMatch(endpoint: ResolvedEndpoint, uri: Uri): AbsoluteEndpointMatch? {
        endpoint.candidates.forEach { candidate ->
            val baseUri = Uri.parse(candidate)
            if (!baseUri.sameOrigin(uri)) {
                return@forEach
            }

            // Trimming the trailing slash makes base paths "/app/" and "/app" behave the same.
            val basePath = baseUri.encodedPath.orEmpty().trimEnd('/')
            val urlPath = uri.encodedPath.orEmpty()
            val remainder = when {
                basePath.isEmpty() -> urlPath
                urlPath == basePath -> ""
                // Requiring a following slash keeps base "/app" from matching "/apple".
                urlPath.startsWith("$basePath/") -> urlPath.removePrefix(basePath)
                else -> return@forEach
            }
            // Encoded forms are used, so percent escapes carry through unchanged; a blank query is
            // dropped.
            val relativePath = buildString {
                if (remainder.isNotBlank()) {
                    if (!remainder.startsWith('/')) {
                        append('/')
                    }
                    append(remainder)
                }
                uri.encodedQuery?.takeIf { it.isNotBlank() }?.let {
                    append('?')
                    append(it)
                }
            }
            return AbsoluteEndpointMatch(
                endpoint = endpoint,
                relativePath = relativePath,
            )
        }
        // Reached only when no candidate shares the origin and path prefix.
        return null
    }

    private fun ensureLeadingSlash(path: String): String {
        // An empty path becomes "/".
        return if (path.startsWith('/')) path else "/$path"
    }

    private fun Uri.sameOrigin(other: Uri): Boolean {
        // Scheme and host compare case-insensitively. Two null hosts also compare equal.
        return scheme.equals(other.scheme, ignoreCase = true) &&
            host.equals(other.host, ignoreCase = true) &&
            effectivePort(this) == effectivePort(other)
    }

    private fun effectivePort(uri: Uri): Int {
        // Fills in the default port, so https with an explicit 443 matches https with none. Two
        // URIs with another scheme and no port both give -1 and compare equal.
        return when {
            uri.port != -1 -> uri.port
            uri.scheme.equals("https", ignoreCase = true) -> 443
            uri.scheme.equals("http", ignoreCase = true) -> 80
            else -> -1
        }
    }
}
