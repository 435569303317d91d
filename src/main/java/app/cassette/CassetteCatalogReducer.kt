/*
 * Folds a playlist-load mutation into the catalog screen state, using copy so the other fields
 * survive. First-page mutations replace the catalog outright. Paging mutations act only when the
 * catalog is already Ready and otherwise return the state unchanged.
 */
package app.cassette

internal fun reduce(
    state: CassetteCatalogUiState,
    mutation: PlaylistLoadMutation,
): CassetteCatalogUiState =
    when (mutation) {
        // Loading discards any loaded playlists, and Failed below replaces them with an error
        // message, unlike a failed append.
        PlaylistLoadMutation.Loading -> state.copy(catalog = CatalogState.Loading)
        is PlaylistLoadMutation.Loaded -> state.copy(
            catalog = CatalogState.Ready(
                playlists = mutation.playlists,
                canLoadMore = mutation.canLoadMore,
            ),
        )
        PlaylistLoadMutation.LoadingMore -> {
            val ready = state.catalog as? CatalogState.Ready
            // A second request while a page is in flight, or one after the last page reported no
            // more, is ignored, so isLoadingMore is set once per page.
            if (ready == null || ready.isLoadingMore || !ready.canLoadMore) {
                state
            } else {
                state.copy(catalog = ready.copy(isLoadingMore = true))
            }
        }
        is PlaylistLoadMutation.PageAppended -> {
            val ready = state.catalog as? CatalogState.Ready
            if (ready == null) {
                state
            } else {
                // Merge the new page, dropping duplicate ids and ordering by creation date, newest first.
                val catalog = ready.playlists
                    .plus(mutation.playlists)
                    .distinctBy { it.id }
                    .sortedByDescending { it.dateCreated }
                // Clearing isLoadingMore lets the next LoadingMore through, and canLoadMore now
                // comes from the newest page.
                state.copy(
                    catalog = ready.copy(
                        playlists = catalog,
                        canLoadMore = mutation.canLoadMore,
                        isLoadingMore = false,
                    ),
                )
            }
        }
        PlaylistLoadMutation.AppendFailed -> {
            val ready = state.catalog as? CatalogState.Ready
            if (ready == null) {
                state
            } else {
                // An append failure keeps the playlists already shown and only clears the flag, so
                // paging can be tried again.
                state.copy(catalog = ready.copy(isLoadingMore = false))
            }
        }
        is PlaylistLoadMutation.Failed -> state.copy(
            catalog = CatalogState.Error(message = mutation.message),
        )
    }
