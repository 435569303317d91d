/*
 * Holds the music home screen state as one immutable value. Each section (platforms, featured
 * tracks, featured albums and remixes) has its own loading and error flags, so sections can load
 * or fail separately.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform
import mvi.UiState

/**
 * Defaults describe the first frame. Loading flags start true, error flags false and lists empty,
 * and remix paging assumes more pages until told otherwise.
 */
data class MusicHomeState(
    val platforms: List<MusicPlatform> = emptyList(),
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val featuredTrack: MusicFeaturedTrack? = null,
    val featuredTracks: List<MusicFeaturedTrack> = emptyList(),
    val featuredTracksLoading: Boolean = true,
    val featuredTracksError: Boolean = false,
    val featuredAlbum: MusicFeaturedAlbum? = null,
    val featuredAlbums: List<MusicFeaturedAlbum> = emptyList(),
    val featuredAlbumsLoading: Boolean = true,
    val featuredAlbumsError: Boolean = false,
    val remixes: List<RemixTrack> = emptyList(),
    val remixesLoading: Boolean = true,
    val remixesLoadingMore: Boolean = false,
    val remixesCanLoadMore: Boolean = true,
    val remixesError: Boolean = false,
) : UiState

/** The home screen state as FeaturedMusicViewModel names it. */
typealias FeaturedMusicState = MusicHomeState
