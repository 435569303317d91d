/*
 * Resolves the base URLs for each endpoint id by checking three sources in order: a local base
 * from a system property, user overrides stored as JSON in shared preferences, and a built-in
 * table in the companion. For download mirrors and J2ME storage only, the user's traffic mode then
 * adjusts the result. getOverrides parses the stored JSON and caches the result, keyed on the raw
 * string, so it parses again only when the stored text changes. The three volatile fields hold
 * that cache and are written only inside the synchronized getOverrides, so other threads see a
 * consistent, current snapshot.
 */
package app.endpoint

import android.content.Context
import android.content.SharedPreferences
import preferences.SharedPreferencesProvider
import app.endpoint.EndpointUrls.applyTrafficOverride
import com.mellemex.uturn.lib.network.EndpointTransportPolicy
import com.mellemex.uturn.lib.network.UturnEndpointDefinition
import com.mellemex.uturn.lib.network.UturnEndpointId
import com.mellemex.uturn.lib.network.UturnEndpointOverrides
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * As a singleton, one instance and one override cache serve every caller in the component, so a
 * parse done for one caller is reused by all the others.
 */
@javax.inject.Singleton
class EndpointRegistry @javax.inject.Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext context: Context,
) {
    /**
     * Keeping the application context rather than the injected one means the registry, which
     * outlives any screen, never holds on to an Activity.
     */
    private val appContext = context.applicationContext
    /**
     * Preferences are read on every getOverrides and getTransportMode call rather than once, so a
     * value written elsewhere takes effect on the next lookup without restarting.
     */
    private val prefs: SharedPreferences = SharedPreferencesProvider.getPreferences(appContext)

    /**
     * Raw JSON that the current overrides were parsed from. It starts as null, which matches a
     * missing preference key, so an install with no overrides returns the empty map without
     * parsing anything.
     */
    @Volatile
    private var cachedOverridesJson: String? = null

    /**
     * The last parsed overrides object. If parsing fails or the text is blank, it falls back to an
     * empty UturnEndpointOverrides instead of staying null.
     */
    @Volatile
    private var overrides: UturnEndpointOverrides = UturnEndpointOverrides()

    /**
     * Sanitized override definitions by id, rebuilt from overrides whenever the raw JSON changes;
     * this is what callers of getOverrides receive.
     */
    @Volatile
    private var cachedDefinitions: Map<UturnEndpointId, UturnEndpointDefinition> = emptyMap()

    /**
     * The full lookup: findDefinition picks the local base, override or built-in entry, then
     * applyProxy may adjust it for the traffic mode.
     */
    fun getEndpoint(id: UturnEndpointId): ResolvedEndpoint {
        val definition = findDefinition(id)
        return ResolvedEndpoint(applyProxy(id, definition))
    }

    /**
     * Same lookup as getEndpoint but without the traffic-mode step, so download mirrors and J2ME
     * storage come back exactly as they are stored or built in.
     */
    fun getRawEndpoint(id: UturnEndpointId): ResolvedEndpoint {
        return ResolvedEndpoint(findDefinition(id))
    }

    /**
     * Synchronized so that two threads that see a changed string cannot interleave their writes to
     * the JSON, the parsed object and the map; the volatile fields let unsynchronized readers see
     * the finished values.
     */
    @Synchronized
    fun getOverrides(): Map<UturnEndpointId, UturnEndpointDefinition> {
        val raw = prefs.getString("uturn_endpoint_overrides", null)
        // A plain string comparison is the cache check: equal text, including null equal to null,
        // means the cached map is still valid. Any edit to the stored JSON, even whitespace,
        // forces a new parse.
        if (raw == cachedOverridesJson) {
            return cachedDefinitions
        }
        // The raw text is recorded even when it turns out to be unparseable, so the same broken
        // JSON is not parsed again on every call; it simply keeps giving an empty override map
        // until the stored text changes.
        cachedOverridesJson = raw
        // Blank text and JSON that fails to decode both become an empty UturnEndpointOverrides,
        // because runCatching turns the exception into null and the elvis operator supplies the
        // default. A bad preference therefore falls back to the built-in table instead of
        // crashing.
        overrides = raw
            ?.takeIf { it.isNotBlank() }
            ?.let { value ->
                runCatching { json.decodeFromString<UturnEndpointOverrides>(value) }.getOrNull()
            }
            ?: UturnEndpointOverrides()
        cachedDefinitions = buildDefinitionMap(overrides)
        return cachedDefinitions
    }

    /**
     * The local base takes priority over the built-in entry but not over a stored override: the id
     * !in getOverrides() check lets an override still win while the property is set.
     */
    private fun findDefinition(id: UturnEndpointId): UturnEndpointDefinition {
        // The local base setting (tests and the start command) points every id without an override at one server; an
        // archive's endpoint keeps its file name there.
        System.getProperty(LOCAL_BASE_PROPERTY)?.takeIf { it.isNotBlank() && id !in getOverrides() }?.let { base ->
            val archive = definitionsById[id]?.bases?.firstOrNull()?.substringAfterLast('/')?.takeIf { it.endsWith(".zip") }
            return UturnEndpointDefinition(id = id, bases = listOf(archive?.let { "${base.trimEnd('/')}/$it" } ?: base))
        }
        // getValue throws NoSuchElementException for an id that has neither an override nor a
        // built-in entry, so every UturnEndpointId looked up here needs an entry in
        // definitionsById.
        return getOverrides()[id] ?: definitionsById.getValue(id)
    }

    // Only download mirrors and J2ME storage follow the user's traffic mode setting.
    private fun applyProxy(
        id: UturnEndpointId,
        definition: UturnEndpointDefinition,
    ): UturnEndpointDefinition {
        // The mode is read again on each call, so a change to the traffic setting applies to the
        // next getEndpoint without clearing any cache.
        if (id == UturnEndpointId.DOWNLOAD_MIRRORS || id == UturnEndpointId.J2ME_STORAGE) {
            return applyTrafficOverride(definition, getTransportMode())
        }
        return definition
    }

    /**
     * Public so that other code can read the same traffic mode this registry applies to mirrors
     * and J2ME storage.
     */
    fun getTransportMode(): TrafficMode {
        // getString throws ClassCastException if the key holds a non-string value; runCatching
        // turns that into null instead of failing the endpoint lookup.
        val value = runCatching {
            // The preference key comes from a string resource, so it must match the key the
            // settings screen writes; a missing key yields AUTO's value.
            prefs.getString(appContext.getString(com.mellemex.uturn.app.R.string.pref_key_traffic_mode), TrafficMode.AUTO.value)
        }.getOrNull()
        // fromValue receives either the stored string, AUTO's value, or null after a read failure,
        // and maps it to a TrafficMode.
        return TrafficMode.fromValue(value)
    }

    /**
     * Returns null when no non-blank base remains. buildDefinitionMap drops such definitions, so
     * an override never replaces a built-in entry with an empty list.
     */
    private fun sanitizeDefinition(definition: UturnEndpointDefinition): UturnEndpointDefinition? {
        val bases = definition.bases
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (bases.isEmpty()) return null
        // copy keeps every other field of the stored definition, such as its transport policy;
        // only the trimmed bases change.
        return definition.copy(bases = bases)
    }

    private fun buildDefinitionMap(
        overrides: UturnEndpointOverrides,
    ): Map<UturnEndpointId, UturnEndpointDefinition> {
        // associateBy keeps the last definition for an id, so if the stored JSON lists the same id
        // twice, the later entry is used.
        return overrides.endpoints
            .mapNotNull(::sanitizeDefinition)
            .associateBy { it.id }
    }

    /**
     * Shared across instances: the JSON parser settings, the built-in endpoint table and the
     * defaults view over it.
     */
    companion object {
        /** System property naming one base URL (e.g. http://127.0.0.1:8080) for every endpoint. */
        const val LOCAL_BASE_PROPERTY = "uturn.endpoint.base"

        private val json = Json {
            // Unknown keys in the stored JSON are ignored instead of failing the whole parse,
            // which would otherwise discard every override at once.
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        /**
         * Built-in endpoint table keyed by id through associateBy, used whenever neither the local
         * base nor an override applies. Each id appears once. Entries without transportPolicy take
         * the constructor's default, and findDefinition reads the first base of an entry to carry
         * an archive's file name over to the local base.
         */
        val definitionsById = listOf(
            UturnEndpointDefinition(
                id = UturnEndpointId.GAMES_API,
                bases = listOf(
                    "https://catalog.primary.example",
                    "https://catalog-alt.secondary.example",
                    "https://catalog-alt.paas-host.example",
                    "https://catalog.secondary.example",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.ME_API,
                bases = listOf(
                    "https://profile.primary.example/",
                    "https://profile-relay.secondary.example/",
                    "https://profile.secondary.example/",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.TRUSTED_TIME_API,
                bases = listOf(
                    "http://files.tertiary.example/",
                    "https://download.partner.example/",
                    "https://stream.partner.example/",
                    "https://clock.edge-host.example/",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.ACL_API,
                bases = listOf(
                    "https://access.primary.example/",
                    "https://access-relay.secondary.example/",
                    "https://access.secondary.example/",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.ORDER_API,
                bases = listOf(
                    "https://purchase.primary.example/",
                    "https://purchase-relay.secondary.example/",
                    "https://purchase.secondary.example/",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.COMMUNITY_API,
                bases = listOf(
                    "https://forum.primary.example",
                    "https://forum-relay.secondary.example",
                    "https://forum.secondary.example",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.ASSET_CDN,
                bases = listOf(
                    "https://media.object-store.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.STATIC_CDN,
                bases = listOf(
                    "https://static.object-store.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.TOUCH_SKIN_STORAGE,
                bases = listOf(
                    "https://bucket.cloud-store.example/app-assets/uturn-skins",
                    "https://files.tertiary.example/uturn-skins",
                    "https://static.object-store.example/uturn-skins",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.COMMUNITY_COMMENT_MEDIA_CDN,
                bases = listOf(
                    "https://bucket.cloud-store.example/app-assets",
                    "https://files.tertiary.example",
                    "https://static.object-store.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.TITLE_THEME_AUDIO_CDN,
                bases = listOf(
                    "https://sound.object-store.example/uturn_title_themes",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.MUSIC_IMAGE_CDN,
                bases = listOf(
                    "https://bucket.cloud-store.example/app-assets/thumb_117x",
                    "https://static.object-store.example/thumb_117x",
                    "https://files.tertiary.example/thumb_117x",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.MUSIC_AUDIO_CDN,
                bases = listOf(
                    "https://edge-a.cdn-host.example/audio-test/music",
                    "https://files.tertiary.example/audio-test/music",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.MUSIC_INTERFERENCE_AUDIO_CDN,
                bases = listOf(
                    "https://files.tertiary.example/audio-test/interference",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.MUSIC_CASSETTE_AUDIO_CDN,
                bases = listOf(
                    "https://edge-b.cdn-host.example/audio-test/cassettes",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.ROM_CATALOG_SEARCH_API,
                bases = listOf(
                    "https://lookup.primary.example",
                    "https://lookup.secondary.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.MUSIC_CATALOG_SEARCH_API,
                bases = listOf(
                    "https://lookup.primary.example/music-search",
                    "https://lookup.secondary.example/music-search",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.TRANSFORMATION_SERVICE,
                bases = listOf("https://convert.secondary.example"),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.DOWNLOAD_MIRRORS,
                bases = listOf(
                    "https://bucket.cloud-store.example/app-roms",
                    "https://files.tertiary.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.CORE_STORAGE,
                bases = listOf(
                    "https://static.object-store.example",
                    "https://bucket.cloud-store.example/app-assets",
                    "https://files.tertiary.example",
                    "https://cores.object-store.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.PICO_STORAGE,
                bases = listOf(
                    "https://static.object-store.example/pico",
                    "https://files.tertiary.example/pico",
                    "https://bucket.cloud-store.example/app-roms/pico",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.J2ME_STORAGE,
                bases = listOf(
                    "https://files.tertiary.example/j2me/games",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.PS2_RUNTIME_STORAGE,
                bases = listOf(
                    "https://static.object-store.example",
                    "https://bucket.cloud-store.example/app-assets",
                    "https://files.tertiary.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.DS_RUNTIME_STORAGE,
                bases = listOf(
                    "https://static.object-store.example",
                    "https://bucket.cloud-store.example/app-assets",
                    "https://files.tertiary.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.DREAMCAST_RUNTIME_STORAGE,
                bases = listOf(
                    "https://static.object-store.example",
                    "https://bucket.cloud-store.example/app-assets",
                    "https://files.tertiary.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_ONLY,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.CHEAT_STORAGE,
                bases = listOf(
                    "https://cores.object-store.example/cheats",
                    "https://static.object-store.example/cheats",
                    "https://bucket.cloud-store.example/app-assets/cheats",
                    "https://files.tertiary.example/cheats",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.BIOS_ARCHIVE,
                bases = listOf(
                    "https://static.object-store.example/bios.zip",
                    "https://bucket.cloud-store.example/app-assets/bios.zip",
                    "https://files.tertiary.example/bios.zip",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.SATURN_BIOS_ARCHIVE,
                bases = listOf(
                    "https://static.object-store.example/saturn_bios.zip",
                    "https://bucket.cloud-store.example/app-assets/saturn_bios.zip",
                    "https://files.tertiary.example/saturn_bios.zip",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.GARRANIX_ASSETS_ARCHIVE,
                bases = listOf(
                    "https://static.object-store.example/assets.zip",
                    "https://cores.object-store.example/assets.zip",
                    "https://bucket.cloud-store.example/app-assets/assets.zip",
                    "https://files.tertiary.example/assets.zip",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.SUPPORT_SITE,
                bases = listOf(
                    "https://help.tertiary.example",
                ),
                transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.COMMUNITY_PAGE,
                bases = listOf(
                    "https://ble.ir/examplecommunity",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.COMMUNITY_RUBIKA_PAGE,
                bases = listOf(
                    "https://rubika.ir/examplecommunity",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.COMMUNITY_TELEGRAM_PAGE,
                bases = listOf(
                    "https://t.me/examplecommunity",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.COMMUNITY_INSTAGRAM_PAGE,
                bases = listOf(
                    "https://instagram.com/examplecommunity",
                ),
            ),
            UturnEndpointDefinition(
                id = UturnEndpointId.LEGACY_AUTH_API,
                bases = listOf(
                    "https://login.secondary.example/",
                ),
            ),
        ).associateBy { it.id }

        /** The built-in definitions by id, each pointed at the local base setting when it is set. */
        val defaults: Map<UturnEndpointId, UturnEndpointDefinition>
            get() = System.getProperty(LOCAL_BASE_PROPERTY)?.takeIf { it.isNotBlank() }
                ?.let { base -> definitionsById.mapValues { (id, _) -> UturnEndpointDefinition(id = id, bases = listOf(base)) } }
                ?: definitionsById

        /** [defaults] as the comments' media address reads them. */
        fun definitions(): Map<UturnEndpointId, UturnEndpointDefinition> = defaults
    }
}
