/*
 * Renders one ROM entry as a fixed-size card: a clickable banner with a play button on top, then a
 * cover row with title, platform and rating. The banner and the play button both call
 * onShowDialog. The card shows the video dialog only while the caller's showVideo flag is true,
 * and onHideDialog is passed as the dialog's dismiss handler, so the caller owns that state.
 * Tapping the cover row builds a serializable ROM from the item's fields and navigates to its
 * detail screen.
 */
package app.roms.listitem

import androidx.navigation.NavHostController

import alertdialog.PlayButton
import alertdialog.VideoPlayerMaterialDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp

import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

import kotlinx.coroutines.Dispatchers

import app.launch.Util
import app.query2.ResourceIds

@Composable
fun BannerSection(bannerUrl: String, imageLoader: ImageLoader, onShowDialog: () -> Unit) {
    val context = LocalContext.current
    // The request is rebuilt only when the banner URL changes
    val imageRequest = remember(bannerUrl) {
        ImageRequest.Builder(context).data(bannerUrl).size(300, 150).allowHardware(true).crossfade(600)
            .decoderDispatcher(Dispatchers.IO).transformationDispatcher(Dispatchers.IO)
            .memoryCachePolicy(CachePolicy.ENABLED).diskCachePolicy(CachePolicy.ENABLED).build()
    }

    // Padding comes before height, so this section takes 8 + 150 + 8 = 166 dp of the card's 280 dp
    // height.
    Box(
        modifier = Modifier
            .padding(8f.dp)
            .width(300f.dp)
            .height(150f.dp)
            .clip(RoundedCornerShape(8f.dp))
            .clickable(onClick = onShowDialog),
        contentAlignment = Alignment.Center
    ) {
        // The same ImageLoader instance passed into each section shares its memory and disk caches
        // between the banner and cover images.
        AsyncImage(
            model = imageRequest,
            contentDescription = stringResource(ResourceIds.bannerDescription),
            imageLoader = imageLoader,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )

        // Drawn after the image inside the centred Box, so it sits on top of the banner; it shares
        // the Box's click handler, so both open the dialog.
        PlayButton(onClick = onShowDialog)
    }
}

@Composable
fun CoverSection(coverUrl: String, imageLoader: ImageLoader, titleFa: String, titleEn: String, platformName: String, userGroup: String, communityRate: Number, onClick: () -> Unit) {
    val context = LocalContext.current

    // Keyed on coverUrl like the banner request, so recomposition with the same URL reuses the
    // request instead of starting a new load; size(200) asks for a 200 by 200 pixel decode.
    val imageRequest = remember(coverUrl) {
        ImageRequest.Builder(context).data(coverUrl).size(200)
            .allowHardware(true).allowHardware(true).crossfade(600)
            .decoderDispatcher(Dispatchers.IO).transformationDispatcher(Dispatchers.IO)
            .memoryCachePolicy(CachePolicy.ENABLED).diskCachePolicy(CachePolicy.ENABLED).build()
    }

    val painter = rememberAsyncImagePainter(
        model = imageRequest,
        imageLoader = imageLoader
    )

    // Height is set before padding, so the 100 dp includes the padding, leaving 84 dp inside for
    // the 80 dp image; with the banner's 166 dp and the 8 dp spacer the card's content uses 274 of
    // its 280 dp.
    Row(
        modifier = Modifier
            .height(100f.dp)
            .padding(8f.dp)
            .clip(RoundedCornerShape(8f.dp))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(80f.dp)
                .clip(RoundedCornerShape(8f.dp)),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(8f.dp))

        // The rating is always shown here, because showRating is fixed to true.
        gameTitleInfo(
            titleFa = titleFa,
            titleEn = titleEn,
            platformName = platformName,
            userGroup = userGroup,
            showRating = true,
            rating = communityRate
        )
    }
}

@Composable
fun RomsMediaListItem(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    navController: NavHostController,
    titleFa: String,
    titleEn: String,
    romId: String,
    platformId: String,
    platformName: String,
    coverUrl: String,
    bannerUrl: String,
    videoUrl: String,
    status: String,
    communityRate: Number,
    userGroup: String,
    showVideo: Boolean,
    onShowDialog: () -> Unit,
    onHideDialog: () -> Unit,
    dialogTitle: String?,
) {
    Box(modifier = modifier.width(300f.dp).height(280f.dp).clip(RoundedCornerShape(8f.dp)), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            BannerSection(bannerUrl, imageLoader, onShowDialog)

            Spacer(modifier = Modifier.height(8f.dp))

            // communityRate arrives as a generic Number and is turned into a Double for the detail
            // screen, so an Int 4 becomes 4.0.
            val onCommunityRateClick: () -> Unit = {
                Util.navigateToRomDetail(
                    navController = navController,
                    serializableRom = Util.createSerializableRom(
                        romId = romId,
                        status = status,
                        titleFa = titleFa,
                        titleEn = titleEn,
                        platformId = platformId,
                        communityRate = communityRate.toDouble()
                    )
                )
            }

            CoverSection(coverUrl,
                imageLoader,
                titleFa,
                titleEn,
                platformName,
                userGroup,
                communityRate,
                onClick = onCommunityRateClick
            )
        }

        // The dialog is placed after the Column in the same Box but only while showVideo is true;
        // this composable never changes that flag itself, so onHideDialog must clear it for the
        // dialog to close.
        if (showVideo) {
            VideoPlayerMaterialDialog(
                videoUrl = videoUrl,
                title = dialogTitle,
                onDismissRequest = onHideDialog
            )

        }
    }
}
