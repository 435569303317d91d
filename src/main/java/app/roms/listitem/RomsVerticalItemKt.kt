/*
 * Draws a fixed-size vertical card for a ROM: an asynchronously loaded cover image with a border
 * and overlay from Util, followed by a title and rating block. Tapping the card calls
 * openRomDetail. That function packs the card's identifying fields into a serializable rom through
 * Util and passes it to Util's navigation helper with the same NavHostController.
 */
package app.roms.listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.launch.Util
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers

@Composable
fun RomsVerticalItem(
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
    platformName: String
) {
    val context = LocalContext.current
    // The request is rebuilt only when the cover URL changes
    val imageRequest = remember(coverUrl) {
        // The cover is decoded at 200 pixels per side and faded in. Fetching and decoding run on
        // Dispatchers.IO, and both memory and disk caching are on, so a scrolled-back card can
        // load from cache.
        ImageRequest.Builder(context)
            .data(coverUrl)
            .size(200)
            .crossfade(600)
            .crossfade(true)
            .fetcherDispatcher(Dispatchers.IO)
            .decoderDispatcher(Dispatchers.IO)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    // The caller's ImageLoader is used, so cache sharing depends on which loader the caller
    // supplies.
    val painter = rememberAsyncImagePainter(model = imageRequest, imageLoader = imageLoader)

    // Modifier order matters here: padding comes before clip, so the rounded corners apply to the
    // padded area. Clickable comes after clip, so the touch target and ripple follow the rounded
    // shape.
    Box(
        modifier = modifier
            .width(160.dp)
            .height(285.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { openRomDetail(romId, status, titleFa, titleEn, platformId, communityRate, navController) },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This 200dp-tall box clips the 220dp cover inside it, hiding the bottom 20dp of the
            // cropped image.
            Box(
                modifier = Modifier
                    .width(190.dp)
                    .height(200.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The border from Util is added after the clip, so it follows the rounded corners.
                Box(
                    modifier = Modifier
                        .height(220.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .then(Util.getCoverBorder()),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Crop scales the cover to fill the full width and 220dp height, trimming any
                    // overflow around the centre.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(220.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    )
                    // The overlay is declared after the Image, so it draws on top of the cover.
                    Util.CoverOverlayBox()
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The title block receives communityRate as its rating, plus the group and platform
            // names, which the click handler does not use.
            gameTitleInfo(
                titleFa = titleFa,
                titleEn = titleEn,
                rating = communityRate,
                userGroup = userGroup,
                platformName = platformName
            )
        }
    }
}

/**
 * This is a plain function, not a composable, so it is safe to call from the click lambda.
 */
fun openRomDetail(
    romId: String,
    status: String,
    titleFa: String,
    titleEn: String,
    platformId: String,
    communityRate: Number,
    navController: NavHostController
) {
    val rom = Util.createSerializableRom(
        romId = romId,
        status = status,
        titleFa = titleFa,
        titleEn = titleEn,
        platformId = platformId,
        communityRate = communityRate
    )

    // Navigation uses the controller passed down from the card.
    Util.navigateToRomDetail(navController, rom)
}
