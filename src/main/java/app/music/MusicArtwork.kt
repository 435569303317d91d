package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * A square cover loaded from [artworkUrl] into [shape], over the palette's surface colour while it
 * loads or when there is no image.
 */
@Composable
fun MusicArtwork(
    artworkUrl: String?,
    size: Dp,
    shape: Shape,
    contentDescription: String?,
) {
    AsyncImage(
        model = artworkUrl,
        contentDescription = contentDescription,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(size)
            .clip(shape)
            .background(MusicDefaults.defaultStyle.surface),
    )
}

/** An album cover; the title describes it. */
@Composable
fun MusicArtwork(url: String?, size: Dp, shape: Shape, type: AlbumType?, title: String) =
    MusicArtwork(artworkUrl = url, size = size, shape = shape, contentDescription = title)

/** A featured track's cover. */
@Composable
@JvmName("MusicTrackArtwork")
fun MusicArtwork(imageUrl: String?, size: Dp, shape: Shape, trackType: AlbumType?, contentDescription: String?) =
    MusicArtwork(artworkUrl = imageUrl, size = size, shape = shape, contentDescription = contentDescription)
