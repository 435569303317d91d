/*
 * Renders a clickable 150x250 dp tile whose cropped cover fills the whole area, with gameTitleInfo
 * drawn directly over the image. The Coil request is remembered per coverUrl, but the
 * SerializableRom is built only when the tile is tapped, inside openRom, and then passed to
 * Util.navigateToRomDetail.
 */
package app.roms.listitem

import kotlinx.coroutines.Dispatchers
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.launch.Util
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

@Composable()
fun RomsLatestItem(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    navController: NavHostController,
    titleFa: String,
    titleEn: String,
    romId: String,
    platformId: String,
    coverUrl: String,
    status: String,
    communityRate: Number,
    platformName: String = "",
    userGroup: String,
) {
    val context = LocalContext.current
    // No size is set, so Coil takes the target size from the layout constraints; crossfade(600)
    // sets a 600 ms fade.
    val model = remember(coverUrl) {
        ImageRequest.Builder(context).data(coverUrl).crossfade(true).crossfade(600)
            .decoderDispatcher(Dispatchers.IO).transformationDispatcher(Dispatchers.IO)
            .memoryCachePolicy(CachePolicy.ENABLED).diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    val painter = rememberAsyncImagePainter(model, imageLoader)

    // Padding comes before width and height, so the tile occupies 166x266 dp with a 150x250 dp
    // content area that is clipped and clickable.
    Box(
        modifier = modifier.padding(8.dp).width(150.dp).height(250.dp).clip(RoundedCornerShape(8.dp))
            .clickable { openRom(romId, status, titleFa, titleEn, platformId, communityRate, navController) }
    ) {
        // With a null content description, accessibility services treat the cover as decorative.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Placed after the Image inside the Box, so it is layered on top of the cover.
        gameTitleInfo(
            titleFa = titleFa,
            titleEn = titleEn,
            platformName = platformName,
            userGroup = userGroup,
            rating = communityRate
        )
    }
}

/**
 * Builds a new rom on each tap, passing communityRate as the raw Number rather than a Double.
 */
private fun openRom(romId: String, status: String, titleFa: String, titleEn: String, platformId: String, communityRate: Number, navController: NavHostController) {
    Util.navigateToRomDetail(navController, Util.createSerializableRom(romId, status, titleFa, titleEn, platformId, communityRate))
}
