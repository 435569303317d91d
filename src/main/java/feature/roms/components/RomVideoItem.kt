/*
 * Loads the banner once to measure its shape, then shows a card sized for a portrait or landscape
 * banner, with the image cropped to fill it and a play button on top. Three remembered flags drive
 * the UI: loaded picks between the spinner and the card, portrait picks the card size, and
 * expanded controls whether the video dialog is composed. The measuring effect must finish before
 * the card appears, so the card is laid out once at its final size.
 */
package feature.roms.components

import alertdialog.PlayButton
import alertdialog.VideoPlayerMaterialDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.query2.ResourceIds
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource

/**
 * Shows a video banner with a play button, and a spinner until the banner request ends. Tapping
 * the banner or the button opens the video dialog.
 */
@Composable
fun RomVideoItem(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    bannerUrl: String,
    videoUrl: String,
    title: String?,
) {
    val context = LocalContext.current
    // True while the video dialog is open; tapping the banner or the play button sets it, and
    // dismissing the dialog clears it.
    var expanded by remember { mutableStateOf(false) }
    var portrait by remember { mutableStateOf(false) }
    // Stays false until the measuring request ends, whether it succeeds or fails.
    var loaded by remember { mutableStateOf(false) }

    // Runs again when bannerUrl changes, and is cancelled if the item leaves composition.
    LaunchedEffect(bannerUrl) {
        // Size.ORIGINAL loads the image at full resolution, so the intrinsic width and height
        // reflect the source image, not a scaled size.
        val request = ImageRequest.Builder(context)
            .data(bannerUrl)
            .size(Size.ORIGINAL)
            .build()
        // Suspends the effect until the load ends.
        val result = imageLoader.execute(request)
        // If the request fails, the card still shows, in landscape, so the video can be opened.
        if (result is SuccessResult) {
            val drawable = result.drawable
            // Banners taller than wide get a portrait-shaped card
            val (width, height) = drawable.intrinsicWidth to drawable.intrinsicHeight
            // A 720x1280 banner sets portrait; a square 500x500 banner stays landscape, because
            // the test is a strict greater-than.
            portrait = height > width
        }
        loaded = true
    }

    if (!loaded) {
        // The placeholder has the landscape card's 250x150 footprint.
        Box(
            modifier = Modifier
                .padding(4.dp)
                .width(250.dp)
                .height(150.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    } else {
        Card(
            onClick = {},
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .width(if (portrait) 180.dp else 250.dp)
                .height(if (portrait) 250.dp else 150.dp),
            shape = RoundedCornerShape(8.dp),
            elevation = CardDefaults.cardElevation(4.dp),
        ) {
            Box(
                modifier = modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { expanded = true },
                contentAlignment = Alignment.Center,
            ) {
                // Requests the banner again for display; Crop fills the card with no letterboxing
                // and trims the edges when the banner's ratio differs from the card's.
                AsyncImage(
                    model = ImageRequest
                        .Builder(context)
                        .data(bannerUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = stringResource(id = ResourceIds.videoBannerDescription),
                    imageLoader = imageLoader,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )

                PlayButton(onClick = { expanded = true })
            }

            // The dialog is composed only while expanded is true; its dismiss callback resets the
            // flag, which removes the dialog.
            if (expanded) {
                VideoPlayerMaterialDialog(
                    videoUrl = videoUrl,
                    onDismissRequest = { expanded = false },
                    title = title,
                )
            }
        }
    }
}
