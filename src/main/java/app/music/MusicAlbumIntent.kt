package app.music

import mvi.MviIntent

import com.mellemex.uturn.app.mobile.feature.music.MusicTrack

/** What the album screen asks MusicAlbumViewModel to do. */
sealed interface MusicAlbumIntent : MviIntent {
    data object Load : MusicAlbumIntent
    data object Refresh : MusicAlbumIntent
    data object LoadMore : MusicAlbumIntent

    /** Save [track] into the document at [uri]; a null uri means the picker was cancelled. */
    data class DownloadTrack(
        val track: MusicTrack,
        val uri: String?,
        val isPlayable: Boolean,
    ) : MusicAlbumIntent
}
