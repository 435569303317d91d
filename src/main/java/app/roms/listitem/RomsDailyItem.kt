/*
 * Shows one daily ROM cover as a square tile whose side is a fraction of the screen width, loaded
 * asynchronously through Coil with the caller's ImageLoader. Tapping the image packages the ROM's
 * fields through Util and navigates to its detail screen. Util also supplies the tile border and
 * an overlay drawn over the cover.
 */
package app.roms.listitem

import kotlinx.coroutines.Dispatchers
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.request.CachePolicy
import android.content.Context
import app.launch.Util
import app.util.isTablet
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun RomsDailyItem(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    navController: NavHostController,
    context: Context,
    romId: String,
    status: String,
    platformId: String,
    coverUrl: String,
    titleFa: String,
    titleEn: String,
    communityRate: Number
) {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp.dp
    val isTablet = isTablet(context)
    // Six covers fit across the screen on tablets, three on phones
    val ratio = if (isTablet) 6 else 3
    // For example, a 360dp phone gives 360 / 3 − 16 = 104dp, and a 1200dp tablet gives 1200 / 6 −
    // 16 = 184dp. The value is recomputed when the width or device class changes, such as on
    // rotation.
    val imageWidth = remember(isTablet, width) { (width / ratio) - 16.dp }
    // The request is rebuilt only when coverUrl changes. The second crossfade call sets a 600ms
    // fade, decoding and transformations run on the IO dispatcher, and both memory and disk
    // caching are on.
    val imageRequest = remember(coverUrl) {
        coil.request.ImageRequest.Builder(context)
            .data(coverUrl)
            .crossfade(true)
            .crossfade(600)
            .decoderDispatcher(Dispatchers.IO)
            .transformationDispatcher(Dispatchers.IO)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    val imagePainter = coil.compose.rememberAsyncImagePainter(
        imageRequest,
        imageLoader
    )

    // The Box uses a fresh Modifier, while the caller's modifier goes to the Image. Both apply 4dp
    // padding, so a 104dp tile lays the Image out at 96dp and draws the cover in its 88dp inner
    // area.
    Box(
        modifier = Modifier
            .size(imageWidth)
            .padding(
                horizontal = 4.dp,
                vertical = 4.dp,
            )
            .clip(
                RoundedCornerShape(
                    8.dp
                )
            )
            .then(Util.getCoverBorder())
    ){
        Image(
            painter = imagePainter,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
            modifier = modifier
                .size(imageWidth)
                .padding(
                    horizontal = 4.dp,
                    vertical = 4.dp,
                )
                .clip(
                    RoundedCornerShape(
                        8.dp
                    )
                )
                .clickable {
                    // Taps inside the Image's clipped, padded area trigger navigation.
                    navigateToRomDetails(
                        romId,
                        status,
                        titleFa,
                        titleEn,
                        platformId,
                        communityRate,
                        navController
                    )
                }
        )
        // Because it is drawn after the Image, the Box stacks it above the cover.
        Util.CoverOverlayBox()
    }
}

/**
 * Wraps the ROM fields in Util.createSerializableRom and passes the result, with the controller,
 * to Util.navigateToRomDetail.
 */
private fun navigateToRomDetails(
    romId: String,
    status: String,
    titleFa: String,
    titleEn: String,
    platformId: String,
    communityRate: Number,
    navController: NavHostController
) = Util.navigateToRomDetail(
    navController,
    Util.createSerializableRom(
        romId = romId,
        status = status,
        titleFa = titleFa,
        titleEn = titleEn,
        platformId = platformId,
        communityRate = communityRate
    )
)
