package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicTrack
import mvi.UiState

/**
 * UI state of an album: the album, its tracks and their loading and error flags.
 */
data class MusicAlbumState(
    val albumId: String = "",
    val album: MusicAlbum? = null,
    val tracks: List<MusicTrack> = emptyList(),
    val isLoading: Boolean = true,
    val isLoadingTracks: Boolean = true,
    val isLoadingMoreTracks: Boolean = false,
    val canLoadMoreTracks: Boolean = false,
    val tracksError: Boolean = false,
    val hasError: Boolean = false,
) : UiState
