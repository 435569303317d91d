/*
 * Shows a 160dp-wide vertical card with a Coil-loaded cover, an overlay and a title block that
 * includes the community rating. Tapping the card opens the ROM's detail screen. On each
 * recomposition the loose parameters are bundled into a SerializableRom through
 * Util.createSerializableRom, and that object is what gets handed to Util.navigateToRomDetail.
 */
package app.roms.listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.mellemex.uturn.app.mobile.feature.roms.SerializableRom
import app.launch.Util
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.request.CachePolicy
import kotlinx.coroutines.Dispatchers

@Composable
fun RomVerticalLongItem(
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
    userGroup: String,
    platformName: String,
) {
    val context = LocalContext.current
    // The request is rebuilt only when coverUrl changes. size(250) asks Coil for a 250-pixel
    // target, which is separate from the 250dp box height. Fetching and decoding run on
    // Dispatchers.IO, and both memory and disk caches are enabled.
    val imageRequest = remember(coverUrl) {
        ImageRequest.Builder(context)
            .data(coverUrl)
            .size(250)
            .crossfade(true)
            .fetcherDispatcher(Dispatchers.IO)
            .decoderDispatcher(Dispatchers.IO)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    val coverPainter = rememberAsyncImagePainter(model = imageRequest, imageLoader = imageLoader)
    val rom = remember(romId, status, titleFa, titleEn, platformId, communityRate) {
        Util.createSerializableRom(romId, status, titleFa, titleEn, platformId, communityRate.toDouble())
    }

    // clip comes before clickable, so the touch feedback stays inside the rounded shape. The 8dp
    // padding sits inside the 160 by 450 dp bounds.
    Box(
        modifier = modifier
            .width(160.dp)
            .height(450.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { navigateToRom(navController, rom) }

    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The border from Util.getCoverBorder is applied after the clip. The Image is clipped
            // again so its cropped content keeps the same corners.
            Box(
                modifier = Modifier
                    .height(250.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .then(Util.getCoverBorder())
            ) {
                Image(
                    painter = coverPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the Image inside the Box, so the overlay sits on top of the cover.
                Util.CoverOverlayBox()
            }
            Spacer(modifier = Modifier.height(4.dp))
            gameTitleInfo(
                titleFa = titleFa,
                userGroup = userGroup,
                platformName = platformName,
                rating = communityRate,
                titleEn = titleEn
            )
        }
    }
}

/**
 * Passes the remembered SerializableRom straight to Util.navigateToRomDetail, so the detail screen
 * gets exactly the fields built above.
 */
private fun navigateToRom(
    navController: NavHostController,
    rom: SerializableRom
) {
    Util.navigateToRomDetail(navController, rom)
}
