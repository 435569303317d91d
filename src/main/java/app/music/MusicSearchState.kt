/*
 * Immutable screen state for searching music albums, holding the query, platform and type filters,
 * loaded results and paging flags. It starts in the loading state with no results.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import mvi.UiState

data class MusicSearchState(
    val query: String = "",
    val lockedPlatformId: String? = null,
    val selectedPlatformId: String? = null,
    val selectedTypes: Set<AlbumType> = emptySet(),
    val platforms: List<com.mellemex.uturn.app.mobile.feature.music.MusicPlatform> = emptyList(),
    val albums: List<MusicAlbum> = emptyList(),
    val totalFound: Int = 0,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val canLoadMore: Boolean = false,
    val hasError: Boolean = false,
) : UiState {
    /**
     * A locked platform always wins over the user's choice: locked "a" and selected "b" give "a".
     */
    val platformId
        get() = lockedPlatformId ?: selectedPlatformId

    /**
     * Counts each selected type plus one for a selected platform, but a locked platform adds
     * nothing: two types and a selected platform give 3.
     */
    val activeFilterCount
        get() = selectedTypes.size + if (selectedPlatformId != null) 1 else 0
}
