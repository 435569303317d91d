package app.story.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.session.RomUrlResolver
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter

/** The backdrop of a ROM story: the ROM's cover filling the screen, dimmed under the story. */
@Composable
internal fun RomStoryBackdrop(coverId: String?, imageLoader: ImageLoader, baseGen: RomUrlResolver) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (coverId != null) {
            Image(
                painter = rememberAsyncImagePainter(model = baseGen.resolveAlias(coverId), imageLoader = imageLoader),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                alpha = 0.35f,
            )
        }
    }
}
