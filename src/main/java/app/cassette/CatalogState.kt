/*
 * Catalog is Loading, Ready with playlists and paging flags, or Error with a message, and the
 * catalog reduce moves between these.
 */
package app.cassette

sealed interface CatalogState {
    data object Loading : CatalogState

    data class Ready(
        val playlists: List<CassettePlaylist>,
        val canLoadMore: Boolean,
        val isLoadingMore: Boolean = false,
    ) : CatalogState

    data class Error(val message: String) : CatalogState
}
