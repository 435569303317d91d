/*
 * Shows a clickable banner with rounded corners. The banner's image is loaded with Coil from an
 * address that the resolver derives from the item name. bannerItem builds a cached request and
 * draws it with AsyncImage. When the load succeeds, updateAspectRatio writes the image's
 * width/height ratio into remembered state. That recomposes the banner, which then switches from a
 * fixed height to sizing by the image's proportions.
 */
package app.roms.listitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.session.RomUrlResolver

@Composable
fun bannerItem(
    modifier: Modifier = Modifier,
    name: String?,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
    baseGen: RomUrlResolver,
    itemSize: Dp = 100.dp
) {
    // A null name renders nothing, not even the placeholder.
    if (name == null) return

    val ctx = LocalContext.current
    val data: String = baseGen.resolveAlias(name)

    // Keyed on the resolved address, so a new address resets the ratio to null and the banner goes
    // back to fixed height until that image loads.
    val ratio = remember(data) { mutableStateOf<Float?>(null) }

    // Remembered per address so that the recomposition caused by a ratio update reuses the same
    // request rather than building a new one.
    val loaderRequest =
        remember(data) {
            ImageRequest.Builder(ctx)
                .data(data)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()
        }

    val currentRatio = ratio.value
    // Example: a 300dp-wide slot with a loaded ratio of 2.0 becomes 150dp tall; before any success
    // it is itemSize tall.
    val sizeModifier = if (currentRatio != null) {
        Modifier
            .fillMaxWidth()
            .aspectRatio(currentRatio)
            .heightIn(min = itemSize)
    } else {
        Modifier
            .fillMaxWidth()
            .height(itemSize)
    }

    // Padding comes before sizing, so it sits outside the banner; clipping comes before clickable,
    // so the press ripple also gets rounded corners.
    val finalModifier = modifier
        .padding(8.dp)
        .then(sizeModifier)
        .clip(RoundedCornerShape(16.dp))
        .clickable(onClick = onClick)

    // On a failed load the ratio stays null, so the placeholder keeps the fixed height.
    val errorPainter = painterResource(R.drawable.banner_placeholder)

    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = loaderRequest,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.fillMaxSize(),
            error = errorPainter,
            onSuccess = { successState ->
                updateAspectRatio(ratio, successState)
            },
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}

// Stores the loaded image's width/height ratio once its intrinsic size is known.
private fun updateAspectRatio(
    ratioState: MutableState<Float?>,
    state: AsyncImagePainter.State.Success
) {
    val width = state.painter.intrinsicSize.width
    val height = state.painter.intrinsicSize.height
    // Skips unknown intrinsic sizes, which are NaN or infinite, and zero dimensions, so no
    // division by zero can reach the state.
    if (width > 0f && height > 0f && width.isFinite() && height.isFinite()) {
        ratioState.value = width / height
    }
}
