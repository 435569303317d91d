package material

import alertdialog.PlayButton
import androidx.compose.runtime.Composable

/**
 * The button centred on a gallery card (GameGallerySingletons.cardContent), called with no label
 * and no action: the gallery's one centred card button is the video card's play button, shown here
 * with nothing to do on a tap.
 */
@Composable
fun GalleryCardPlayButton() {
    PlayButton(onClick = {})
}
