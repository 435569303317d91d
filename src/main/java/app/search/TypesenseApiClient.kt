/*
 * Sends ROM catalog searches to a Typesense endpoint over HTTP and parses the JSON reply. One
 * OkHttp client per instance passes each request through an endpoint failover interceptor and then
 * through TypesenseInterceptor. search assembles the URL from the endpoint settings, adds the API
 * key and app header, and records the status family and hit count on a performance trace. A raw
 * filterBy string overrides filters.toQueryString() when it is given.
 */
package app.search

import android.content.Context
import app.endpoint.EndpointUrls2
import app.network.AppHeader
import app.push.HttpStatusFormatter
import app.push.RecorderFactory
import app.session2.EndpointFailoverInterceptor
import app.session2.TypesenseInterceptor
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseSearchResponse
import com.mellemex.uturn.app.utils.NativeLib
import com.mellemex.uturn.lib.network.UturnEndpointId
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

@Singleton
class TypesenseApiClient @Inject constructor(
    @ApplicationContext context: Context,
    private val performanceTracer: RecorderFactory,
) {
    /**
     * Timeouts are set on the client and also handed to the failover interceptor; interceptors run
     * in the order they are added, so failover runs first.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(
            EndpointFailoverInterceptor(
                context = context,
                endpointIds = setOf(UturnEndpointId.ROM_CATALOG_SEARCH_API),
                connectTimeoutSeconds = 10,
                readTimeoutSeconds = 15,
            ),
        )
        .addInterceptor(TypesenseInterceptor())
        .build()
    private val gson = Gson()
    private val settingsProvider = EndpointUrls2(context.applicationContext)

    suspend fun search(
        query: String,
        filters: UnifiedSearchFilters,
        sort: SearchSort,
        page: Int,
        perPage: Int,
        includeFacets: Boolean = false,
        filterBy: String? = null,
        sortBy: String? = null,
    ): TypesenseSearchResponse = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO because execute() blocks; the whole request and the parsing are
        // timed under search_results_load.
        performanceTracer.withRecorder("search_results_load") { traceRecorder ->
            val normalizedQuery = query.trim()
            // A blank query is sent as *, which matches all documents; sort_by uses
            // sort.defaultSortBy on the untrimmed query only when sortBy is null.
            val url = settingsProvider.romSearchUrl().toHttpUrl().newBuilder()
                .addQueryParameter("q", normalizedQuery.ifBlank { "*" })
                .addQueryParameter("query_by", "title_fa,title_en,file_name_original,rom_name_original")
                .addQueryParameter("sort_by", sortBy ?: sort.defaultSortBy(query))
                .addQueryParameter("page", page.toString())
                .addQueryParameter("per_page", perPage.toString())
                .addQueryParameter(
                    "include_fields",
                    "id,title_fa,title_en,file_name_original,platform_id,platform_display_name_fa,platform_display_name_en,cover_filename_disk,community_rating,community_rating_count,download_count,view_count,size,genre_list,is_multiplayer,max_players,user_group,status",
                )

            (filterBy ?: filters.toQueryString())?.let { filter ->
                url.addQueryParameter("filter_by", filter)
            }

            // Facets are requested only on demand, for genre, platform and multiplayer, with up to
            // 60 values each.
            if (includeFacets) {
                url.addQueryParameter("facet_by", "genre_list,platform_id,is_multiplayer")
                url.addQueryParameter("max_facet_values", "60")
            }

            val request = Request.Builder()
                .url(url.build())
                .header("x-typesense-api-key", NativeLib.romSearchApiKey())
                .header(AppHeader.name, AppHeader.value)
                .get()
                .build()

            // Network errors throw IOException from execute(); use closes the response even when
            // the status check or the parsing throws.
            val response = httpClient.newCall(request).execute()
            response.use { resp ->
                traceRecorder.putAttribute(
                    "status_family",
                    HttpStatusFormatter.INSTANCE.statusFamily(resp.code),
                )
                val body = resp.body?.string()
                // A non-2xx status or a missing body raises an IOException carrying the code,
                // which fetchRecommendations does not catch.
                if (!resp.isSuccessful || body == null) {
                    throw IOException("Typesense search failed: HTTP ${resp.code}")
                }
                // The hit count, or 0 when hits is null, is recorded as items_loaded.
                gson.fromJson(body, TypesenseSearchResponse::class.java).also { response ->
                    traceRecorder.recordDuration("items_loaded", response.hits?.size?.toLong() ?: 0L)
                }
            }
        }
    }

    private companion object
}
