/*
 * Loads pages of roms through an Apollo GraphQL query, 50 at a time, using the page number as the
 * key. Each fetch runs inside LoadTracker.runTrackedLoad. The load state is mirrored into a
 * StateFlow: Loading when a load starts, NotLoading on success, and Error on failure. A set of ids
 * lasts for the life of the instance, so a rom already returned is not repeated on a later page.
 */
package app.troubleshooting

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.paging.LoadState
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.launch.awaitResponse
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.GetRomsQuery
import app.session2.LoadTracker

class RomListPagingSource(
    private val apolloClient: ApolloClient,
    private val romList: List<String>?,
    private val sortList: List<String>,
    private val priceType: String,
    private val selectedGenres: Set<String>,
    private val flagEnabled: Boolean,
    private val performanceTracer: RecorderFactory
) : PagingSource<Int, GetRomsQuery.Rom>() {

    /**
     * Starts as Loading before the first load call.
     */
    private val stateFlow: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.Loading)

    val state: StateFlow<LoadState> = stateFlow.asStateFlow()

    /**
     * This set only grows and is never cleared, so duplicates are filtered across every load of
     * this instance.
     */
    private val seenIds = mutableSetOf<String>()

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, GetRomsQuery.Rom> {
        // A null key marks the initial load, which uses page 0; page 2, for example, gives offset
        // 100.
        val page = params.key ?: 0
        val offset = page * PAGE_SIZE
        stateFlow.value = LoadState.Loading
        return try {
            // The source label tells an append from an initial load by whether a key was given,
            // and countOf reports how many roms came back.
            val response = LoadTracker.runTrackedLoad(
                recorderFactory = performanceTracer,
                name = "rom_list_load",
                source = LoadTypeNames.appendOrInitial(params.key != null),
                countOf = { response: GetRomsQuery.Data -> response.roms.size }
            ) {
                apolloClient.query(
                        GetRomsQuery(
                            offset = Optional.presentIfNotNull(offset),
                            limit = Optional.presentIfNotNull(PAGE_SIZE),
                            sort = Optional.presentIfNotNull(sortList),
                            filter = ProvisioningResolver.buildFilter(
                                ownFilter = true,
                                ownList = romList,
                                priceList = priceType,
                                genreList = selectedGenres,
                                withoutNsfwIfDisabled = flagEnabled
                            )
                        )
                    ).awaitResponse()
            }

            // GraphQL errors become an exception, so the catch below turns them into an Error
            // result. The message comes from the first error, or the fallback text if there is
            // none.
            if (response.hasErrors()) {
                val errMsg =
                    response.errors?.firstOrNull()?.message ?: "Failed to load data"
                throw Exception(errMsg)
            }

            val roms = response.data?.roms?.filterNotNull() ?: emptyList()

            // skip roms already delivered by an earlier page
            val unique = roms.filter {
                // add returns false for an id already present, so only the first occurrence is
                // kept, even within the same page.
                seenIds.add(it.id)
            }

            // The end is judged by the raw count, not the unique count: 50 rows with 10 duplicates
            // still asks for a next page, while 49 rows ends paging.
            val endReached = roms.size < PAGE_SIZE

            val nextKey = if (endReached) null else page + 1
            val prevKey = if (page > 0) page - 1 else null

            stateFlow.value = LoadState.NotLoading(endReached)

            LoadResult.Page(
                unique,
                prevKey,
                nextKey
            )
        } catch (e: Exception) {
            stateFlow.value = LoadState.Error(e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, GetRomsQuery.Rom>): Int? {
        // The key of the page nearest the anchor is rebuilt from its neighbours: prevKey 2 gives
        // 3, and nextKey 1 on page 0 gives 0. With no anchor, or a single page with both keys
        // null, it returns null, and the reload starts at page 0.
        return state.anchorPosition?.let {
            val page = state.closestPageToPosition(it)
            page?.prevKey?.plus(1)
                ?: page?.nextKey?.minus(1)
        }
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
