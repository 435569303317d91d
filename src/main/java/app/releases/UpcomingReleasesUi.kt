/*
 * Renders a tappable card for upcoming game releases: up to five cover images fanned out across
 * the top, a darkening gradient over them, and a footer with a title, the total count and up to
 * three platform chips. UpcomingReleasesEntryCard owns all the state: a press-driven scale and an
 * endless bobbing offset, both read inside graphicsLayer blocks so they are applied to the drawn
 * layer. The card's measured width picks one of two size sets for covers, padding and chip count.
 * UpcomingPlatformChip is a stateless pill that the card draws once per distinct platform, tinted
 * with that game's accent color.
 */
package app.releases

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.copy
import app.palette.TypographyDefaults
import coil.ImageLoader
import coil.compose.AsyncImage
import kotlin.math.abs

/**
 * Pill-shaped label for one platform, capped at 96dp wide so a long name ellipsizes instead of
 * widening the footer row; RoundedCornerShape(50) means 50 percent corners, which gives fully
 * rounded ends at any height.
 */
@Composable
fun UpcomingPlatformChip(name: String, platformColor: Color) {
    Row(
        modifier = Modifier
            .widthIn(max = 96.dp)
            .clip(RoundedCornerShape(50))
            .background(platformColor.copy(alpha = 0.13f))
            .border(1.dp, platformColor.copy(alpha = 0.30f), RoundedCornerShape(50))
            .padding(horizontal = 7.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Solid 5dp dot in the full platform color, set against the 13 percent tinted fill and 30
        // percent border so the dot stands out.
        Box(modifier = Modifier.size(5.dp).clip(CircleShape).background(platformColor))
        Text(
            text = name,
            color = AppColors.lightBlue,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.subtitle2.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = TypographyDefaults.largeStyles,
            ),
        )
    }
}

/**
 * Entry card for the upcoming-releases list; the whole card is one click target that calls
 * onClick, and games supplies both the cover fan and the count text.
 */
@Composable
fun UpcomingReleasesEntryCard(
    games: List<UpcomingReleaseGame>,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same source goes to clickable below, so presses on the card drive isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Pressing shrinks the card to 96 percent over 150 ms, and releasing returns it to full size
    // over the same time.
    val cardScale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1f,
        animationSpec = tween(durationMillis = 150),
        label = "cardScale",
    )
    // Runs for as long as the card is composed, independent of presses.
    val floatAnim = rememberInfiniteTransition(label = "floating")
    // Swings from -4 to 4 and back every 2 seconds; the value is later added to translationY,
    // which is in pixels, so covers bob by 4 px rather than 4 dp.
    val baseFloat by floatAnim.animateFloat(
        initialValue = -4f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "floatAnim",
    )
    val shape = RoundedCornerShape(22.dp)

    // Only the first five games get covers, while the count text below still uses games.size.
    val featuredGames = games.take(5)
    // Keyed on games so the filtering reruns only when the list changes. Platform ids are trimmed
    // and lowercased before dedup, so "PS5" and " ps5" count once, and the first game seen for
    // each platform supplies the chip's name and color.
    val platforms = remember(games) {
        games
            .filter { PlatformSupport.isSupportedPlatform(it.platformId) }
            .distinctBy { it.platformId.trim().lowercase() }
            .take(3)
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 172.dp, max = 204.dp)
            .graphicsLayer {
                scaleX = cardScale
                scaleY = cardScale
                this.shape = shape
                clip = true
            }
            .background(
                Brush.linearGradient(listOf(
                    Color(0xFF182332),
                    Color(0xFF101722),
                    AppColors.primaryBlue,
                ))
            )
            .border(
                1.dp,
                Brush.linearGradient(listOf(
                    Color(0xFF48DCC0).copy(alpha = 0.48f),
                    Color.White.copy(alpha = 0.08f),
                    Color(0xFF48DCC0).copy(alpha = 0.18f),
                )),
                shape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onClick,
            ),
    ) {
        // A card narrower than 360dp gets the compact values. For example, at 340dp the covers are
        // 64 by 98dp with 14dp overlap and at most two chips; at 400dp they are 72 by 110dp with
        // 16dp overlap and up to three chips.
        val isVeryCompact = maxWidth < 360.dp
        val coverSize = if (isVeryCompact) 64.dp else 72.dp
        val titleArea = if (isVeryCompact) 98.dp else 110.dp
        val topPadding = if (isVeryCompact) 12.dp else 14.dp
        val bottomPadding = if (isVeryCompact) 12.dp else 14.dp
        val displayPlatforms = if (isVeryCompact) platforms.take(2) else platforms
        val graphicHeight = if (isVeryCompact) 122.dp else 132.dp
        val graphicStartPadding = if (isVeryCompact) 22.dp else 28.dp
        // Negative spacing makes neighbouring covers overlap instead of leaving gaps.
        val coverSpacing = if (isVeryCompact) (-14).dp else (-16).dp
        // Scrolling is off because the row only decorates the card; a drag here must not scroll
        // covers out of the fan.
        LazyRow(
            modifier = Modifier.fillMaxWidth().height(graphicHeight).align(Alignment.TopCenter).padding(top = topPadding),
            contentPadding = PaddingValues(horizontal = graphicStartPadding),
            horizontalArrangement = Arrangement.spacedBy(coverSpacing),
            userScrollEnabled = false,
        ) {
            // Midpoint of the fan: with five covers it is 2, with four it is 1.5, so an even count
            // has no single straight cover.
            val centerIndex = (featuredGames.size - 1) / 2f
            // Lazy-list keys must be unique, so two games with the same id among the first five
            // would make the row fail.
            itemsIndexed(featuredGames, key = { _, game -> game.id }) { index, game ->
                val itemShape = RoundedCornerShape(12.dp)
                // Covers fan out from the middle one; neighbours bob in opposite directions.
                val rotation = (index - centerIndex) * 6f
                // Even and odd covers receive opposite signs of the same offset, so neighbours
                // move in opposite directions.
                val anim = if (index % 2 == 0) baseFloat else -baseFloat
                Box(
                    modifier = Modifier
                        .width(coverSize)
                        .height(titleArea)
                        .graphicsLayer {
                            rotationZ = rotation
                            // Covers drop by 7dp per step from the middle, giving an arc. With
                            // five covers, index 0 sits 14dp lower and is rotated -12 degrees, and
                            // index 2 stays level apart from the bob.
                            translationY = abs(index - centerIndex) * 7.dp.toPx() + anim
                        }
                        .shadow(12.dp, itemShape, ambientColor = game.accent, spotColor = game.accent)
                        .clip(itemShape)
                        .background(Brush.verticalGradient(listOf(Color(0xFF263A55), Color(0xFF101820))))
                        .border(1.dp, Color.White.copy(alpha = 0.25f), itemShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Covers without an image show the first character of the title in the game's
                    // accent color; an empty title leaves the tile blank.
                    if (game.coverUrl != null) {
                        AsyncImage(
                            model = game.coverUrl,
                            contentDescription = null,
                            imageLoader = imageLoader,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Text(
                            text = game.title.take(1),
                            color = game.accent.copy(alpha = 0.7f),
                            fontWeight = FontWeight.ExtraBold,
                            style = AppTypography.body,
                        )
                    }
                }
            }
        }

        // Drawn after the covers so it sits on top of them: it stays transparent for the first 50
        // px, then darkens toward primaryBlue, keeping the footer text readable over the images.
        Box(
            modifier = Modifier.matchParentSize().background(
                Brush.verticalGradient(
                    listOf(Color.Transparent, Color(0xEA131924), AppColors.primaryBlue),
                    startY = 50f,
                )
            )
        )

        // Anchored to the bottom of the card and drawn last, so the text overlays both the covers
        // and the gradient.
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(horizontal = 16.dp, vertical = bottomPadding),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Weight 1 gives this column all the width left after the 36dp arrow circle, so long
            // text ellipsizes rather than pushing the arrow off the card.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.Filled.DateRange, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color(0xFF6EE7B7))
                    Text(
                        text = stringResource(R.string.upcoming_releases_title),
                        color = Color.White.copy(alpha = 0.92f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTypography.titleTypography.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                }
                // Shows the full number of games passed in, which can be larger than the five
                // covers shown.
                Text(
                    text = stringResource(R.string.upcoming_releases_count, games.size),
                    color = AppColors.lightBlue.copy(alpha = 0.8f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTypography.caption,
                )
                // The chip row is left out entirely when no game passes the platform filter, so no
                // empty row adds spacing.
                if (displayPlatforms.isNotEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Each entry is a game representing its platform, so the chip takes that
                        // game's platformName and accent.
                        displayPlatforms.forEach { game -> UpcomingPlatformChip(game.platformName, game.accent) }
                    }
                }
            }
            // Decorative arrow showing the card leads somewhere; it has no click handler of its
            // own and relies on the card's clickable.
            Box(
                modifier = Modifier.size(36.dp).clip(CircleShape).background(Color(0xFF6EE7B7).copy(alpha = 0.10f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color(0xFF6EE7B7),
                )
            }
        }
    }
}
