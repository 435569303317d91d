/*
 * Renders one tappable card for a ROM in a weekly list: a cover image loaded through Coil, then
 * its Persian and English titles. The cover request is memoised per URL and handed, with the
 * caller's shared ImageLoader, to an async painter that redraws the image once loading ends.
 * Tapping the card packs the passed ROM fields into a serializable ROM and hands it with the
 * NavHostController to Util.navigateToRomDetail, so the card keeps no state of its own beyond the
 * remembered request.
 */
package app.roms.listitem

import androidx.navigation.NavHostController
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import app.palette.AppTypography
import app.launch.Util

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RomsWeeklyItem(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    navController: NavHostController,
    titleFa: String,
    titleEn: String,
    romId: String,
    platformId: String,
    coverUrl: String,
    status: String,
    communityRate: Number
) {
    val context = LocalContext.current
    // The request is rebuilt only when the cover URL changes
    val imageRequest = remember(coverUrl) {
        // Decoding runs on Dispatchers.IO rather than the main thread, and the disk cache is on,
        // so a cover seen before can load again without a new download.
        ImageRequest.Builder(context)
            .data(coverUrl)
            .crossfade(600)
            .crossfade(true)
            .decoderDispatcher(Dispatchers.IO)
            .decoderDispatcher(Dispatchers.IO)
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    // The painter starts empty and recomposes the Image as the request moves through loading,
    // success or error, reusing the caching setup of the imageLoader passed in.
    val imageState = rememberAsyncImagePainter(
        model = imageRequest,
        imageLoader = imageLoader
    )
    // Padding comes before width and height, so it sits outside the 150 by 250 dp card, giving a
    // footprint of 166 by 266 dp; clipping before clickable keeps the touch ripple inside the
    // rounded corners.
    val mod = modifier
        .padding(8.dp)
        .width(150.dp)
        .height(250.dp)
        .clip(RoundedCornerShape(8.dp))
        .clickable {
            // All values come straight from this function's parameters, so the detail screen
            // receives exactly the data shown on the card plus the status, platform and community
            // rate.
            Util.navigateToRomDetail(
                navController, Util.createSerializableRom(
                    romId,
                    status,
                    titleFa,
                    titleEn,
                    platformId,
                    communityRate
                )
            )
        }
    Box(
        modifier = mod
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            // The cover area is fixed at 150 by 180 dp and clipped with the same 8 dp corner
            // radius as the card.
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .height(180.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                // ContentScale.Crop fills the whole area and trims whatever does not fit the
                // aspect ratio, so covers of any shape show no empty bands.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    painter = imageState,
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // With maxLines set to 1, basicMarquee scrolls a title too long for the 150 dp width
            // instead of cutting it off.
            Text(
                modifier = Modifier.basicMarquee(),
                text = titleFa,
                maxLines = 1,
                style = AppTypography.titleTypography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The English title uses a muted purple and the smaller caption style to rank below
            // the Persian title.
            Text(
                modifier = Modifier.basicMarquee(),
                text = titleEn,
                color = Color(0xFFAD97BE),
                maxLines = 1,
                style = AppTypography.captionTypography.bodySmall
            )
        }
    }
}
