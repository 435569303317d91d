package app.cassette

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.query2.DrawableResources
import app.query2.StringResources
import t3.B_2
import t3.H_2

/**
 * Only set membership matters here; the listed order has no effect.
 */
val supportedTypes = setOf(8, 9, 6, 7)

fun CassettePlaylist.buildMediaItem(
    context: Context,
): B_2 {
    // putStringArrayList requires an ArrayList, so the mapped list is copied into one.
    val titles = ArrayList(tracks.map { it.title })
    // Starts stay index-aligned with titles, one entry per track.
    val starts = tracks.map { it.startsAtMs }.toLongArray()
    return B_2.c_2()
        .c(id)
        .i(audioUri)
        .d(
            H_2.b_2()
                .q0(tracks.firstOrNull()?.title ?: title)
                .Q(title)
                .P(context.getString(StringResources.cassetteLabel))
                .S(
                    Uri.parse("android.resource://${context.packageName}/${DrawableResources.cassetteArtwork}"),
                )
                .e0(true)
                .a0(
                    Bundle().apply {
                        putString("cassette.mix_title", title)
                        putStringArrayList("cassette.track_titles", titles)
                        putLongArray("cassette.track_starts", starts)
                    },
                )
                .J(),
        )
        .a()
}
