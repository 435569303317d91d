/*
 * Search facets: a loading flag, the total hit count and search time, plus counts per genre, per
 * platform and for multiplayer.
 */
package app.search

import app.launch.GameGenre

data class SearchFacetState(
    val isLoading: Boolean = true,
    val totalFound: Int? = null,
    val searchTimeMs: Int? = null,
    val genreCounts: Map<GameGenre, Int> = emptyMap(),
    val platformCounts: Map<String, Int> = emptyMap(),
    val multiplayerCount: Int? = null,
)
