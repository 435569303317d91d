/*
 * Builds a remembered Coil image request for the cover, turns it into a painter through the
 * caller's ImageLoader, and lays out a fixed-size rounded card with the cover above gameTitleInfo.
 * A remembered click lambda packs the ROM fields through Util.createSerializableRom and passes the
 * result to Util.navigateToRomDetail. Only romId, status, both titles, platformId and
 * communityRate reach navigation; platformName and userGroup feed the title block only.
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
import androidx.navigation.NavHostController
import app.common.getCoverShadow
import app.launch.Util
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import androidx.compose.ui.unit.dp

// Square grid card for a single ROM: cover image with the title info below it.
// Tapping the card opens the ROM's detail screen.
@Composable
fun RomsSquareItem(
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
    platformName: String,
    userGroup: String
) {
    val context = LocalContext.current

    // Keyed on coverUrl alone, so recomposition reuses the request until the URL changes. The
    // shadow drawable stands in both while loading and on failure.
    val imageRequest = remember(coverUrl) {
        ImageRequest.Builder(context)
            .data(coverUrl)
            .size(200)
            .crossfade(600)
            .allowHardware(true)
            .placeholder(getCoverShadow())
            .error(getCoverShadow())
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    // Loading goes through the passed-in ImageLoader, so caching also follows that loader's
    // configuration.
    val painter = coil.compose.rememberAsyncImagePainter(
        model = imageRequest,
        imageLoader = imageLoader
    )

    // Modifier order matters here: padding comes after the fixed 180 x 245 dp size, so it is taken
    // inside that footprint (leaving 164 x 229 dp), and the clip then rounds that inner area.
    val cardModifier = modifier
        .width(180.dp)
        .height(245.dp)
        .padding(8.dp)
        .clip(RoundedCornerShape(8.dp))

    val openDetail = remember(romId, status, titleFa, titleEn, platformId, communityRate, navController) {
        {
            Util.navigateToRomDetail(
                navController,
                Util.createSerializableRom(
                    romId = romId,
                    status = status,
                    titleFa = titleFa,
                    titleEn = titleEn,
                    platformId = platformId,
                    communityRate = communityRate.toDouble()
                )
            )
        }
    }

    // clickable is applied after the clip inside cardModifier, so the touch ripple follows the
    // rounded corners.
    Box(
        modifier = cardModifier.clickable(onClick = openDetail)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .width(250.dp)
                    .height(160.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                Box(
                    modifier = Modifier
                        .height(220.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .then(Util.getCoverBorder())
                ) {
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(220.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    )
                    // Drawn after the Image in the same Box, so the overlay sits on top of the
                    // cover.
                    Util.CoverOverlayBox()
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            gameTitleInfo(
                titleFa = titleFa,
                titleEn = titleEn,
                platformName = platformName,
                userGroup = userGroup,
                rating = communityRate
            )
        }
    }
}
