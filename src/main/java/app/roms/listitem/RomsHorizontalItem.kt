/*
 * Renders a fixed-size clickable card for one ROM: a cropped cover loaded through the caller's
 * Coil ImageLoader, with Util's border and overlay on top, then title information from
 * gameTitleInfo. The cover request and the SerializableRom used for navigation are both
 * remembered, so recomposition reuses them until their keys change. A tap sends that remembered
 * rom through openRom to Util.navigateToRomDetail.
 */
package app.roms.listitem

import kotlinx.coroutines.Dispatchers
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.launch.Util
import app.query2.ResourceIds
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.mellemex.uturn.app.mobile.feature.roms.SerializableRom

@Composable()
fun RomsHorizontalItem(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    navController: NavHostController,
    titleFa: String,
    titleEn: String,
    romId: String,
    platformId: String,
    platformName: String = "",
    coverUrl: String,
    status: String,
    communityRate: Number,
    userGroup: String,
) {
    val context = LocalContext.current
    // Keyed only on coverUrl, so a new request is built only when the URL changes; the size is in
    // pixels, and the later crossfade(600) sets a 600 ms fade.
    val model = remember(coverUrl) {
        ImageRequest.Builder(context).data(coverUrl).size(260, 160).crossfade(true).crossfade(600)
            .decoderDispatcher(Dispatchers.IO).transformationDispatcher(Dispatchers.IO)
            .memoryCachePolicy(CachePolicy.ENABLED).diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    val painter = rememberAsyncImagePainter(model, imageLoader)
    // platformName and userGroup are not keys because the rom is built without them; communityRate
    // is widened to Double first.
    val rom = remember(romId, status, titleFa, titleEn, platformId, communityRate) {
        Util.createSerializableRom(
            romId,
            status,
            titleFa,
            titleEn,
            platformId,
            communityRate.toDouble()
        )
    }
    // Size comes before padding, so the card takes 260x245 dp and its content gets 244x229 dp;
    // clip precedes clickable so the ripple follows the rounded corners.
    Box(
        modifier = modifier.size(260.dp, 245.dp).padding(8.dp).clip(RoundedCornerShape(8.dp))
            .clickable { openRom(navController, rom) }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Modifier.size respects incoming constraints, so this 260 dp width is held to the 244
            // dp the padded parent allows.
            Box(modifier = Modifier.size(260.dp, 160.dp).clip(RoundedCornerShape(8.dp)).then(Util.getCoverBorder())) {
                Image(
                    painter = painter,
                    contentDescription = stringResource(ResourceIds.coverDescription),
                    modifier = Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
                // Box stacks children in order, so the overlay is drawn above the cover.
                Util.CoverOverlayBox()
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

/**
 * File-private, so sibling files can declare their own openRom.
 */
private fun openRom(navController: NavHostController, rom: SerializableRom) {
    Util.navigateToRomDetail(navController, rom)
}
