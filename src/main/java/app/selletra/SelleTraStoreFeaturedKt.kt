/*
 * Renders the store's featured section. FeaturedRail lays entries out in a horizontal lazy row,
 * builds one FeaturedCard per entry and sends each card's click back to onOpen with that entry. A
 * card stacks its layers in a Box in drawing order: preview image, then darkening gradient, then
 * pill and caption on top. Each card runs its own infinite transition for the border glow and
 * reads its data from the entry's item plus the entry's install state.
 */
package app.selletra

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.touchskins.PlatformBadge
import com.mellemex.uturn.app.mobile.feature.touchskins.StorePill
import com.mellemex.uturn.app.mobile.feature.touchskins.MetaRow
import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraScreenshot
import com.mellemex.uturn.app.mobile.feature.touchskins.id
import com.mellemex.uturn.app.mobile.feature.touchskins.name
import com.mellemex.uturn.app.mobile.feature.touchskins.platform
import com.mellemex.uturn.app.mobile.feature.touchskins.platformName
import com.mellemex.uturn.app.mobile.feature.touchskins.previewUrls
import com.mellemex.uturn.app.mobile.feature.touchskins.InstallStatusBadge

/**
 * Featured store tile: the skin preview under a dark vertical gradient, a pill in the top
 * corner and the creator, platform and install state along the bottom, framed by a border
 * whose alpha pulses between 0.3 and 0.75 over 1.9 s, reversing each time.
 */
@Composable
fun FeaturedCard(
    entry: SelleTraStoreEntry,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Each card remembers its own transition, so cards animate independently, and a card that
    // scrolls out of the lazy row and back starts its glow over.
    val transition = rememberInfiniteTransition(label = "featuredGlow")
    // One leg runs 1900 ms from 0.3 to 0.75, and Reverse plays it back, so a full bright-and-dim
    // cycle takes 3.8 s; reading the delegated value here makes the card update as the value
    // changes.
    val glowAlpha by transition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.75f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(1900),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "featuredGlowValue",
    )
    val item = entry.item
    // Clip and border share this shape, so the press ripple, background and outline all follow the
    // same 22 dp corners.
    val shape = RoundedCornerShape(22.dp)
    // Modifier order matters: clip comes before clickable and background so the ripple and fill
    // stay inside the rounded shape, the caller's modifier is applied first, and aspectRatio(1f)
    // keeps the tile square.
    Box(
        modifier =
            modifier
                .aspectRatio(1f)
                .clip(shape)
                .clickable(onClick = onClick)
                .background(Color(0xFF080D15))
                .border(1.dp, AppColors.errorRed.copy(alpha = glowAlpha), shape),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the first preview URL is used; an empty list passes null.
        SelleTraScreenshot(
            url = item.previewUrls.firstOrNull(),
            seed = item.id,
            fallbackSeed = item.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // Three evenly spaced stops leave the top half clear and darken from the middle down, so
        // the bottom caption stays readable over any image; it must be declared after the
        // screenshot to draw above it.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors =
                                listOf(
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color(0xE6081019),
                                ),
                        ),
                    ),
        )
        StorePill(
            text = stringResource(ResourceIds.featuredPill),
            color = AppColors.errorRed,
            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
        )
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(14.dp)) {
            // The author name is cut to one line with an ellipsis, so a long name can't push the
            // platform row out of the tile.
            Text(
                text = item.author,
                color = AppColors.white,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon depends on both the platform and the controller id, while the text
                // shows only the platform name.
                PlatformBadge(
                    iconRes =
                        platformIconRes(
                            item.platform,
                            item.controllerId,
                        ),
                    text = item.platformName,
                )
                Spacer(modifier = Modifier.size(10.dp))
                // Install state comes from the entry rather than the item and sits 10 dp to the
                // right of the badge.
                InstallStatusBadge(state = entry.installState)
            }
        }
    }
}

/**
 * Horizontal rail of featured tiles, each a fixed 250 dp square spaced 13 dp apart; an empty list
 * draws nothing.
 */
@Composable
fun FeaturedRail(
    featured: List<SelleTraStoreEntry>,
    onOpen: (SelleTraStoreEntry) -> Unit,
) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(13.dp)) {
        // Keys must be unique within the row, and Compose throws on a duplicate. Two featured
        // entries with the same id would break the rail.
        items(featured, key = { it.item.id }) { entry ->
            FeaturedCard(entry, Modifier.size(250.dp)) { onOpen(entry) }
        }
    }
}
