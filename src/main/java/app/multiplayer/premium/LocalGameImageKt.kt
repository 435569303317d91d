/*
 * Renders a game's front cover as an 80 dp thumbnail with rounded corners and crop scaling, loaded
 * through a caller-supplied Coil image loader. The cover URL goes through
 * ImageSupport.resolveAssetUrl with the resolver's resolveAlias function. It is then wrapped in a
 * remembered ImageRequest that shows a per-game placeholder while loading and on error, and uses
 * the IO dispatcher with memory and disk caching enabled.
 */
package app.multiplayer.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.imageloader.ImageSupport
import app.model.Game
import app.query2.ResourceIds
import app.session.RomUrlResolver
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers

@Composable
fun UturnLocalGameImage(
    modifier: Modifier = Modifier,
    game: Game,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver
) {
    val context = LocalContext.current
    val placeholder = remember(game) { ImageSupport.createPlaceholder(game) }
    // Keyed on the cover URL and the resolver, so the URL is resolved again only when one of them
    // changes, not on every recomposition.
    val imageUrl = remember(game.coverFrontUrl, baseGen) {
        ImageSupport.resolveAssetUrl(game.coverFrontUrl, baseGen::resolveAlias)
    }
    // Rebuilt only when imageUrl changes, so the request keeps the context and placeholder that
    // were current when it was first built for that URL.
    val imageRequest = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .size(150, 150)
            .allowHardware(true)
            .crossfade(600)
            .dispatcher(Dispatchers.IO)
            .placeholder(placeholder)
            .error(placeholder)
            .decoderDispatcher(Dispatchers.IO)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    val painter = rememberAsyncImagePainter(
        model = imageRequest,
        imageLoader = imageLoader
    )
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .size(80.dp)
    ) {
        Image(
            painter = painter,
            contentDescription = stringResource(ResourceIds.gameImageDescription),
            modifier = Modifier.size(80.dp).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
    }
}
