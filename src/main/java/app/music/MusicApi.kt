/*
 * Looks up albums, tracks and platforms in a catalog search service over HTTP and returns them as
 * MusicSearchPage results or lists. The three home lists go through fetchWithCache, which tries an
 * in-memory map, then SharedPreferences, then the network. A per-key mutex makes concurrent
 * callers share one fetch, and an expired disk copy still serves when the fetch fails. Every
 * request goes through requestSearchPage, which builds the query URL, runs it on the IO dispatcher
 * and maps each hit's "document" object to the asked-for type. Album tracks are paged in shards of
 * ten 100-item pages, and the two top-level helpers build each shard's filter and the next page
 * number.
 */
package app.music

import android.content.Context
import app.endpoint.EndpointUrls2
import app.music.MusicEndpoints
import app.network.AppHeader
import app.session2.EndpointFailoverInterceptor
import app.session2.TypesenseInterceptor
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform
import com.mellemex.uturn.app.mobile.feature.music.MusicSearchPage
import com.mellemex.uturn.app.mobile.feature.music.MusicTrack
import com.mellemex.uturn.lib.network.UturnEndpointId
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, its memory cache and mutex map are shared by every caller in the process.
 */
@Singleton
class MusicApi @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * OkHttp runs application interceptors in the order they are added, so the failover
     * interceptor sees each request before the second interceptor does.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(EndpointFailoverInterceptor(context, endpointIds = setOf(UturnEndpointId.MUSIC_CATALOG_SEARCH_API), connectTimeoutSeconds = 10, writeTimeoutSeconds = 15))
        .addInterceptor(TypesenseInterceptor())
        .build()
    private val gson = Gson()
    /**
     * Each cache key is stored as two entries, "<key>_json" with the serialized list and
     * "<key>_saved_at" with its fetch time in milliseconds.
     */
    private val cachePrefs = context.getSharedPreferences("music_typesense_home_cache", Context.MODE_PRIVATE)
    private val endpoints = EndpointUrls2(context)
    private val memCache = ConcurrentHashMap<String, HomeCacheEntry<*>>()
    /**
     * Holds one mutex per cache key, created on first use and kept for the life of the object.
     */
    private val inFlightMutexes = ConcurrentHashMap<String, Mutex>()

    /**
     * savedAtMs keeps the original fetch time even when the value is reloaded from disk, so the
     * TTL counts from the network fetch and not from the reload.
     */
    private data class HomeCacheEntry<T>(val value: T, val savedAtMs: Long)

    private suspend fun <T> fetchWithCache(
        key: String,
        parse: (String) -> T,
        fetch: suspend () -> T
    ): T {
        // This first check runs without the lock, so fresh hits never wait on a fetch that is in
        // progress.
        val now = System.currentTimeMillis()
        @Suppress("UNCHECKED_CAST")
        val cached = memCache[key] as? HomeCacheEntry<T>
        if (cached != null && now - cached.savedAtMs < HOME_CACHE_TTL_MS) {
            return cached.value
        }
        val mutex = inFlightMutexes.getOrPut(key) { Mutex() }
        return mutex.withLock {
            // Checking again under the lock lets a caller that waited reuse the value the previous
            // lock holder just stored, instead of fetching again.
            val lockedNow = System.currentTimeMillis()
            @Suppress("UNCHECKED_CAST")
            val lockedCached = memCache[key] as? HomeCacheEntry<T>
            if (lockedCached != null && lockedNow - lockedCached.savedAtMs < HOME_CACHE_TTL_MS) {
                return@withLock lockedCached.value
            }
            val json = cachePrefs.getString("${key}_json", null)
            val savedAt = cachePrefs.getLong("${key}_saved_at", 0L)
            // A disk copy that fails to parse counts as absent. A missing timestamp reads as 0,
            // which makes any stored JSON look expired.
            val diskValue = json?.let { runCatching { parse(it) }.getOrNull() }
            if (diskValue != null && lockedNow - savedAt < HOME_CACHE_TTL_MS) {
                memCache[key] = HomeCacheEntry(diskValue, savedAt)
                return@withLock diskValue
            }
            try {
                val fresh = fetch()
                val savedNow = System.currentTimeMillis()
                memCache[key] = HomeCacheEntry(fresh, savedNow)
                cachePrefs.edit()
                    .putString("${key}_json", gson.toJson(fresh))
                    .putLong("${key}_saved_at", savedNow)
                    .apply()
                fresh
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An expired disk copy still serves when the request fails
                if (diskValue != null) {
                    // The stale copy keeps its old timestamp, so the next call finds it expired
                    // and tries the network again.
                    memCache[key] = HomeCacheEntry(diskValue, savedAt)
                    diskValue
                } else {
                    throw e
                }
            }
        }
    }

    suspend fun fetchFeaturedAlbums(): List<MusicFeaturedAlbum> {
        return fetchWithCache(
            key = HOME_FEATURED_ALBUMS_KEY,
            parse = { json -> distinctAlbums(gson.fromJson(json, Array<MusicFeaturedAlbum>::class.java).toList()) }
        ) {
            // q "*" matches every document. Only the first 100, ordered by feature_id, are kept,
            // and distinctAlbums is applied both here and when the list is read back from disk.
            val params = mapOf("q" to "*", "query_by" to "title", "page" to "1", "per_page" to "100", "sort_by" to "feature_id:asc")
            distinctAlbums(requestSearchPage("featured_albums", params, MusicFeaturedAlbum::class.java).items)
        }
    }

    suspend fun fetchFeaturedTracks(): List<MusicFeaturedTrack> {
        return fetchWithCache(
            key = "featured_tracks_v2",
            parse = { json -> distinctTracks(gson.fromJson(json, Array<MusicFeaturedTrack>::class.java).toList()) }
        ) {
            // Uses its own cache key and a 50-item limit, and passes results through
            // distinctTracks on both the fetch and the disk paths.
            val params = mapOf("q" to "*", "query_by" to "title", "page" to "1", "per_page" to "50", "sort_by" to "feature_id:asc")
            distinctTracks(requestSearchPage("featured_tracks", params, MusicFeaturedTrack::class.java).items)
        }
    }

    suspend fun fetchPlatforms(): List<MusicPlatform> {
        return fetchWithCache(
            key = "platforms",
            parse = { json -> gson.fromJson(json, Array<MusicPlatform>::class.java).toList() }
        ) {
            // Fetches up to 250 platforms, most albums first. No query_by is sent, and the list is
            // cached without deduplication.
            val params = mapOf("q" to "*", "per_page" to "250", "sort_by" to "album_count:desc")
            requestSearchPage("platforms", params, MusicPlatform::class.java).items
        }
    }

    suspend fun findAlbumById(albumId: String): MusicAlbum? {
        // Only a published album with this exact id matches. The first hit is returned, or null
        // when there is none.
        val params = mapOf("q" to "*", "query_by" to "title", "filter_by" to "id:=$albumId && published:=true", "per_page" to "1")
        return requestSearchPage("albums", params, MusicAlbum::class.java).items.firstOrNull()
    }

    suspend fun fetchAlbumTracks(albumId: String, page: Int): MusicSearchPage<MusicTrack> {
        // Pages below 1 are treated as page 1.
        val safePage = page.coerceAtLeast(1)
        // Every ten pages fall into one shard, each with its own filter
        val shard = (safePage - 1) / 10
        // For example, page 23 gives shard (22 / 10) = 2 and innerPage (22 % 10) + 1 = 3, so it
        // asks for page 3 of the tracks with positions 2001 to 3000.
        val innerPage = ((safePage - 1) % 10) + 1

        val params = mapOf(
            "q" to "*",
            "filter_by" to buildAlbumFilter(albumId, shard),
            "sort_by" to "position:asc",
            "page" to innerPage.toString(),
            "per_page" to "100"
        )

        val result = requestSearchPage("tracks", params, MusicTrack::class.java)
        // The next page is decided from the count before the duration filter, so removed tracks
        // don't end paging early.
        val nextPage = nextPageNumber(safePage, result.found, result.items.size)
        // Keeps only tracks whose hasDuration() is true.
        val playableDurationTracks = result.items.filter { it.hasDuration() }
        return result.copy(
            result.found,
            playableDurationTracks,
            // item count before the duration filter
            result.items.size,
            canLoadMore = nextPage != null,
            nextPage = nextPage
        )
    }

    private suspend fun <T> requestSearchPage(
        collection: String,
        params: Map<String, String>,
        type: Class<T>
    ): MusicSearchPage<T> = withContext(Dispatchers.IO) {
        // Parameters are added through the URL builder, which percent-encodes values such as the
        // "&&" and ":=" in filters.
        val urlBuilder = endpoints.musicSearchUrl(collection).toHttpUrl().newBuilder()
        for ((name, value) in params) {
            urlBuilder.addQueryParameter(name, value)
        }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("x-typesense-api-key", MusicEndpoints.INSTANCE.searchApiKey)
            .header(AppHeader.name, AppHeader.value)
            .get()
            .build()
        // The response is closed when use returns. A non-2xx status or a missing body becomes an
        // IOException carrying the status code.
        FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) {
                throw IOException("Music catalog search failed: HTTP ${response.code}")
            }
            val root = gson.fromJson(body, JsonObject::class.java)
            val hits = root.getAsJsonArray("hits")
            // A body without a "hits" array yields an empty page with found = 0.
            if (hits == null) {
                MusicSearchPage(0, emptyList<T>())
            } else {
                // When "found" is absent, the number of hits on this page stands in for the total.
                val found = root.get("found")?.asInt ?: hits.size()
                // Hits without a "document" object are skipped, so items can be shorter than hits.
                val items = hits.mapNotNull { hit ->
                    hit.asJsonObject.getAsJsonObject("document")?.let { gson.fromJson(it, type) }
                }
                MusicSearchPage(found, items)
            }
        }
    }

    /**
     * Published is always required. A platform filter is added only for a non-blank platformId,
     * and a type filter only when albumTypeFilter returns one; all parts are joined with " && ".
     */
    suspend fun searchAlbums(query: String, platformId: String?, albumTypes: Set<MusicAlbumType>, page: Int): MusicSearchPage<MusicAlbum> {
        val cleanQuery = query.trim()
        val filters = mutableListOf<String>().apply {
            add("published:=true")
            val safePlatforms = platformId?.takeIf { it.isNotBlank() }
            if (safePlatforms != null) {
                add("published_platform_ids:=[$safePlatforms]")
            }
            albumTypeFilter(albumTypes)?.let { typeFilter ->
                add(typeFilter)
            }
        }
        val params = mutableMapOf(
            "q" to cleanQuery.ifBlank { "*" },
            "query_by" to "title",
            "filter_by" to filters.joinToString(" && "),
            "page" to page.toString(),
            "per_page" to "40"
        )
        // Only a blank query, sent as "*", gets an explicit sort by track_count descending.
        if (cleanQuery.isBlank()) {
            params["sort_by"] = "track_count:desc"
        }
        return requestSearchPage("albums", params, MusicAlbum::class.java)
    }

    companion object {
        private const val HOME_FEATURED_ALBUMS_KEY = "featured_albums_v2"

        // 30 minutes
        private const val HOME_CACHE_TTL_MS = 1_800_000L
    }
}

/** Tracks of [albumId] in shard [shard]: each shard holds the positions of ten 100-track pages. */
private fun buildAlbumFilter(albumId: String, shard: Int): String =
    "album_id:=$albumId && position:>${shard * 1000} && position:<=${(shard + 1) * 1000}"

/** The page after [page] while its shard has more tracks, or the next shard when this one came back full. */
private fun nextPageNumber(page: Int, found: Int, count: Int): Int? {
    // found here is the total within the current shard, because the request's filter limits
    // positions to that shard.
    val innerPage = (page - 1) % 10 + 1
    val moreInShard = innerPage * 100 < found
    val shardFull = innerPage == 10 && count == 100
    // For example, page 2 with found 250 gives 200 < 250, so the result is 3. Page 3 with found
    // 250 gives null. Page 10 with found 1000 and 100 items returned is shard-full, so the result
    // is 11, the first page of the next shard.
    return if (moreInShard || shardFull) page + 1 else null
}
