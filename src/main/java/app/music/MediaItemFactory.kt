/*
 * Builds Media3 playback items from the app's remix and album-track models: a remix becomes a
 * single playable item keyed by its remix key, and an album track becomes an item with album
 * metadata and a bundle of extras. The extras written here are read back by
 * PlaybackController.trimQueueToAlbumSize, so the key strings must stay identical on both sides.
 */
package app.music

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicTrack

/**
 * Converts domain models into Media3 [MediaItem]s.
 */
object MediaItemFactory {
    fun toMediaItem(remix: RemixTrack): MediaItem =
        MediaItem
            .Builder()
            .setMediaId(remix.remixKey())
            .setUri(remix.audioUri)
            .setMediaMetadata(
                MediaMetadata
                    .Builder()
                    .setTitle(remix.title)
                    .setArtworkUri(remix.coverUrl?.let { Uri.parse(it) })
                    .setIsPlayable(true)
                    .build(),
            ).build()

    /**
     * The album title fills both the album title and the album artist, and the track number falls
     * back to the track's position when trackNumber is null.
     */
    fun trackToMediaItem(
        track: MusicTrack,
        album: MusicAlbum,
        platformId: String?,
        sourceTrackCount: Int,
    ): MediaItem =
        MediaItem
            .Builder()
            .setMediaId(track.id)
            .setUri(trackFilePath(album, track, platformId))
            .setMediaMetadata(
                MediaMetadata
                    .Builder()
                    .setTitle(track.title)
                    .setAlbumTitle(album.title)
                    .setAlbumArtist(album.title)
                    .setTrackNumber(track.trackNumber ?: track.position)
                    .setArtworkUri(album.coverUrl?.let { Uri.parse(it) })
                    .setIsPlayable(true)
                    .setExtras(
                        Bundle().apply {
                            putString("music.album_id", album.id)
                            putString("music.album_title", album.title)
                            // Records how many tracks the album source has, so a later queue trim
                            // can work out how many items to keep.
                            putInt("music.source_track_count", sourceTrackCount)
                        },
                    ).build(),
            ).build()
}
