/*
 * Fetches similar-ROM recommendations with at most two searches. The first is a strict query
 * requiring every genre. A looser any-genre query runs only when genres exist and the strict query
 * returns fewer than minResults. The hits are then merged, shuffled and mapped to SimilarRomItem.
 */
package app.search

import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseRomDoc
import kotlin.random.Random

class RomSearchRepository(
    private val client: TypesenseApiClient,
    private val randomProvider: () -> Random = { Random(System.nanoTime()) },
) {
    suspend fun fetchRecommendations(
        excludeRomId: String,
        platformId: String,
        genres: List<String>,
        limit: Int = 15,
        minResults: Int = 10,
    ): List<SimilarRomItem> {
        val normalizedGenres = genres.map(String::trim).filter { it.isNotBlank() }.distinct()
        val strictFilter = RomSearchQueries.buildFilter(platformId, excludeRomId, normalizedGenres, strict = true)
        val strictDocs = searchExcludingId(strictFilter, limit, excludeRomId)
        val finalDocs = if (normalizedGenres.isEmpty()) {
            // Without genres there is no fallback, and the server's popularity order is kept
            // unshuffled.
            strictDocs.take(limit)
        } else {
            // Only widen to "any of the genres" when the "all genres" query returned too few results
            val fallbackDocs = if (strictDocs.size >= minResults) {
                emptyList()
            } else {
                val orFilter = RomSearchQueries.buildFilter(platformId, excludeRomId, normalizedGenres, strict = false)
                searchExcludingId(orFilter, limit, excludeRomId)
            }
            // This also runs when fallbackDocs is empty, so strict results are still shuffled with
            // a fresh Random from randomProvider.
            RomSearchQueries.mergeWithFallback(strictDocs, fallbackDocs, randomProvider(), limit, minResults)
        }
        return finalDocs.map(RomSearchQueries::toRomResult)
    }

    private suspend fun searchExcludingId(
        filterBy: String,
        limit: Int,
        excludeRomId: String,
    ): List<TypesenseRomDoc> {
        val response = client.search(
            query = "*",
            filters = UnifiedSearchFilters(),
            sort = SearchSort.POPULAR,
            page = 1,
            perPage = limit,
            filterBy = filterBy,
            sortBy = RomSearchQueries.sortOrder(),
        )
        // A null hits list gives an empty result, and the excluded id is removed again on top of
        // the id:!= filter clause.
        return response.hits.orEmpty()
            .map { it.document }
            .filterNot { it.id == excludeRomId }
    }
}
