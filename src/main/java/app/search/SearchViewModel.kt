/*
 * Runs the search screen: query, filters and sort live in the MVI state, and every change flows
 * back out of that state as a new search. The query is debounced and then combined with filters
 * and sort to rebuild a pager, so older paging streams are cancelled when the inputs move on. Two
 * collectors started in init send one-item searches: one fills the facet counts and one counts
 * results for filters being previewed. Actions from the UI only rewrite state, and locked platform
 * ids are put back into any filters the user sets.
 */
package app.search

import app.launch.GameGenre
import app.push.EventTracker
import app.push.TelemetryBuckets
import app.push.TelemetrySanitizer
import app.search.TypesenseApiClient
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseRomDoc
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseFacetCount
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseFacetValue
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseSearchResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import mvi.MviViewModel
import mvi.updateState

/**
 * The starting state comes from SearchArgsParser reading savedStateHandle, so locked filters or
 * platforms are already in place before the first search runs.
 */
@OptIn(FlowPreview::class)
@HiltViewModel
class SearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val client: TypesenseApiClient,
    private val analyticsTracker: EventTracker,
) : MviViewModel<UnifiedSearchState, FilterAction, Nothing>(
        SearchArgsParser.parseSearchArgs(savedStateHandle)
    ) {

    /**
     * Only the last query typed within 350 ms goes through: "z", "ze" and "zel" typed quickly give
     * one "zel" search. The distinctUntilChanged after the debounce means typing and erasing back
     * to the same text does not search again. Each of the three pipelines collects this cold flow
     * on its own, so each runs its own debounce timer.
     */
    private val searchFlow: Flow<String> =
        state.map { it.query }.debounce(350.milliseconds).distinctUntilChanged()

    /**
     * Filters and sort are not debounced, so they restart paging at once, while query changes wait
     * for searchFlow. flatMapLatest drops the old Pager when a new triple arrives. With pageSize
     * 24 and prefetchDistance 12, the next page is asked for when the list is 12 items from its
     * end. cachedIn keeps loaded pages for new collectors within viewModelScope. onPageLoaded runs
     * for each loaded page, refreshing resultMeta as found and searchTimeMs.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val streamingResults: Flow<PagingData<TypesenseRomDoc>> =
        combine(
            searchFlow,
            state.map { it.filters }.distinctUntilChanged(),
            state.map { it.sort }.distinctUntilChanged(),
        ) { query, filters, sort ->
            Triple(query, filters, sort)
        }
            .flatMapLatest { (query, filters, sort) ->
                Pager(
                    config = PagingConfig(
                        pageSize = 24,
                        prefetchDistance = 12,
                        enablePlaceholders = false,
                        initialLoadSize = 24,
                    ),
                    initialKey = null,
                    pagingSourceFactory = {
                        UnifiedSearchPagingSource(
                            client = client,
                            query = query,
                            filters = filters,
                            sort = sort,
                            onPageLoaded = { response ->
                                updateState { it.copy(resultMeta = response.found to response.searchTimeMs) }
                                trackSearchResults(response.found, filters)
                            },
                        )
                    },
                ).flow
            }
            .cachedIn(viewModelScope)

    init {
        // Facet counts follow the query and the multiplayer filter.
        viewModelScope.launch {
            // Only the query and multiplayerOnly are keyed here, so changing genres, platforms or
            // sort does not reload facets; the pair's distinctUntilChanged absorbs those changes.
            combine(
                searchFlow,
                state.map { it.filters }.distinctUntilChanged(),
            ) { query, filters ->
                query to filters.multiplayerOnly
            }
                .distinctUntilChanged()
                .collectLatest { (query, multiplayerOnly) ->
                    updateState { it.copy(facets = it.facets.copy(isLoading = true)) }
                    try {
                        // perPage 1 with includeFacets fetches the facet counts and found total
                        // without a real page of hits; sort is fixed to POPULAR because it does
                        // not affect counts.
                        val response = client.search(
                            query = query,
                            filters = UnifiedSearchFilters(multiplayerOnly = multiplayerOnly),
                            sort = SearchSort.POPULAR,
                            page = 1,
                            perPage = 1,
                            includeFacets = true,
                        )
                        updateState { it.copy(facets = response.toResultState()) }
                    } catch (_: Exception) {
                        updateState { it.copy(facets = it.facets.copy(isLoading = false)) }
                    }
                }
        }

        // Result count for the filters being previewed.
        viewModelScope.launch {
            // The extra 250 ms debounce sits on top of the query's 350 ms, so flipping several
            // filter chips quickly sends one count request.
            combine(
                searchFlow,
                state.map { it.previewFilters }.distinctUntilChanged(),
            ) { query, filters ->
                query to filters
            }
                .debounce(250.milliseconds)
                .distinctUntilChanged()
                .collectLatest { (query, filters) ->
                    if (filters == null) return@collectLatest
                    // A null preview returns above without touching filterPreview, so the last
                    // count stays in state until previewing starts again.
                    updateState { it.copy(filterPreview = it.filterPreview.copy(isLoading = true)) }
                    try {
                        val response = client.search(
                            query = query,
                            filters = filters,
                            sort = SearchSort.POPULAR,
                            page = 1,
                            perPage = 1,
                        )
                        updateState {
                            it.copy(
                                filterPreview = FilterPreviewState(
                                    isLoading = false,
                                    count = response.found,
                                )
                            )
                        }
                    } catch (_: Exception) {
                        // A failed count keeps the earlier number and only clears the loading
                        // flag.
                        updateState { it.copy(filterPreview = it.filterPreview.copy(isLoading = false)) }
                    }
                }
        }
    }

    /**
     * The result kind is fixed to "rom" because this screen pages only TypesenseRomDoc results.
     */
    fun trackResultOpened() {
        analyticsTracker.trackEvent(
            "search_result_opened",
            mapOf("result_kind" to "rom"),
        )
    }

    /**
     * When previewing starts from null, the count is seeded with the current found total from
     * resultMeta, so the sheet shows a number before its own request returns.
     */
    fun previewFilters(filters: UnifiedSearchFilters?) {
        if (filters != null && state.value.previewFilters == null) {
            updateState { it.copy(filterPreview = FilterPreviewState(isLoading = false, count = it.resultMeta?.first)) }
        }
        // Locked platforms are put into the candidate here, so the previewed count matches what
        // SetFilters would later apply.
        updateState { it.copy(previewFilters = filters?.let { candidate -> applyPendingFilters(candidate) }) }
    }

    override fun dispatch(action: FilterAction) {
        when (action) {
            is FilterAction.SetQuery -> updateState { it.copy(query = action.value) }
            is FilterAction.SetFilters -> updateState { it.copy(filters = applyPendingFilters(action.value)) }
            is FilterAction.SetSort -> updateState { it.copy(sort = action.value) }
            // Both this toggle and SetFilters change multiplayerOnly, and either change triggers
            // the facet reload above.
            FilterAction.ToggleMultiplayer -> updateState {
                it.copy(filters = it.filters.copy(multiplayerOnly = !it.filters.multiplayerOnly))
            }
            is FilterAction.RemoveGenre -> updateState {
                // Removing a genre that is not selected leaves the set unchanged.
                it.copy(filters = it.filters.copy(genres = it.filters.genres - action.genre))
            }
            FilterAction.ClearPlatforms -> {
                // With locked platforms the clear is ignored, so the locked ids stay in filters.
                if (!state.value.hasLockedPlatforms) {
                    updateState {
                        it.copy(filters = it.filters.copy(platformIds = emptySet()))
                    }
                }
            }
            // Clearing resets to lockedFilters instead of empty filters, so any locked filters
            // stay applied.
            FilterAction.ClearFilters -> updateState {
                it.copy(filters = it.lockedFilters)
            }
            is FilterAction.SetPreviewFilters -> previewFilters(action.value)
        }
    }

    /**
     * If the state has locked platforms, they replace whatever the caller chose: picking {a, b}
     * while {c} is locked gives platformIds {c}.
     */
    private fun applyPendingFilters(filters: UnifiedSearchFilters): UnifiedSearchFilters =
        if (state.value.hasLockedPlatforms) {
            filters.copy(platformIds = state.value.lockedPlatformIds)
        } else {
            filters
        }

    private fun TypesenseSearchResponse.toResultState(): SearchFacetState {
        // Facets are found by field name; a missing facet becomes an empty map or a null count
        // below, not an error.
        val genreFacet = facetCounts?.firstOrNull { it.fieldName == "genre_list" }
        val platformFacet = facetCounts?.firstOrNull { it.fieldName == "platform_id" }
        val multiplayerFacet = facetCounts?.firstOrNull { it.fieldName == "is_multiplayer" }
        val totalResults = found

        // Genre values that GameGenre.fromValue does not recognise are dropped from the map.
        val genreCounts = genreFacet.orEmptyCounts()
            .mapNotNull { count -> GameGenre.fromValue(count.value)?.let { it to count.count } }
            .toMap()
        // Keys are uppercased; if two values differ only by case, associate keeps the later count.
        val platformCounts = platformFacet.orEmptyCounts()
            .associate { count -> count.value.uppercase() to count.count }
        // Only the "true" bucket is read; multiplayerCount stays null when no result has it.
        val multiplayerCount = multiplayerFacet.orEmptyCounts()
            .firstOrNull { it.value == "true" }
            ?.count

        return SearchFacetState(
            isLoading = false,
            totalFound = totalResults,
            searchTimeMs = searchTimeMs,
            genreCounts = genreCounts,
            platformCounts = platformCounts,
            multiplayerCount = multiplayerCount,
        )
    }

    /**
     * Both a missing facet and a facet with null counts give an empty list.
     */
    private fun TypesenseFacetCount?.orEmptyCounts(): List<TypesenseFacetValue> =
        this?.counts.orEmpty()

    private fun trackSearchResults(totalResults: Int, filters: UnifiedSearchFilters) {
        // Only a bucket of the total is sent, not the raw count.
        val bucket = TelemetrySanitizer.bucketize(totalResults.toLong(), TelemetryBuckets.ItemCount.ranges())
        val outcome = when {
            totalResults > 0 -> "success"
            else -> "empty"
        }
        // trigger is "filtered" when activeCount reports at least one active filter, otherwise
        // "plain".
        analyticsTracker.trackEvent(
            "search_results",
            mapOf(
                "item_count_bucket" to bucket,
                "outcome" to outcome,
                "trigger" to if (filters.activeCount() > 0) "filtered" else "plain",
            ),
        )
    }
}
