package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import app.palette.appFontFamily
import icons.Drawables
import strings.Strings

val MusicTileShape = RoundedCornerShape(18.dp)

@Composable
fun RemixSlide(
    remix: RemixTrack,
    isActive: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    hasError: Boolean,
    scale: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cardShape = RoundedCornerShape(22.dp)
    val style = MusicDefaults.defaultStyle
    // Clipping comes before the background, border and clickable, so the fill, the cover and the
    // click ripple all stay inside the rounded corners.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(cardShape)
            .background(style.cardBackground)
            .border(1.dp, style.borderColor, cardShape)
            .clickable(onClick = onClick),
    ) {
        val coverUrl = remix.coverUrl
        // With no cover URL, a centered placeholder icon fills the card instead. The gradient and
        // text still draw on top.
        if (coverUrl != null) {
            AsyncImage(
                model = coverUrl,
                contentDescription = remix.title,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Enlarged cover, shifted sideways by a fraction of its width
                        scaleX = 1.18f
                        scaleY = 1.18f
                        // The cover is scaled about its center, so 1.18 leaves 9% of the width
                        // hanging past each edge. A shift of up to 0.09 × width keeps the card
                        // fully covered. For example, scale 0.05 on a 300 px card moves the image
                        // 15 px.
                        translationX = scale * size.width
                    }
                    .coverOverlay(0.05f),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                painter = painterResource(Drawables.remixPlaceholder),
                contentDescription = null,
                tint = style.placeholderColor,
                modifier = Modifier
                    .size(42.dp)
                    .align(Alignment.Center),
            )
        }
        // Box children paint in order, so this gradient sits over the cover and under the text
        // row. Moving it after the row would dim the title.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.0f to Color(style.gradientStart.value),
                        0.42f to Color(style.gradientMiddle.value),
                        1.0f to Color(style.gradientEnd.value),
                    ),
                ),
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(if (isActive) style.highlightColor else style.surfaceColor),
                contentAlignment = Alignment.Center,
            ) {
                // Only inactive slides swap the icon for the playback indicator. An active slide
                // keeps its icon even while playing.
                if (!isActive && isPlaying) {
                    playbackIndicator(
                        isBuffering,
                        hasError,
                        style.playingColor,
                    )
                } else {
                    val labelIcon = painterResource(if (isActive) Drawables.remixActive else Drawables.remixInactive)
                    val labelText = if (isActive) {
                        stringResource(Strings.remixActiveDescription)
                    } else {
                        stringResource(Strings.remixInactive)
                    }
                    Icon(
                        painter = labelIcon,
                        contentDescription = labelText,
                        tint = if (isActive) style.titleColor else style.playingColor,
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
            // The weight gives the text whatever width is left after the 44.dp circle and the
            // 12.dp gap, so long titles wrap or ellipsize instead of pushing the circle.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = remix.title,
                    color = style.titleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Joins the status and the created date with a spaced bullet on one line. The date
                // is cut with an ellipsis first when space runs out.
                Text(
                    text = listOf(
                        if (isActive) stringResource(Strings.remixActiveStatus) else stringResource(Strings.remixInactive),
                        formatDateCreated(remix.dateCreated),
                    ).joinToString("  \u2022  "),
                    color = if (isActive) style.subtitleColor else style.surfaceColor,
                    fontSize = 11.sp,
                    fontFamily = appFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 3.dp),
                )
            }
        }
        // The badge is drawn last so it stays above the cover and the gradient.
        if (isActive) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(style.highlightColor)
                    .padding(horizontal = 9.dp, vertical = 4.dp),
            ) {
                Text(
                    text = "Pro",
                    color = style.titleColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

@Composable
fun FeaturedTrackTile(
    track: MusicFeaturedTrack,
    isCurrent: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    // Playback state shows only for the current track. A buffering track counts even before
    // isPlaying turns true.
    val showPlaybackState = isCurrent && (isPlaying || isBuffering)
    // The tile is always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        featuredTrackTileContent(onClick, track, showPlaybackState, isPlaying, isBuffering)
    }
}
