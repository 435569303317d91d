/*
 * Folds the home screen's game lists and status flags into one HomeViewModel.HomeState.
 */
package app.home

object HomeStates {
    fun buildHomeState(
        favoritesGames: List<HomeViewModel.GameItem>,
        recentGames: List<HomeViewModel.GameItem>,
        discoveryGames: List<HomeViewModel.GameItem>,
        consoleHomeGames: Map<String, List<HomeViewModel.GameItem>>,
        isConnected: Boolean,
        isLoading: Boolean,
        hasError: Boolean,
    ): HomeViewModel.HomeState {
        // Console home games are ignored here, so the state is empty when the recent, favourite
        // and discovery lists are all empty.
        val isEmpty =
            recentGames.isEmpty() &&
                favoritesGames.isEmpty() &&
                discoveryGames.isEmpty()

        // An error overrides loading, so isLoading is true only when loading is set and there is
        // no error.
        return HomeViewModel.HomeState(
            favorites = favoritesGames,
            recentGames = recentGames,
            discoveryGames = discoveryGames,
            consoleHomeGames = consoleHomeGames,
            isConnected = isConnected,
            isLoading = isLoading && !hasError,
            isEmpty = isEmpty,
        )
    }
}
