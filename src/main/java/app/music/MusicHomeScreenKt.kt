package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import icons.R as IconsR
import kotlin.math.abs
import com.mellemex.uturn.app.R
import typography.MusicFontFamily

private val cardCornerShape = RoundedCornerShape(18.dp)

// Shrinks and fades a page the further it sits from its settled position.
internal fun GraphicsLayerScope.applyZoomLayer(pageOffset: Float) {
    // progress is 1 when the page is settled and 0 once it is a full page or more away. For
    // example, an offset of -0.5 gives progress 0.5, so scale is 0.95 and alpha is 0.775. Offsets
    // beyond ±1 stay at the minimum of 0.9 scale and 0.55 alpha.
    val progress = (1f - abs(pageOffset)).coerceIn(0f, 1f)
    val scale = lerp(0.9f, 1f, progress)
    scaleX = scale
    scaleY = scale
    alpha = lerp(0.55f, 1f, progress)
}

@Composable
private fun FeaturedTrackSpotlight(
    track: MusicFeaturedTrack,
    isActive: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(20.dp)
    val trackType = track.toFeaturedTrackType()
    // The playback styling applies only to the active card, and buffering counts the same as
    // playing.
    val isPlaybackActive = isActive && (isPlaying || isBuffering)
    val accentArtwork by rememberMusicArtworkPalette(
        track.imageId,
        track.imageId?.buildImageUrl()
    )
    // Falls back to the default accent while the palette is unresolved or the track has no
    // imageId.
    val accentColor = accentArtwork?.spot ?: MusicDefaults.defaultStyle.accent

    // The card keeps a left-to-right layout regardless of the locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(MusicDefaults.defaultStyle.background)
                .background(
                    Brush.horizontalGradient(
                        0f to MusicDefaults.defaultStyle.surface,
                        1f to accentColor.copy(alpha = 0.16f)
                    )
                )
                .trackTypeHighlight(trackType)
                .border(
                    width = if (isPlaybackActive) 2.dp else 1.dp,
                    color = if (isPlaybackActive) MusicDefaults.defaultStyle.accent else MusicDefaults.defaultStyle.outline,
                    shape = shape
                )
                .clickable(onClick = onClick)
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(if (isPlaybackActive) MusicDefaults.defaultStyle.accent else accentColor),
                    contentAlignment = Alignment.Center
                ) {
                    if (isPlaybackActive) {
                        PlaybackIndicator(isPlaying, isBuffering, MusicDefaults.defaultStyle.onAccent)
                    } else {
                        Icon(
                            painter = painterResource(IconsR.drawable.ic_play),
                            contentDescription = stringResource(R.string.music_play_cd),
                            modifier = Modifier.size(19.dp),
                            tint = MusicDefaults.defaultStyle.onAccent
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 12.dp)
            ) {
                Text(
                    text = track.title,
                    color = MusicDefaults.defaultStyle.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = MusicFontFamily,
                    lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Text(
                    text = track.albumTitle,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MusicDefaults.defaultStyle.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = MusicFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TrackTypeBadge(trackType, size = 11.dp)
                    FeaturedPlatformText(track.publishedPlatformTitles)
                }
            }

            MusicArtwork(
                imageUrl = track.imageId?.buildImageUrl(),
                size = 112.dp,
                shape = RoundedCornerShape(14.dp),
                trackType = trackType,
                contentDescription = track.title
            )
        }
    }
}

@Composable
private fun RemixSection(
    remixes: List<RemixTrack>,
    isLoading: Boolean,
    hasError: Boolean,
    playerState: MusicPlayerUiState,
    isPlaybackLoading: Boolean,
    onRemixClick: (RemixTrack) -> Unit,
    onRetry: () -> Unit,
    onRemixLongClick: (RemixTrack) -> Unit,
    onSeeAll: () -> Unit
) {
    Column(modifier = Modifier.padding(bottom = 10.dp)) {
        val title = stringResource(R.string.music_remix_title)
        // The "see all" action is hidden only during a first load with no items. It still shows on
        // error or when the list is empty.
        val actionLabel = if (isLoading && remixes.isEmpty()) {
            null
        } else {
            stringResource(R.string.music_section_see_all)
        }
        MusicSectionHeader(title = title, actionLabel = actionLabel, onAction = onSeeAll)
        Spacer(modifier = Modifier.height(10.dp))
        // The order matters: loading beats error, and error beats empty, but only while there is
        // nothing to show. Once remixes exist, they stay on screen and a retry row is added below
        // them when hasError is set.
        when {
            isLoading && remixes.isEmpty() -> RemixSectionSkeleton()
            hasError && remixes.isEmpty() -> MusicErrorRetry(onRetry)
            remixes.isEmpty() -> MusicEmptyState(stringResource(R.string.music_remix_empty))
            else -> {
                // At most five remixes are shown inline, and the header action leads to the rest.
                RemixTracks(remixes.take(5), playerState, isPlaybackLoading, onRemixClick, onRemixLongClick)
                if (hasError) {
                    MusicErrorRetry(onRetry)
                }
            }
        }
    }
}
