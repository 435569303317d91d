/*
 * Renders one ROM as a fixed-size card in a list, with a cover image loaded through Coil, a title
 * block beneath it and an optional banner drawn over the top. The platform id is reduced to a
 * short code that is used only to look up the card's width and height. A tap goes to
 * onRomItemClick when a long-click handler is supplied and to onRomItemSecondaryClick otherwise.
 * Both helpers run onPreClick first, then either call the caller's onClick or navigate to the
 * detail screen with a serializable ROM built from the item's own fields.
 */
package app.roms.listitem

import androidx.navigation.NavHostController
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.launch.Util
import app.palette.AppColors
import app.palette.AppTypography
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.resources.AppConstants
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import app.query2.ResourceIds

@Composable
fun RomListItem(
    imageLoader: ImageLoader,
    titleFa: String,
    titleEn: String,
    romId: String,
    platformId: String,
    platformLabel: String = platformId,
    coverUrl: String,
    navController: NavHostController,
    status: String,
    communityRate: Number,
    userGroup: String,
    isSelected: Boolean = false,
    isHidden: Boolean,
    isVerified: Boolean = false,
    isDownloaded: Boolean = true,
    gap: Dp = 6.dp,
    isHighlighted: Boolean = false,
    subtitle: String? = null,
    showExtras: Boolean = false,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onPreClick: (() -> Unit)? = null
) {
    // Map platform aliases to their short console codes
    val platform = platformId.trim()
        .uppercase(Locale.US)
        .let {
            // Input is trimmed and uppercased with Locale.US before matching, so " super_nes "
            // becomes "SNES". Unknown ids pass through uppercased, such as "gba" becoming "GBA".
            when (it) {
                "SUPER_NINTENDO", "SUPER_NES", "SUPERNES" -> "SNES"
                "MEGADRIVE", "SEGA_GENESIS", "GENESIS", "MEGA_DRIVE" -> "MD"
                "FAMICOM", "NINTENDONES", "NINTENDO_NES" -> "NES"
                else -> it
            }
        }

    val config = LocalConfiguration.current
    // Only the second and third components of the returned value are kept, as the card's width and
    // height; the first is discarded.
    val (_, width, height) = Util.coverSizeOnList(config, platform)

    val cardShape = RoundedCornerShape(12.dp)
    val colors = AppColors

    val context = LocalContext.current

    // Keyed on coverUrl, so the request is rebuilt only when the URL changes and not on every
    // recomposition. Loading is sized to 300 px, and both fetching and decoding run on
    // Dispatchers.IO, with disk and memory caching enabled.
    val cachedImageRequest = remember(coverUrl) {
        ImageRequest.Builder(context)
            .data(coverUrl)
            .size(300)
            .crossfade(true)
            .crossfade(600)
            .fetcherDispatcher(Dispatchers.IO)
            .decoderDispatcher(Dispatchers.IO)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    // Uses the caller's ImageLoader, so its caches are shared by every card that receives the same
    // loader.
    val imagePainter = rememberAsyncImagePainter(
        model = cachedImageRequest,
        imageLoader = imageLoader
    )

    // The outer height adds 85.dp below the cover for the title block; with a height of 200.dp the
    // card is 285.dp tall. Because padding(gap) comes before clip, background and border, the gap
    // stays a transparent margin and the shape is drawn inside it. A highlighted card gets a 2.dp
    // warning-colored border instead of a 1.dp green one.
    val cardModifier = Modifier
        .width(width)
        .height(height + 85.dp)
        .padding(gap)
        .clip(cardShape)
        .background(colors.primaryBlue, cardShape)
        .border(
            width = if (isHighlighted) 2.dp else 1.dp,
            color = if (isHighlighted) colors.warningYellow else colors.secondaryGreen,
            shape = cardShape
        )

    // Supplying onLongClick switches to combinedClickable and routes taps through onRomItemClick;
    // without it, a plain clickable routes taps through onRomItemSecondaryClick.
    val clickModifier = if (onLongClick != null) {
        Modifier.combinedClickable(
            onLongClick = onLongClick,
            onClick = {
                onRomItemClick(onPreClick, onClick, romId, status, titleFa, titleEn, platformId, communityRate, navController)
            }
        )
    } else {
        Modifier.clickable {
            onRomItemSecondaryClick(onPreClick, onClick, romId, status, titleFa, titleEn, platformId, communityRate, navController)
        }
    }

    Box(modifier = cardModifier.then(clickModifier), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The cover is 16.dp shorter than the size returned for the platform, and its 8.dp
            // padding on every side takes that space back inside the column.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height - 16.dp)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = CardDefaults.cardColors(containerColor = colors.primaryBlueVariant)
            ) {
                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            // Receives platformLabel, which defaults to the raw platformId, not the normalized
            // short code.
            gameTitleInfo(
                titleFa = titleFa,
                titleEn = titleEn,
                platformName = platformLabel,
                userGroup = userGroup,
                rating = communityRate,
                subtitle = subtitle
            )
        }

        // Declared after the Column inside the same Box, so it is drawn on top of the cover and
        // aligned to the top center rather than pushing the content down.
        if (showExtras) {
            // Banner overlaid on the top of the card
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(Color(0xE645101B), Color(0xD91A0A0F))
                        )
                    )
                    .border(1.dp, Color(0x99FF6675), RoundedCornerShape(14.dp))
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                            .background(Color(0x33FF6675))
                            .border(1.dp, Color(0x80FF6675), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(AppConstants.extrasIcon),
                            contentDescription = stringResource(ResourceIds.extrasIconDescription),
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFFFF7381)
                        )
                    }
                    Text(
                        text = stringResource(ResourceIds.extrasLabel),
                        style = AppTypography.title,
                        color = Color(0xFFFFF4F5),
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Handles taps when a long-click handler exists. The order is fixed: onPreClick, then either
 * onClick or navigation, never both.
 */
fun onRomItemClick(
    onPreClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    romId: String,
    status: String,
    titleFa: String,
    titleEn: String,
    platformId: String,
    communityRate: Number,
    navController: NavHostController
) {
    // Runs before navigation, so any side effect it has is complete before the detail screen is
    // opened.
    onPreClick?.invoke()
    // A caller-supplied onClick fully replaces the default navigation; navController is used only
    // when onClick is null.
    if (onClick != null) {
        onClick.invoke()
    } else {
        Util.navigateToRomDetail(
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
    }
}

/**
 * Handles taps when no long-click handler is given, following the same sequence as onRomItemClick:
 * onPreClick, then onClick or navigation to the detail screen.
 */
fun onRomItemSecondaryClick(
    onPreClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    romId: String,
    status: String,
    titleFa: String,
    titleEn: String,
    platformId: String,
    communityRate: Number,
    navController: NavHostController
) {
    // Also invoked before the null check on onClick, so it fires even when the default navigation
    // is skipped.
    onPreClick?.invoke()
    if (onClick != null) {
        onClick.invoke()
    } else {
        // Builds the ROM with positional arguments, so the argument order here must follow the
        // parameter order of Util.createSerializableRom.
        Util.navigateToRomDetail(
            navController,
            Util.createSerializableRom(romId, status, titleFa, titleEn, platformId, communityRate)
        )
    }
}
