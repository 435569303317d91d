/*
 * Loads a cover thumbnail through a remembered Coil request and the caller's ImageLoader, then
 * lays out a 100 dp-high row with the rounded thumbnail, a spacer and gameTitleInfo. The
 * serializable ROM is built once per change of its fields, and the click lambda is keyed on that
 * object, so taps hand the same instance to Util.navigateToRomDetail until an input changes.
 */
package app.roms.listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.common.getCoverShadow
import app.launch.Util
import com.mellemex.uturn.app.R
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import androidx.compose.ui.unit.dp

// List-style card for a single ROM: cover thumbnail beside its title info.
// Tapping the card opens the ROM's detail screen.
@Composable
fun RomsTitleGridItem(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    navController: NavHostController,
    titleFa: String,
    titleEn: String,
    romId: String,
    platformId: String,
    platformName: String,
    coverUrl: String,
    status: String,
    communityRate: Number,
    userGroup: String,
    selected: Boolean = false
) {
    val context = LocalContext.current

    // Rebuilt only when coverUrl changes; size(150) asks Coil for a smaller decode than the 200
    // used by the square card.
    val imageRequest = remember(coverUrl) {
        ImageRequest.Builder(context)
            .data(coverUrl)
            .size(150)
            .allowHardware(true)
            .crossfade(600)
            .placeholder(getCoverShadow())
            .error(getCoverShadow())
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    val painter = coil.compose.rememberAsyncImagePainter(
        model = imageRequest,
        imageLoader = imageLoader
    )

    // Kept apart from the click lambda so the ROM object is created once per change of these six
    // inputs rather than on every tap; communityRate becomes a Double here, so 3 turns into 3.0.
    val rom = remember(platformId, romId, status, titleEn, titleFa, communityRate) {
        Util.createSerializableRom(
            romId = romId,
            status = status,
            titleFa = titleFa,
            titleEn = titleEn,
            platformId = platformId,
            communityRate = communityRate.toDouble()
        )
    }

    // Keyed on rom, which is recreated whenever any of its inputs changes, so the lambda does not
    // keep an outdated ROM.
    val openDetail = remember(navController, rom) {
        {
            Util.navigateToRomDetail(navController, rom)
        }
    }

    // Only the height is fixed; width comes from the caller's modifier, and clickable is applied
    // after the clip so the ripple keeps the rounded corners.
    val cardModifier = modifier
        .height(100.dp)
        .clip(RoundedCornerShape(8.dp))

    Row(
        modifier = cardModifier.clickable(onClick = openDetail),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(8.dp))
                .then(Util.getCoverBorder())
        ) {
            // fillMaxSize stretches the cover over the 90 dp square and Crop trims the overflow
            // instead of letterboxing; unlike the square card, this image carries a localized
            // content description.
            Image(
                painter = painter,
                contentDescription = stringResource(R.string.cover_image_description),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Composed after the Image, so the overlay is drawn over the thumbnail.
            Util.CoverOverlayBox()
        }

        Spacer(modifier = Modifier.width(8.dp))

        gameTitleInfo(
            titleFa = titleFa,
            titleEn = titleEn,
            platformName = platformName,
            userGroup = userGroup,
            rating = communityRate
        )
    }
}
