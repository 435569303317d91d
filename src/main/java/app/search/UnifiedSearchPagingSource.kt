/*
 * Loads search result pages for Paging3 through TypesenseApiClient.search with a fixed query,
 * filters and sort, keyed by 1-based page numbers. The first page's response also goes to an
 * optional callback. Paging stops at an empty page or once the hits seen reach the found total.
 */
package app.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseRomDoc
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseSearchResponse

/**
 * Paging3 source that loads paginated results from the Typesense search API.
 */
class UnifiedSearchPagingSource(
    private val client: TypesenseApiClient,
    private val query: String,
    private val filters: UnifiedSearchFilters,
    private val sort: SearchSort,
    private val onPageLoaded: ((TypesenseSearchResponse) -> Unit)?,
) : PagingSource<Int, TypesenseRomDoc>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TypesenseRomDoc> {
        return try {
            val page = params.key ?: 1
            val perPage = params.loadSize.coerceAtMost(100)

            val response: TypesenseSearchResponse = client.search(query, filters, sort, page, perPage)

            // Only the first page reports the response to the listener
            if (page == 1) {
                onPageLoaded?.invoke(response)
            }

            val items = response.hits?.map { it.document } ?: emptyList()

            // Estimates the hits loaded so far from this load size. With loadSize 20, page 3
            // returning 15 hits gives 55, so with found 60 the next key is 4.
            val loadedCount = params.loadSize * (page - 1) + items.size
            val nextKey = if (items.isNotEmpty() && loadedCount < response.found) page + 1 else null

            LoadResult.Page(
                data = items,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = nextKey,
            )
        } catch (e: Exception) {
            // Any exception, including one from the client, becomes an error result instead of
            // escaping load.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, TypesenseRomDoc>): Int? {
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            // Recovers the anchor's page number from its neighbour's key.
            page?.prevKey?.let { it + 1 }
                ?: page?.nextKey?.let { it - 1 }
        }
    }
}
