/*
 * Loads ROM details by ID through Apollo and keeps good responses in a 100-entry
 * least-recently-used map keyed by viewer and ID. loadRom first joins a request already running
 * for the same key, then serves the cache unless a refresh is forced, and otherwise starts a
 * traced query in the repository's own scope. The cache and the in-flight map are only touched
 * under one lock.
 */
package app.troubleshooting

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloResponse
import app.launch.awaitResponse
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.RomByIdQuery
import app.session2.SessionManager
import app.session2.runTrackedLoad
import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

@Singleton
class RomDetailRepository @Inject constructor(
    private val apolloClient: ApolloClient,
    private val sessionManager: SessionManager,
    private val performanceTracer: RecorderFactory,
    @IoDispatcher ioDispatcher: CoroutineDispatcher
) {
    /**
     * Two equal keys need both the same viewer string and the same trimmed ROM ID.
     */
    internal data class CacheKey(
        val viewerScope: String,
        val romId: String
    )

    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val lock = Any()
    private val cache = RomCacheMap()
    private val inFlight = mutableMapOf<CacheKey, Deferred<ApolloResponse<RomByIdQuery.Data>>>()

    fun getCachedRom(romId: String): ApolloResponse<RomByIdQuery.Data>? {
        val normalizedId = romId.trim().ifEmpty { return null }
        return synchronized(lock) { cache[cacheKey(normalizedId)] }
    }

    suspend fun loadRom(
        romId: String,
        forceRefresh: Boolean
    ): ApolloResponse<RomByIdQuery.Data> {
        val normalizedId = romId.trim()
        require(normalizedId.isNotEmpty()) { "romId must not be blank" }

        val key = cacheKey(normalizedId)
        val request = synchronized(lock) {
            // A running request is shared even when forceRefresh is true, so concurrent callers
            // for one key trigger only one query.
            inFlight[key]?.let { return@synchronized it }
            if (!forceRefresh) {
                // This return leaves loadRom itself with the cached response, so nothing is
                // started or awaited.
                cache[key]?.let { return it }
            }

            // The query runs in the repository scope rather than the caller's, so cancelling one
            // waiting caller does not cancel the shared request, and the SupervisorJob keeps one
            // failed request from cancelling the others.
            scope.async {
                val response = performanceTracer.runTrackedLoad(
                    traceName = "rom_detail_load",
                    loadType = LoadTypeNames.refreshOrInitial(forceRefresh)
                ) {
                    apolloClient.query(
                            RomByIdQuery(
                                romId = normalizedId
                            )
                        ).awaitResponse()
                }

                // Responses with errors or a null romsById are still returned to callers but never
                // cached.
                if (!response.hasErrors() && response.data?.romsById != null) {
                    synchronized(lock) {
                        cache[key] = response
                    }
                }
                response
            }.also { newRequest ->
                inFlight[key] = newRequest
                // inFlight is set before this handler is attached, so even a request that has
                // already finished gets removed.
                newRequest.invokeOnCompletion {
                    removeInFlight(key, newRequest, it)
                }
            }
        }

        return request.await()
    }

    private fun removeInFlight(
        key: CacheKey,
        request: Deferred<ApolloResponse<RomByIdQuery.Data>>,
        cause: Throwable?
    ) {
        synchronized(lock) {
            // The identity check keeps a finished request from removing a newer request stored
            // under the same key.
            if (inFlight[key] === request) {
                inFlight.remove(key)
            }
        }
    }

    /**
     * Because the key includes the user ID (or guest) and the userG value, responses cached under
     * one session are not returned after either value changes.
     */
    private fun cacheKey(romId: String): CacheKey =
        CacheKey(
            viewerScope = buildString {
                append(sessionManager.getLoggedInUserId() ?: "guest")
                append(':')
                append(sessionManager.userG.value.orEmpty())
            },
            romId = romId
        )

    /**
     * With access order enabled by the third argument, every read moves an entry to the end, and
     * the 101st insertion drops the least recently used entry.
     */
    private class RomCacheMap : LinkedHashMap<CacheKey, ApolloResponse<RomByIdQuery.Data>>(
        MAX_ENTRIES,
        0.75f,
        true
    ) {
        override fun removeEldestEntry(
            eldest: MutableMap.MutableEntry<CacheKey, ApolloResponse<RomByIdQuery.Data>>
        ): Boolean = size > MAX_ENTRIES
    }

    private companion object {
        const val MAX_ENTRIES = 100
    }
}
