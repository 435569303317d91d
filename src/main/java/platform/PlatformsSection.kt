/*
 * Renders one home-screen block as a horizontally scrolling row of platform tiles, followed by a
 * "+" tile that opens the full platforms route. PlatformsSection reads the block's optional title
 * and its show flag, checks once whether the screen is large, and takes the first ten entries of
 * the fixed getPlatforms list. It passes these, together with a list state it holds, to
 * platformsLazyRow. That row sizes every tile the same way and sends each tile click to
 * navigateToRomDetail with the platform's id and platformNameFa.
 */
package platform

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.util.isTablet as isLargeScreen
import app.session.RomUrlResolver
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.DrawableResources
import app.query2.GetHomeQuery
import app.query2.ResourceIds
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import feature.lorvinor.component.SectionHeader
import feature.lorvinor.component.ThemeColors
import ixraRix.navigateToRomDetail

/**
 * Large screens use the 110dp side and others the 92dp side; the icon inside is scaled from it, so
 * 92dp gives a 47.84dp icon and 110dp gives 57.2dp.
 */
private val compactTileSize: Dp = 92.dp
private val expandedTileSize: Dp = 110.dp

@Composable
private fun PlatformTile(
    platform: Platform,
    color: Color,
    size: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One shape is reused for clip, background and border so the fill, outline and click area
    // share the same rounded corners.
    val shape = RoundedCornerShape(20.dp)
    Column(
        modifier = modifier.width(size),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fill fades from the tile color at 20% alpha into primaryBlue, and the outline uses
        // the same color at 35% alpha. Because clickable comes after clip, the press indication
        // stays inside the rounded corners.
        Box(
            modifier = Modifier
                .size(size)
                .clip(shape)
                .background(
                    Brush.linearGradient(colors = listOf(color.copy(alpha = 0.2f), AppColors.primaryBlue)),
                    shape
                )
                .border(1.dp, color.copy(alpha = 0.35f), shape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The icon takes 52% of the tile side, which leaves a margin that grows with the tile
            // size.
            Image(
                painter = painterResource(platform.platformImageResId),
                contentDescription = platform.platformNameFa,
                modifier = Modifier.size(size * 0.52f)
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The label is limited to one line with an ellipsis, and the Column is fixed to the tile
        // width, so a long name cannot widen the tile or push the row out of line.
        Text(
            text = platform.platformNameFa,
            color = AppColors.primaryText,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.caption.copy(fontSize = 11.sp)
        )
    }
}

/**
 * This tile has the same size and shape as the platform tiles. Its outline is a gradient across
 * the whole theme palette rather than a single color.
 */
@Composable
fun AllPlatformsTile(size: Dp, onClick: () -> Unit) {
    val shape = RoundedCornerShape(20.dp)
    Column(
        modifier = Modifier.width(size),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(shape)
                .background(AppColors.primaryBlue, shape)
                .border(1.dp, Brush.linearGradient(colors = ThemeColors.palette()), shape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // This label sets no overflow, so a name wider than the tile is clipped instead of
            // ending in an ellipsis.
            Text(
                text = "+",
                color = Color.White,
                style = AppTypography.title.copy(fontSize = 28.sp, fontWeight = FontWeight.Bold),
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(ResourceIds.all_platforms),
            color = AppColors.primaryText,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTypography.caption.copy(fontSize = 11.sp)
        )
    }
}

@Composable
fun PlatformsSection(
    block: GetHomeQuery.Block,
    imageLoader: ImageLoader,
    navController: NavHostController,
    baseGen: RomUrlResolver
) {
    // If item or onBlock_coming_soon is null, the title falls back to an empty string. The header
    // only shows when show_title is exactly true, so a null flag hides it. Both values are keyed
    // on block and are recomputed only when a different block is passed in.
    val title = remember(block) { block.item?.onBlock_coming_soon?.title ?: "" }
    val showTitle = remember(block) { block.item?.onBlock_coming_soon?.show_title == true }
    val scrollState = rememberLazyListState()
    val context = LocalContext.current
    // Without a key, the screen-size check runs once for as long as this composable stays in the
    // composition.
    val largeScreen = remember { isLargeScreen(context) }
    // The ten entries taken are the first ten in list order, PSX through GBC, so reordering
    // getPlatforms changes which platforms appear here.
    val platforms = remember { getPlatforms().take(10) }
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        // The spacer sits inside the title branch so that, with no header, the row starts directly
        // under the section padding.
        if (showTitle) {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                SectionHeader(
                    title = title,
                    showMore = true,
                    onMoreClick = { navController.navigate(MainRoute.PLATFORMS.route()) },
                    color = ThemeColors.accent
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
        }
        // The list state is created here and passed down, so the row and its snap fling behavior
        // work from one shared state.
        platformsLazyRow(platforms, largeScreen, navController, scrollState)
    }
}

@Composable
private fun platformsLazyRow(
    platforms: List<Platform>,
    largeScreen: Boolean,
    navController: NavHostController,
    state: LazyListState
) {
    // The snap fling behavior reads the same state as the row, so a fling settles with an item
    // aligned at the start.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state)
    ) {
        // Keys come from platformId, so every id in the list must be unique, because lazy lists
        // reject duplicate keys.
        items(
            items = platforms,
            key = { platform -> platform.platformId }
        ) { platform ->
            // Each platform gets a stable palette color chosen by its id hash
            val color = remember(platform.platformId) {
                // hashCode can be negative, and mod, unlike rem, keeps the index within 0 until
                // the palette size. For example, a hash of -7 with five colors gives index 3. The
                // palette must not be empty, or the mod call throws.
                val palette = ThemeColors.palette()
                palette[platform.platformId.hashCode().mod(ThemeColors.palette().size)]
            }
            // All platform tiles and the trailing tile use the same size rule, so the row stays
            // even.
            val tileSize = if (largeScreen) expandedTileSize else compactTileSize
            PlatformTile(
                platform = platform,
                color = color,
                size = tileSize,
                onClick = {
                    navigateToRomDetail(
                        navController,
                        platform.platformId,
                        platform.platformNameFa
                    )
                },
                modifier = Modifier,
            )
        }
        // This item has no key and is added after the platform items, so it always comes last.
        item {
            AllPlatformsTile(
                size = if (largeScreen) expandedTileSize else compactTileSize,
                onClick = { navController.navigate(MainRoute.PLATFORMS.route()) }
            )
        }
    }
}

/**
 * Each entry holds, in order, the platform id, an English name, platformNameFa and the icon
 * drawable. A new list is built on every call, which is why PlatformsSection wraps the call in
 * remember. Every id must stay unique because the row uses it as the item key.
 */
fun getPlatforms(): List<Platform> {
    return listOf(
        Platform("PSX", "Sony Playstation", "پلی‌استیشن ۱", DrawableResources.ic_psx),
        Platform("MD", "Sega Genesis", "سگا جنسیس", DrawableResources.ic_md),
        Platform("NES", "Nintendo Entertainment System", "میکرو", DrawableResources.ic_nes),
        Platform("PS2", "Sony Playstation 2", "پلی‌استیشن ۲", DrawableResources.ic_ps2),
        Platform("SDCAST", "Sega Dreamcast", "سگا دریم‌کست", DrawableResources.ic_sdcast),
        Platform("SSAT", "Sega Saturn", "سگا ساترن", DrawableResources.ic_ssat),
        Platform("ATARI7800", "Atari 7800", "آتاری ۷۸۰۰", DrawableResources.ic_atari7800),
        Platform("GBA", "GameBoy Advance", "گیم‌بوی پیشرفته", DrawableResources.ic_gba),
        Platform("PSP", "Sony PSP", "پلی‌استیشن پرتابل", DrawableResources.ic_psp),
        Platform("GBC", "GameBoy Color", "گیم‌بوی رنگی", DrawableResources.ic_gbc),
        Platform("MAME2003PLUS", "Arcade", "آرکید", DrawableResources.ic_arcade),
        Platform("GG", "Sega Game Gear", "سگا گیم گیر", DrawableResources.ic_gg),
        Platform("WS", "WonderSwan", "واندرسوان", DrawableResources.ic_ws),
        Platform("WSC", "WonderSwan Color", "واندرسوان رنگی", DrawableResources.ic_wsc),
        Platform("GB", "GameBoy", "نینتندو گیم بوی", DrawableResources.ic_gb),
        Platform("SNES", "Super Nintendo", "سوپر نینتندو", DrawableResources.ic_snes),
        Platform("N64", "Nintendo 64", "نینتندو ۶۴", DrawableResources.ic_n64),
        Platform("SMS", "Sega Master System", "سگا مستر", DrawableResources.ic_sms),
        Platform("ATARI2600", "Atari 2600", "آتاری ۲۶۰۰", DrawableResources.ic_atari2600),
        Platform("NDS", "Nintendo DS", "نینتندو دی‌اس", DrawableResources.ic_nds),
        Platform("LYNX", "Atari Lynx", "آتاری لینکس", DrawableResources.ic_lynx),
        Platform("SCD", "Sega CD", "سگا سی دی", DrawableResources.ic_scd),
    )
}
