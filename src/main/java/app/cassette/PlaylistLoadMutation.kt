/*
 * Mutations fed to the catalog reduce. Loading, Loaded and Failed cover the first page, while
 * LoadingMore, PageAppended and AppendFailed cover paging onto a Ready catalog.
 */
package app.cassette

internal sealed interface PlaylistLoadMutation {
    data object Loading : PlaylistLoadMutation

    data class Loaded(
        val playlists: List<CassettePlaylist>,
        val canLoadMore: Boolean,
    ) : PlaylistLoadMutation

    data class Failed(val message: String) : PlaylistLoadMutation

    data object LoadingMore : PlaylistLoadMutation

    data class PageAppended(
        val playlists: List<CassettePlaylist>,
        val canLoadMore: Boolean,
    ) : PlaylistLoadMutation

    data object AppendFailed : PlaylistLoadMutation
}
