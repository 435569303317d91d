/*
 * Draws a compact music player bar: a tappable row with artwork, a scrolling title, a subtitle and
 * transport buttons, above a thin seek line. Its tint follows a spotlight colour taken from the
 * track's artwork palette, animated toward the new colour when the track changes. MusicMiniPlayer
 * owns the only seek state, seekProgress. MiniSeekLine writes a 0..1 fraction into it while the
 * user drags and passes the chosen position in milliseconds to the controller when the drag ends.
 * MiniSubtitle reads the same value and shows the scrub time instead of the album title while it
 * is non-null.
 */
package app.music

import android.view.HapticFeedbackConstants
import app.ids.StringIds
import app.palette.AppFontFamily
import app.resources.AppConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import kotlin.math.roundToInt

/**
 * Equals ContentHeight plus SeekHeight (56 + 18), which is the height of the Column built by
 * MusicMiniPlayer.
 */
val PlayerHeight = 74.dp

private val ContentHeight = 56.dp

/**
 * Height of the seek line's touch area. The drawn bar is much thinner and sits inside it.
 */
private val SeekHeight = 18.dp

@Composable
internal fun MiniSubtitle(state: MusicPlayerUiState, progress: Float?) {
    // While dragging, the fraction is turned into a time. For example, progress 0.25 with
    // durationMs 200000 gives position 50000 ms, so 50 and 200 seconds are passed to toDuration.
    val progressText = progress?.let {
        val position = (it * state.durationMs).toLong()
        "${(position / 1000).toDuration()} / ${(state.durationMs / 1000).toDuration()}"
    }
    // With no drag and a null or blank album title, the function returns before composing
    // anything, so the row shows only the title.
    val text = progressText ?: state.albumTitle?.takeIf { it.isNotBlank() } ?: return
    // Accent colour marks the text as a scrub preview rather than metadata.
    val color = if (progressText != null) MusicDefaults.colors.accent else MusicDefaults.colors.textSecondary
    Text(
        text = text,
        color = color,
        fontSize = 10.sp,
        fontFamily = AppFontFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
internal fun MiniTransportSlot(visible: Boolean, content: @Composable () -> Unit) {
    // The slot grows and shrinks from its centre, so neighbouring buttons slide rather than jump
    // when hasPrevious or hasNext changes. It fades in over 160 ms and out over 120 ms.
    AnimatedVisibility(
        visible = visible,
        enter = expandHorizontally(spring(stiffness = 400f), expandFrom = Alignment.CenterHorizontally) +
            fadeIn(tween(durationMillis = 160)),
        exit = shrinkHorizontally(spring(stiffness = 400f), shrinkTowards = Alignment.CenterHorizontally) +
            fadeOut(tween(durationMillis = 120)),
    ) {
        content()
    }
}

@Composable
fun MusicMiniPlayer(
    state: MusicPlayerUiState,
    actions: PlaybackController,
    onOpenPlayer: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The palette is keyed on trackId and artworkUrl. Until it resolves, or if it stays null, the
    // spotlight falls back to the accent colour.
    val palette by rememberMusicArtworkPalette(state.trackId, state.artworkUrl)
    val spotColor by animateColorAsState(
        targetValue = palette?.spotlight ?: MusicDefaults.colors.accent,
        animationSpec = tween(durationMillis = 700),
        label = "musicMiniPlayerSpot",
    )
    // Null means no drag is in progress. During a drag it holds the fraction under the finger,
    // shared by the subtitle and the seek line.
    var seekProgress by remember { mutableStateOf<Float?>(null) }

    // The second gradient is drawn over the first, adding a 16% spotlight wash at the top that
    // blends into the overlay colour at the bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(MusicDefaults.colors.backgroundTop, MusicDefaults.colors.backgroundBottom)
                )
            )
            .background(
                Brush.verticalGradient(
                    listOf(spotColor.copy(alpha = 0.16f), MusicDefaults.colors.overlay)
                )
            ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(ContentHeight)
                .clickable(onClick = onOpenPlayer)
                .padding(start = 12.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // MiniArtwork receives the animated spotlight, so its ring changes colour together
            // with the background.
            MiniArtwork(state.artworkUrl, spotColor)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp),
            ) {
                // A null title shows a fallback string. The marquee repeats without end, pausing
                // 1.2 s between passes.
                Text(
                    text = state.title ?: stringResource(StringIds.trackTitleFallback),
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE, repeatDelayMillis = 1200),
                    color = MusicDefaults.colors.textPrimary,
                    fontSize = 12.5.sp,
                    fontFamily = AppFontFamily,
                    maxLines = 1,
                )
                // Passing seekProgress lets the subtitle switch to position / duration text during
                // a drag.
                MiniSubtitle(state, seekProgress)
            }
            // The previous button is shown only while state.hasPrevious is true; the next slot
            // below follows state.hasNext the same way.
            MiniTransportSlot(state.hasPrevious) {
                MiniSkipButton(AppConstants.iconPrevious, stringResource(StringIds.previousTrack), actions::previous)
            }
            MiniPlayPauseButton(state, actions::togglePlayPause)
            MiniTransportSlot(state.hasNext) {
                MiniSkipButton(AppConstants.iconNext, stringResource(StringIds.nextTrack), actions::next)
            }
        }
        // onSeek only updates the local preview. onSeekTo is the single path that actually changes
        // playback, called once per finished drag.
        MiniSeekLine(
            state = state,
            color = spotColor,
            progress = seekProgress,
            onSeek = { seekProgress = it },
            onSeekTo = actions::seekTo,
        )
    }
}

/**
 * Converts a touch x offset into a clamped fraction of the measured width. For example, width 400
 * and offset 100 give 0.25, and offset -20 gives 0. Before the first measurement the width is 0,
 * so the result is 0 instead of a division by zero.
 */
private fun toSeekFraction(
    width: MutableFloatState,
    offset: Float,
): Float {
    val trackWidth = width.floatValue
    return if (trackWidth <= 0f) 0f else (offset / trackWidth).coerceIn(0f, 1f)
}

@Composable
private fun MiniArtwork(
    artworkUrl: String?,
    color: Color,
) {
    // The 44 dp tinted box around 40 dp artwork leaves a 2 dp spotlight-coloured margin on each
    // side.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(11.dp))
            .background(color.copy(alpha = 0.18f)),
        contentAlignment = Alignment.Center,
    ) {
        MusicArtwork(
            artworkUrl = artworkUrl,
            size = 40.dp,
            shape = RoundedCornerShape(9.dp),
            contentDescription = null,
        )
    }
}

@Composable
internal fun MiniPlayPauseButton(state: MusicPlayerUiState, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .size(38.dp)
            .clip(CircleShape)
            .background(MusicDefaults.colors.accent)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // While buffering, a spinner replaces the icon, but the button keeps its click handler.
        if (state.isBuffering) {
            CircularProgressIndicator(
                modifier = Modifier.size(17.dp),
                color = MusicDefaults.colors.onAccent,
                strokeWidth = 2.dp,
            )
        } else {
            // The icon and its accessibility label both follow isPlaying, so they always describe
            // the same action.
            val playPauseIcon = painterResource(if (state.isPlaying) AppConstants.iconPause else AppConstants.iconPlay)
            val playPauseLabel = if (state.isPlaying) {
                stringResource(StringIds.pause)
            } else {
                stringResource(StringIds.play)
            }
            Icon(
                painter = playPauseIcon,
                contentDescription = playPauseLabel,
                modifier = Modifier.size(17.dp),
                tint = MusicDefaults.colors.onAccent,
            )
        }
    }
}

@Composable
internal fun MiniSeekLine(
    state: MusicPlayerUiState,
    color: Color,
    progress: Float?,
    onSeek: (Float?) -> Unit,
    onSeekTo: (Long) -> Unit,
) {
    val view = LocalView.current
    val colors = MusicDefaults.colors
    // hasDuration gates both drag handling and the track colour. duration is at least 1 so the
    // fraction divisions below never divide by zero.
    val hasDuration = state.durationMs > 0L
    val duration = state.durationMs.coerceAtLeast(1L)
    // Width in pixels, written by onSizeChanged and read by toSeekFraction inside the gesture
    // callbacks.
    val trackWidth = remember { mutableFloatStateOf(0f) }
    // Last whole percent at which a drag tick was played
    val lastHapticStep = remember { mutableIntStateOf(-1) }
    // Example: positionMs 30000 over 120000 gives 0.25. The 500 ms linear animation makes the bar
    // glide between position updates rather than jump.
    val playbackFraction = (state.positionMs.toFloat() / duration).coerceIn(0f, 1f)
    val animatedProgress by animateFloatAsState(
        targetValue = playbackFraction,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = "musicMiniPlayerProgress",
    )
    // A drag fraction always overrides playback progress, so the bar follows the finger.
    val visibleProgress = progress ?: animatedProgress
    // Rises to 1 over 150 ms when a drag starts and falls back when it ends. It drives the bar's
    // thickness, its vertical position and the thumb.
    val seekLift by animateFloatAsState(
        targetValue = if (progress != null) 1f else 0f,
        animationSpec = tween(durationMillis = 150),
        label = "musicMiniSeekLift",
    )

    // pointerInput is keyed on hasDuration and duration, so the gesture block restarts with the
    // current duration that seekTo conversion uses.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeekHeight)
            .onSizeChanged { trackWidth.floatValue = it.width.toFloat() }
            .pointerInput(hasDuration, duration) {
                // Without a known duration the line ignores drags entirely.
                if (!hasDuration) return@pointerInput
                // Fraction shown while dragging, committed on drag end
                var pendingFraction: Float? = null
                // Drag start gives a long-press buzz and shows the touched point at once. Each
                // move updates the preview, drag end commits it, and cancel discards it without
                // seeking. Both end and cancel reset the preview to null.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        val fraction = toSeekFraction(trackWidth, offset.x)
                        lastHapticStep.intValue = (100f * fraction).roundToInt()
                        pendingFraction = fraction
                        onSeek(fraction)
                    },
                    onDragEnd = {
                        pendingFraction?.let { fraction ->
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            // Example: fraction 0.4 of 180000 ms seeks to 72000 ms.
                            onSeekTo((fraction * duration).toLong())
                        }
                        pendingFraction = null
                        onSeek(null)
                    },
                    onDragCancel = {
                        pendingFraction = null
                        onSeek(null)
                    },
                ) { change, _ ->
                    val fraction = toSeekFraction(trackWidth, change.position.x)
                    // Whole-percent step. For example, 0.374 rounds to 37 and 0.376 to 38, so a
                    // tick plays at most once per move event and only when the rounded percent
                    // changes.
                    val step = (100f * fraction).roundToInt()
                    if (step != lastHapticStep.intValue) {
                        lastHapticStep.intValue = step
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    }
                    pendingFraction = fraction
                    onSeek(fraction)
                }
            },
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The bar grows from 2.5 dp at rest to 6 dp while seeking, with 4.25 dp at half lift.
            val barHeight = lerp(2.5f, 6f, seekLift).dp.toPx()
            val barRadius = barHeight / 2f
            // At rest the bar hugs the bottom edge, with its centre one radius above it. When
            // fully lifted it sits at the vertical centre of the touch area.
            val centerY = lerp(size.height - barRadius, size.height / 2f, seekLift)
            val barTop = centerY - barRadius
            val cornerRadius = CornerRadius(barRadius, barRadius)
            // Full-width background track, drawn in the inactive colour when there is no duration.
            drawRoundRect(
                color = if (hasDuration) colors.track else colors.trackInactive,
                topLeft = Offset(0f, barTop),
                size = Size(size.width, barHeight),
                cornerRadius = cornerRadius,
            )
            // The buffered layer is drawn before the progress layer, so played progress always
            // covers it.
            val bufferedFraction = (state.bufferedPositionMs.toFloat() / duration).coerceIn(0f, 1f)
            if (bufferedFraction > 0f) {
                drawRoundRect(
                    color = colors.buffered,
                    topLeft = Offset(0f, barTop),
                    size = Size(size.width * bufferedFraction, barHeight),
                    cornerRadius = cornerRadius,
                )
            }
            // visibleProgress is already within 0..1, so the width never exceeds the bar. The
            // gradient spans the full width, so the colour at the tip depends on how far playback
            // has gone.
            val progressWidth = size.width * visibleProgress
            if (progressWidth > 0f) {
                drawRoundRect(
                    brush = Brush.horizontalGradient(
                        0f to colors.accent,
                        1f to color,
                        startX = 0f,
                        endX = size.width,
                    ),
                    topLeft = Offset(0f, barTop),
                    size = Size(progressWidth, barHeight),
                    cornerRadius = cornerRadius,
                )
            }
            // The thumb is drawn only while lift is visible; the threshold skips near-invisible
            // circles at the end of the fade-out.
            if (seekLift > 0.01f) {
                val thumbRadius = 7.dp.toPx() * seekLift
                // The clamp keeps the thumb circle inside the width even at 0% or 100%, though the
                // larger halo can still extend past the edges.
                val thumbX = progressWidth.coerceIn(thumbRadius, size.width - thumbRadius)
                // Soft halo at 2.1 times the thumb radius, fading in with seekLift.
                drawCircle(
                    color = color.copy(alpha = seekLift * 0.22f),
                    radius = 2.1f * thumbRadius,
                    center = Offset(thumbX, centerY),
                )
                // A solid onAccent disc, with a smaller accent core drawn on top of it.
                drawCircle(
                    color = colors.onAccent,
                    radius = thumbRadius,
                    center = Offset(thumbX, centerY),
                )
                drawCircle(
                    color = colors.accent,
                    radius = thumbRadius * 0.55f,
                    center = Offset(thumbX, centerY),
                )
            }
        }
    }
}

@Composable
internal fun MiniSkipButton(iconRes: Int, contentDescription: String, onClick: () -> Unit) {
    // Clipping before clickable gives a circular ripple. The 9 dp padding around the 18 dp icon
    // makes a 36 dp touch target.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(9.dp),
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(18.dp),
            tint = MusicDefaults.colors.textPrimary,
        )
    }
}
