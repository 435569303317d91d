/*
 * Immutable screen state for upcoming releases: a loading flag, two game lists, and an optional
 * error.
 */
package app.releases

import app.launch.ApolloErrorResult

/**
 * The defaults describe an idle, empty, error-free starting state.
 */
data class UpcomingReleasesUiState(
    val isLoading: Boolean = false,
    val games: List<UpcomingReleaseGame> = emptyList(),
    val recentlyAvailableGames: List<UpcomingReleaseGame> = emptyList(),
    val error: ApolloErrorResult? = null
)
