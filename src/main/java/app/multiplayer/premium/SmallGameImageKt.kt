/*
 * Shows a 50 dp thumbnail of a game's front cover with rounded corners, using Coil's AsyncImage
 * and its default image loader. The URL is resolved through ImageSupport.resolveAssetUrl and the
 * resolver's resolveAlias. A per-game placeholder is turned into a painter that appears on error
 * or when the request data is null.
 */
package app.multiplayer.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.imageloader.ImageSupport
import app.imagepainter.rememberPlaceholderPainter
import app.model.Game
import app.session.RomUrlResolver
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun UturnSmallGameImage(
    modifier: Modifier = Modifier,
    game: Game,
    baseGen: RomUrlResolver
) {
    // The caller's modifier is not used on this fixed-size outer box; it goes on the AsyncImage
    // inside it.
    val boxModifier = Modifier.clip(RoundedCornerShape(8.dp)).size(50.dp)

    val context = LocalContext.current
    val placeholder = remember(game) { ImageSupport.createPlaceholder(game) }
    val placeholderPainter = rememberPlaceholderPainter(placeholder)
    val imageUrl = remember(game.coverFrontUrl, baseGen) {
        ImageSupport.resolveAssetUrl(game.coverFrontUrl, baseGen::resolveAlias)
    }
    Box(modifier = boxModifier) {
        // This request is built anew on each recomposition, unlike the remembered request in
        // UturnLocalGameImage.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .build(),
            contentDescription = game.title,
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(MaterialTheme.colorScheme.surfaceColorAtElevation(2.dp)),
            placeholder = null,
            error = placeholderPainter,
            fallback = placeholderPainter,
            contentScale = ContentScale.Crop
        )
    }
}
