/*
 * Renders the home screen's music module from a LoadState: nothing while idle or empty, a
 * placeholder while loading, a failure view with retry, and a tappable preview card once content
 * arrives. The card stacks layers in one Box, each drawn over the last: a corner glow, an
 * overlapping row of album covers, a dark horizontal scrim, and a text column with label, title,
 * subtitle, track and album counts and a pulsing open prompt. Both the wrapper and the card read
 * rememberHomeBlockSizeScale; the card's height passes through clampSize, while the covers use the
 * unclamped factor.
 */
package app.home.dynamic

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.home2.HomeMusicPreview
import app.home2.LoadState
import coil.ImageLoader
import app.music.formatCount
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.palette.copy

/**
 * ScaleBaseDp is the card height at a scale of 1 and MinSizeDp is the floor clampSize applies, so
 * a scale of 0.9 gives 235.8dp and is lifted to 248dp, while 1.2 gives 314.4dp unchanged.
 */
private val ScaleBaseDp = 262.dp
private val MinSizeDp = 248.dp
private val HighlightColor = Color(0xFFB98BFF)
private val SubtleColor = Color(0xFF5CE1E6)

@Composable
fun HomeMusicBlock(
    state: LoadState<HomeMusicPreview>,
    imageLoader: ImageLoader,
    onOpenMusic: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Idle and Empty return before the Box is composed, so the block takes no space at all,
    // padding included.
    if (state is LoadState.Idle || state is LoadState.Empty) return
    // Despite its name, this holds the clamped Dp height, not the raw factor; the placeholder and
    // failure views get a height computed the same way as the content card's.
    val scale = clampSize(rememberHomeBlockSizeScale())
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .homeModuleReveal(),
    ) {
        // The else branch only keeps the when exhaustive; Idle and Empty never reach it because of
        // the early return above.
        when (state) {
            LoadState.Loading -> HomeModulePlaceholder(scale, HighlightColor)
            // onRetry goes only to the failure view, while the content card is wired to
            // onOpenMusic.
            LoadState.Failed -> HomeModuleFailure(scale, HighlightColor, onRetry)
            is LoadState.Content -> MusicPreviewCard(
                preview = state.value,
                imageLoader = imageLoader,
                onClick = onOpenMusic,
            )
            else -> Unit
        }
    }
}

@Composable
private fun MusicPreviewCard(
    preview: HomeMusicPreview,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(28.dp)
    // The card reads the scale itself rather than taking the wrapper's value, because it needs the
    // raw factor for the covers as well as the clamped height for itself.
    val scale = rememberHomeBlockSizeScale()
    val size = clampSize(scale)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(size)
            .clip(shape)
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        Color(0xFF241834),
                        Color(0xFF101724),
                        Color(0xFF081218),
                    ),
                ),
            )
            .border(
                1.dp,
                Brush.linearGradient(
                    listOf(
                        HighlightColor.copy(alpha = 0.72f),
                        SubtleColor.copy(alpha = 0.24f),
                        Color.Transparent,
                    ),
                ),
                shape,
            )
            .pressableGameCard(onClick = onClick),
    ) {
        // Soft glow in the top end corner
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 20.dp, end = 22.dp)
                .size(150.dp)
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        listOf(HighlightColor.copy(alpha = 0.22f), Color.Transparent),
                    ),
                ),
        )

        // Background album wall
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy((-52).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // take(3) caps the wall at three covers and draws none for an empty list. With -52dp
            // spacing each cover overlaps the previous one by 52dp and is drawn over it; at scale
            // 1 three 94dp covers span 94*3 - 52*2 = 178dp.
            preview.coverUrls.take(3).forEach { src ->
                val coverShape = RoundedCornerShape(15.dp)
                // Cover size uses the unclamped scale, so at 0.9 a cover is 84.6 by 117dp while
                // the card height stays at its 248dp floor.
                HomeFadeInImage(
                    src,
                    imageLoader,
                    null,
                    ContentScale.Crop,
                    Modifier
                        .width(94.dp * scale)
                        .height(130.dp * scale)
                        .clip(coverShape)
                        .background(Color(0xFF202537))
                        .border(1.dp, Color.White.copy(alpha = 0.18f), coverShape),
                )
            }
        }

        // Darkens the covers behind the text
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFA0A0E16),
                            Color(0xC90A101A),
                            Color.Transparent,
                        ),
                    ),
                ),
        )

        // Declared after the scrim, so it draws on top of it; limiting it to 72% of the width
        // keeps the text over the darkened start side while the covers at the end stay visible.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth(0.72f)
                .padding(horizontal = 20.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription keeps the icon out of accessibility output; the label
                // next to it carries the meaning.
                Icon(
                    imageVector = Icons.Rounded.MusicNote,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = SubtleColor,
                )
                Text(
                    text = stringResource(R.string.home_music_label),
                    color = SubtleColor,
                    style = AppTypography.captionTypography.copy(fontWeight = FontWeight.Bold),
                )
                // The bars share the label's tint and have a fixed 22 by 14dp size that does not
                // follow the scale.
                HomeEqualizerBars(
                    SubtleColor,
                    Modifier
                        .padding(start = 3.dp)
                        .size(width = 22.dp, height = 14.dp),
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Title and subtitle come from fixed string resources, not from preview; only the
            // covers and the two counts depend on loaded data. Each may wrap to two lines before
            // ellipsizing.
            Text(
                text = stringResource(R.string.home_music_title),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.titleTypography.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = AppFontFamily,
                ),
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = stringResource(R.string.home_music_subtitle),
                color = Color.White.copy(alpha = 0.68f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.body,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                // formatCount turns the raw counts into display text before they fill the format
                // strings for tracks and albums.
                MusicStat(
                    text = stringResource(
                        R.string.home_music_track_count,
                        formatCount(preview.trackCount),
                    ),
                )
                MusicStat(
                    text = stringResource(
                        R.string.home_music_album_count,
                        formatCount(preview.albumCount),
                    ),
                )
            }
            Spacer(modifier = Modifier.height(13.dp))

            // Pulsing call to action
            val ctaTransition = rememberInfiniteTransition(label = "musicCta")
            // The alpha moves linearly from 0.16 to 0.34 in 1000ms and back again, a two-second
            // cycle that repeats for as long as the card stays composed.
            val ctaAlpha by ctaTransition.animateFloat(
                initialValue = 0.16f,
                targetValue = 0.34f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
                label = "musicCtaAlpha",
            )
            // RoundedCornerShape(50) is a percentage, giving a pill shape. The border alpha
            // follows the fill: 0.16 gives 0.16*0.28 + 0.24 = 0.2848 and 0.34 gives 0.3352, so the
            // outline never fades as far as the fill. The row has no click handler of its own, so
            // taps on it are handled by the card's pressableGameCard.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(HighlightColor.copy(alpha = ctaAlpha))
                    .border(
                        1.dp,
                        HighlightColor.copy(alpha = ctaAlpha * 0.28f + 0.24f),
                        RoundedCornerShape(50),
                    )
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Rounded.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = HighlightColor,
                )
                Text(
                    text = stringResource(R.string.home_music_open),
                    color = Color.White,
                    style = AppTypography.captionTypography.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

@Composable
private fun MusicStat(text: String) {
    // Uses the same pill shape as the open prompt, filled with the surface colour at 0.74 alpha;
    // maxLines = 1 keeps each count to a single line.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(AppColors.surface.copy(alpha = 0.74f))
            .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 5.dp),
        color = Color.White,
        maxLines = 1,
        style = AppTypography.captionTypography.copy(fontWeight = FontWeight.Bold),
    )
}

// Scales the base card height, never going below the minimum size
private fun clampSize(scale: Float): Dp =
    maxOf(MinSizeDp, ScaleBaseDp * scale)
