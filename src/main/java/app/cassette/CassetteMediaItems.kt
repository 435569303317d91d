/*
 * Turns a CassettePlaylist into a playable media3 MediaItem. The displayed title is the first
 * track's title, or the mix title when there are no tracks. The mix title is also the artist, and
 * the album and artwork come from app resources. The extras carry the full track list.
 */
package app.cassette

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.query2.DrawableResources
import app.query2.StringResources
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

val supportedTypes = setOf(8, 9, 6, 7)

fun CassettePlaylist.buildMediaItem(
    context: Context,
): MediaItem {
    // Builds an ArrayList copy because Bundle.putStringArrayList needs an ArrayList rather than a
    // List. Index i here and in starts refers to the same track.
    val titles = ArrayList(tracks.map { it.title })
    val starts = tracks.map { it.startsAtMs }.toLongArray()
    return MediaItem.Builder()
        .setMediaId(id)
        .setUri(audioUri)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(tracks.firstOrNull()?.title ?: title)
                .setArtist(title)
                .setAlbumTitle(context.getString(StringResources.cassetteLabel))
                .setArtworkUri(
                    Uri.parse("android.resource://${context.packageName}/${DrawableResources.cassetteArtwork}"),
                )
                .setIsPlayable(true)
                .setExtras(
                    Bundle().apply {
                        // These extras keys are plain strings, so any code that reads the bundle
                        // must use exactly the same spellings.
                        putString("cassette.mix_title", title)
                        putStringArrayList("cassette.track_titles", titles)
                        putLongArray("cassette.track_starts", starts)
                    },
                )
                .build(),
        )
        .build()
}
