/*
 * Draws the cards for upcoming and recently released games: a tilting spotlight card, a tall
 * featured card, and compact row cards. They share the artwork box, the optional English title
 * line and the countdown text. Each card reads one UpcomingReleaseGame and a `now` timestamp from
 * the caller. Nothing here advances `now`, so countdowns and ages change only when the caller
 * recomposes with a new value. Every card remembers one MutableInteractionSource and passes it to
 * both `clickable` and `collectIsPressedAsState`, so the press that `clickable` records drives
 * that card's shrink animation.
 */
package app.releases

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellemex.uturn.app.R
import app.multiplayer.premium.formatCountdown
import app.palette.AppColors
import app.palette.AppTypography
import coil.ImageLoader
import coil.compose.AsyncImage
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/**
 * These are the two stops of the gradient painted behind every artwork box. It shows before the
 * cover loads, and it is the only fill under the letter placeholder when `coverUrl` is null.
 */
private val upcomingPulseColors = listOf(
    Color(0xFF263A55),
    Color(0xFF111722),
)

/**
 * `tilt` drives three effects: rotation, a shrink that ignores its sign, and an opposite parallax
 * shift of the artwork. For example, tilt 0.4 gives rotationZ -2°, cardScaleX 1 - 0.4 × 0.025 =
 * 0.99, and artwork translation -8.8 dp. A press multiplies 0.97 into both axes, so the card ends
 * at 0.9603.
 */
@Composable
internal fun SpotlightUpcomingReleaseCard(
    game: UpcomingReleaseGame,
    now: Long,
    imageLoader: ImageLoader,
    tilt: Float,
    onClick: () -> Unit,
) {
    // Remembering the source keeps one instance across recompositions. A fresh instance each time
    // would drop the pressed state that `clickable` reported to the old one.
    val cardInteractionSource = remember { MutableInteractionSource() }
    // This becomes true while a press is held and false on release or cancel. That change
    // retargets the scale animation below.
    val isPressed by cardInteractionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.97f else 1f,
        animationSpec = tween(durationMillis = 150),
        label = "spotlightPressScale",
    )
    // `density` is a raw pixels-per-dp factor. `graphicsLayer` works in pixels, so the dp
    // constants below are multiplied by it: 24 for shadow elevation and 22 per unit of tilt for
    // the artwork shift.
    val density = LocalDensity.current.density
    val cardShape = RoundedCornerShape(22.dp)
    // Despite its name, this value scales both axes below, so the card shrinks uniformly as
    // `|tilt|` grows.
    val cardScaleX = 1f - abs(tilt) * 0.025f
    Box(
        modifier = Modifier
            .width(304.dp)
            .height(200.dp)
            .graphicsLayer {
                // Rotation is in degrees with the opposite sign to `tilt`, so tilt 1 tilts the
                // card by -5°.
                rotationZ = -tilt * 5f
                scaleX = scale * cardScaleX
                scaleY = scale * cardScaleX
                // The elevation is set inside the layer, so the shadow follows the rounded `shape`
                // given just below.
                shadowElevation = density * 24f
                shape = cardShape
                // Clipping to the layer shape cuts off the shifted, enlarged artwork and the
                // scrims at the rounded corners. `background` and `border` come after
                // `graphicsLayer`, so they rotate and scale with it.
                clip = true
            }
            .background(Color(0xFF111827))
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    colors = listOf(
                        game.accent.copy(alpha = 0.88f),
                        game.accent.copy(alpha = 0.12f),
                        Color.White.copy(alpha = 0.16f),
                    ),
                ),
                shape = cardShape,
            )
            .clickable(
                interactionSource = cardInteractionSource,
                indication = LocalIndication.current,
                onClick = onClick,
            ),
    ) {
        // Artwork shifts against the tilt for a parallax effect
        UpcomingReleaseArtwork(
            game = game,
            imageLoader = imageLoader,
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    // The artwork is enlarged 1.16 times around its centre, which leaves about 24
                    // dp of spare image on each side of the 304 dp width (304 × 0.16 / 2). A shift
                    // of 22 dp per unit of tilt stays inside that margin while `|tilt|` is about
                    // 1.1 or less.
                    translationX = -tilt * 22f * density
                    scaleX = 1.16f
                    scaleY = 1.16f
                },
        )
        // This horizontal scrim is darkest on the left, behind the text column, and fades out by
        // the right edge.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xE6101420),
                            Color(0xA6111825),
                            Color.Transparent,
                        ),
                    ),
                ),
        )
        // With three evenly spaced stops, the top half stays clear and the darkening runs from the
        // middle to the bottom.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Transparent,
                            Color(0xD9000000),
                        ),
                    ),
                ),
        )
        // SpaceBetween pins the platform pill to the top and pushes the title and countdown block
        // to the bottom of the 200 dp card.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // RoundedCornerShape(50) is a 50% corner, which makes a pill. The clip comes before
            // the background so the fill gets the rounded shape too.
            Text(
                text = game.platformName,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(Color.Black.copy(alpha = 0.46f))
                    .border(
                        width = 1.dp,
                        color = game.accent.copy(alpha = 0.45f),
                        shape = RoundedCornerShape(50),
                    )
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = game.accent,
                fontWeight = FontWeight.Bold,
                style = AppTypography.labelSmall,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The marquee scrolls only when the title is wider than 82% of the column, and it
                // repeats with a 1200 ms pause between loops. Overflow is Clip rather than
                // Ellipsis so the scrolling text is not cut off with an ellipsis.
                Text(
                    text = game.title,
                    modifier = Modifier
                        .fillMaxWidth(0.82f)
                        .basicMarquee(
                            iterations = Int.MAX_VALUE,
                            repeatDelayMillis = 1200,
                        ),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = AppTypography.titleMedium,
                )
                // This emits nothing when the game has no separate English title, so the 8 dp
                // spacing is not added for it.
                UpcomingEnglishTitle(
                    game = game,
                    modifier = Modifier.fillMaxWidth(0.82f),
                )
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(game.accent.copy(alpha = 0.18f))
                        .padding(horizontal = 9.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.CalendarMonth,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = game.accent,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // Coercing to zero gives formatCountdown 0 instead of a negative span once
                    // `now` has passed the release time. The days string resource is passed as its
                    // second argument.
                    Text(
                        text = formatCountdown(
                            (game.publishedAtEpochMillis - now).coerceAtLeast(0L),
                            stringResource(R.string.releases_calendar_countdown_days),
                        ),
                        color = game.accent,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        style = AppTypography.labelSmall,
                    )
                }
            }
        }
        // Declared last in the Box, this thumbnail draws above both scrims at the top-end corner.
        // Its 13 dp shadow shape matches the clip inside UpcomingReleaseArtwork, and the shadow is
        // tinted with the game's accent.
        UpcomingReleaseArtwork(
            game = game,
            imageLoader = imageLoader,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(14.dp)
                .width(54.dp)
                .height(72.dp)
                .shadow(
                    elevation = 9.dp,
                    shape = RoundedCornerShape(13.dp),
                    spotColor = game.accent,
                )
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.24f),
                    shape = RoundedCornerShape(13.dp),
                ),
        )
    }
}

/**
 * This reuses the compact row with `compact = true`, so it has no background, border or clip. Its
 * subtitle is the elapsed time since release, not a countdown, and the caller's modifier passes
 * through unchanged.
 */
@Composable
internal fun RecentlyAvailableReleaseCard(
    game: UpcomingReleaseGame,
    now: Long,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    CompactReleaseCard(
        game = game,
        imageLoader = imageLoader,
        modifier = modifier,
        subtitle = recentReleaseAgeText(game.publishedAtEpochMillis, now),
        subtitleColor = AppColors.textPrimary.copy(alpha = 0.72f),
        compact = true,
        onClick = onClick,
    )
}

/**
 * This badge is used only by the featured card. It pairs the countdown with a background whose
 * alpha pulses.
 */
@Composable
private fun ReleaseCountdownBadge(
    game: UpcomingReleaseGame,
    now: Long,
) {
    // The infinite transition runs for as long as the badge stays in composition.
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // Alpha eases from 0.12 to 0.25 over 1500 ms, then reverses, so one full pulse takes 3000 ms.
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.12f,
        targetValue = 0.25f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "alpha",
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(game.accent.copy(alpha = pulseAlpha))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Rounded.CalendarMonth,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = game.accent,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = formatCountdown(
                (game.publishedAtEpochMillis - now).coerceAtLeast(0L),
                stringResource(R.string.releases_calendar_countdown_days),
            ),
            color = game.accent,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = AppTypography.labelMedium,
        )
    }
}

/**
 * This card has a fixed 250 dp width, with the artwork across the full width on top and the text
 * below. It shrinks to 0.95 when pressed, deeper than the 0.97 the other cards use. Its layer only
 * clips and sets no shadow elevation.
 */
@Composable
internal fun FeaturedUpcomingReleaseCard(
    game: UpcomingReleaseGame,
    now: Long,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
) {
    val cardInteractionSource = remember { MutableInteractionSource() }
    val isPressed by cardInteractionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = tween(durationMillis = 150),
        label = "scaleAnim",
    )
    val cardShape = RoundedCornerShape(22.dp)
    Column(
        modifier = Modifier
            .width(250.dp)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                shape = cardShape
                clip = true
            }
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF1E2736),
                        AppColors.cardBackground,
                    ),
                ),
            )
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    colors = listOf(
                        game.accent.copy(alpha = 0.5f),
                        Color.Transparent,
                    ),
                ),
                shape = cardShape,
            )
            .clickable(
                interactionSource = cardInteractionSource,
                indication = LocalIndication.current,
                onClick = onClick,
            ),
    ) {
        // At 168 dp tall, the artwork fills the top of the card. The card layer's clip rounds its
        // upper corners to the 22 dp card shape.
        UpcomingReleaseArtwork(
            game = game,
            imageLoader = imageLoader,
            modifier = Modifier
                .fillMaxWidth()
                .height(168.dp),
        )
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = game.title,
                modifier = Modifier.basicMarquee(
                    iterations = Int.MAX_VALUE,
                    repeatDelayMillis = 1200,
                ),
                color = AppColors.textHighlight,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = AppTypography.titleMedium,
            )
            // When the English title is skipped, the column leaves no 10 dp gap for it.
            UpcomingEnglishTitle(game = game)
            // This passes `now` through, so the pulsing badge shows the same clamped countdown as
            // the other cards.
            ReleaseCountdownBadge(game = game, now = now)
        }
    }
}

/**
 * This is the non-compact row at a fixed 268 dp width. Its subtitle is the clamped countdown in
 * the game's accent colour.
 */
@Composable
internal fun CompactUpcomingReleaseCard(
    game: UpcomingReleaseGame,
    now: Long,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
) {
    CompactReleaseCard(
        game = game,
        imageLoader = imageLoader,
        modifier = Modifier.width(268.dp),
        subtitle = formatCountdown(
            (game.publishedAtEpochMillis - now).coerceAtLeast(0L),
            stringResource(R.string.releases_calendar_countdown_days),
        ),
        subtitleColor = game.accent,
        onClick = onClick,
    )
}

/**
 * This is the shared row layout for the compact cards. The `compact` flag changes the chrome,
 * clipping and sizes together: artwork is 48×60 vs 58×72 dp, the spacer 10 vs 12 dp, and the text
 * gap 2 vs 4 dp. The caller supplies the subtitle text and colour.
 */
@Composable
private fun CompactReleaseCard(
    game: UpcomingReleaseGame,
    imageLoader: ImageLoader,
    modifier: Modifier,
    subtitle: String,
    subtitleColor: Color,
    compact: Boolean = false,
    onClick: () -> Unit,
) {
    // Each row keeps its own interaction source, so pressing one row scales only that row.
    val cardInteractionSource = remember { MutableInteractionSource() }
    val isPressed by cardInteractionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.97f else 1f,
        animationSpec = tween(durationMillis = 150),
        label = "compactScale",
    )
    val cardShape = RoundedCornerShape(16.dp)
    // Only the full variant clips its layer to the 16 dp shape, matching the border drawn further
    // down. The compact variant only scales.
    val scaledModifier = modifier.graphicsLayer {
        scaleX = scale
        scaleY = scale
        if (!compact) {
            shape = cardShape
            clip = true
        }
    }
    // The compact variant has no card chrome of its own
    val cardModifier = if (compact) {
        // Padding after `clickable` lies inside the clickable area, so the 6 dp band above and
        // below the row also responds to taps.
        scaledModifier
            .clickable(
                interactionSource = cardInteractionSource,
                indication = LocalIndication.current,
                onClick = onClick,
            )
            .padding(vertical = 6.dp)
    } else {
        // The gradient and border are applied before `clickable`, and the 10 dp padding after it,
        // so the whole bordered card is tappable.
        scaledModifier
            .background(
                Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF161D29),
                        AppColors.cardBackground,
                    ),
                ),
            )
            .border(
                width = 1.dp,
                color = game.accent.copy(alpha = 0.15f),
                shape = cardShape,
            )
            .clickable(
                interactionSource = cardInteractionSource,
                indication = LocalIndication.current,
                onClick = onClick,
            )
            .padding(10.dp)
    }
    Row(
        modifier = cardModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The shadow is tinted with the game's accent. The artwork's own 13 dp clip keeps the
        // image inside that same shape.
        UpcomingReleaseArtwork(
            game = game,
            imageLoader = imageLoader,
            modifier = Modifier
                .size(
                    width = if (compact) 48.dp else 58.dp,
                    height = if (compact) 60.dp else 72.dp,
                )
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(13.dp),
                    spotColor = game.accent,
                ),
        )
        Spacer(modifier = Modifier.width(if (compact) 10.dp else 12.dp))
        // `weight(1f)` gives the text column the width left after the artwork and spacer. That
        // width bounds both the marquee and the ellipsis truncation.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(if (compact) 2.dp else 4.dp),
        ) {
            Text(
                text = game.title,
                modifier = Modifier.basicMarquee(
                    iterations = Int.MAX_VALUE,
                    repeatDelayMillis = 1200,
                ),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = AppTypography.bodyMedium,
            )
            UpcomingEnglishTitle(game = game)
            // The platform name and subtitle use Ellipsis instead of a marquee, so long values are
            // cut to one line.
            Text(
                text = game.platformName,
                color = AppColors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelSmall,
            )
            Text(
                text = subtitle,
                color = subtitleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelSmall,
            )
        }
    }
}

/**
 * When this returns early, no Text is emitted, so parent columns using spacedBy add no gap for it.
 */
@Composable
private fun UpcomingEnglishTitle(
    game: UpcomingReleaseGame,
    modifier: Modifier = Modifier,
) {
    // Shown only when it adds something beyond the main title
    val englishTitle = game.titleEn
        ?.takeUnless { it.isBlank() || it == game.title }
        ?: return
    Text(
        text = englishTitle,
        modifier = modifier,
        color = AppColors.textPrimary.copy(alpha = 0.74f),
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTypography.labelSmall,
    )
}

/**
 * The clip comes before the background, so the placeholder gradient, the image and the scrim all
 * share the 13 dp rounded shape. Callers set the size through `modifier`.
 */
@Composable
internal fun UpcomingReleaseArtwork(
    game: UpcomingReleaseGame,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(13.dp))
            .background(Brush.linearGradient(upcomingPulseColors)),
        contentAlignment = Alignment.Center,
    ) {
        // A non-null URL is handed to Coil with Crop, so the image fills the box and its excess is
        // trimmed. Until it loads, the gradient background shows through.
        if (game.coverUrl != null) {
            AsyncImage(
                model = game.coverUrl,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Without artwork, the first letter of the title stands in
            Text(
                text = game.title.take(1),
                color = game.accent.copy(alpha = 0.74f),
                fontSize = 30.sp,
                fontWeight = FontWeight.Black,
            )
        }
        // This scrim is drawn over either the image or the letter, darkening toward the bottom
        // edge.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(0x66000000),
                        ),
                    ),
                ),
        )
    }
}

// Formats with Persian digits
private fun formatPersianNumber(value: Long): String =
    NumberFormat.getIntegerInstance(Locale.forLanguageTag("fa")).format(value)

/**
 * This must be composable because it reads string resources. Elapsed time is bucketed by
 * thresholds of 1 minute, 1 hour and 1 day. Each count is truncated by integer division and
 * formatted with Persian digits. For example, 5,400,000 ms (90 minutes) falls in the hours branch
 * and reports 1.
 */
@Composable
private fun recentReleaseAgeText(
    releaseTimestamp: Long,
    now: Long,
): String {
    // A release time later than `now` is clamped to zero, so it shows the just-now text instead of
    // a negative age.
    val elapsedMillis = (now - releaseTimestamp).coerceAtLeast(0L)
    return when {
        elapsedMillis < 60_000L -> stringResource(R.string.releases_recent_just_now)
        elapsedMillis < 3_600_000L -> stringResource(
            R.string.releases_recent_minutes_ago,
            formatPersianNumber(elapsedMillis / 60_000L),
        )
        elapsedMillis < 86_400_000L -> stringResource(
            R.string.releases_recent_hours_ago,
            formatPersianNumber(elapsedMillis / 3_600_000L),
        )
        else -> stringResource(
            R.string.releases_recent_days_ago,
            formatPersianNumber(elapsedMillis / 86_400_000L),
        )
    }
}
