/*
 * Shows a full-width header image whose lower part fades into the app's background colour. The
 * given path is first turned into a full URL by the resolver. That URL is built into a request
 * with caching, a fixed target size and a one-second crossfade. The request is then painted
 * through the supplied image loader.
 */
package alertdialog

import app.session.RomUrlResolver
import app.palette.AppColors
import app.launch.Util
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

@Composable
fun BackgroundImageWithBlur(
    heroUrlWithoutPrefix: String?,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
) {
    val context = LocalContext.current
    // A null path skips the resolver, so the request is built with null data.
    val actualUrl = heroUrlWithoutPrefix?.let { baseGen.resolveRomUrl(it) }
    // Keyed on the resolved URL, so the request is rebuilt only when that URL changes rather than
    // on every recomposition.
    val imageRequest = remember(actualUrl) {
        ImageRequest.Builder(context)
            .data(actualUrl)
            .crossfade(1000)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .size(Util.imageWidth, Util.imageHeight)
            .build()
    }
    val painter = rememberAsyncImagePainter(model = imageRequest, imageLoader = imageLoader)
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp
    // The image height is 70% of the screen height, so an 800dp-tall screen gives a 560dp image.
    val fadeHeight = screenHeightDp * 0.7f

    val backgroundColor = AppColors.backgroundColor

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(fadeHeight)
            .drawWithContent {
                // The image is drawn first so the gradient lands on top of it. The gradient stays
                // transparent over the top 20% of the height and reaches the background colour
                // exactly at the bottom edge.
                drawContent()

                // Fade the lower part of the image into the background color
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, backgroundColor),
                        startY = 0.2f * size.height,
                        endY = size.height
                    )
                )
            },
        contentScale = ContentScale.Crop
    )
}
