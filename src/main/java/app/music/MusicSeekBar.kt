/*
 * Draws a playback seek bar with Compose. It has a track showing the buffered and played fractions
 * with a thumb, a time chip that floats above the track while scrubbing, and elapsed and total
 * time labels beneath. MusicSeekBar turns position, buffered and duration into 0..1 fractions. A
 * tap seeks at once, while a horizontal drag holds a provisional fraction in local state until
 * release, and that fraction drives both drawSeekTrack and ScrubTimeChip. The track width measured
 * on layout is shared by touch-to-fraction mapping and chip placement. Seeks leave the component
 * only through onSeek, as a fraction of the clamped duration.
 */
package app.music

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.TypographyDefaults
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Shows one time label, in the accent colour and semibold when active, otherwise muted and normal
 * weight. The seek bar marks only the elapsed label active, and only while a drag is in progress.
 */
@Composable
internal fun SeekTimeLabel(text: String, active: Boolean) {
    val colors = LocalMusicStyle.current
    Text(
        text = text,
        color = if (active) colors.accent else colors.textMuted,
        fontSize = 10.sp,
        fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal,
        fontFamily = TypographyDefaults.getLargeStyles()
    )
}

/**
 * Times are divided by 1000 before formatting, so position, duration and buffered are expected in
 * the same unit, with onSeek receiving a value in that unit too. The displayed fraction is the
 * drag fraction while dragging, otherwise position over duration.
 */
@Composable
fun MusicSeekBar(
    position: Long,
    duration: Long,
    buffered: Long,
    enabled: Boolean,
    progressColor: Color,
    onSeek: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current
    val colors = LocalMusicStyle.current
    // Non-null only between drag start and drag end or cancel. While set it overrides position, so
    // playback updates do not move the thumb away from the finger.
    var drag by remember { mutableStateOf<Float?>(null) }
    // Measured width of the track in pixels
    var durationReference by remember { mutableFloatStateOf(0f) }
    // Last whole percent that produced a haptic tick while dragging
    var lastHapticStep by remember { mutableIntStateOf(-1) }

    // Keeps the divisions below from dividing by zero. A duration of 0 becomes 1, so fractions
    // clamp to 0 or 1 and seeks map to 0 or 1.
    val durationSafe = duration.coerceAtLeast(1L)
    // For example, position 90000 with duration 180000 gives 0.5. Values past the end clamp to 1.
    var value = (position.toFloat() / durationSafe.toFloat()).coerceIn(0f, 1f)
    drag?.let { value = it }
    val bufferedValue = (buffered.toFloat() / durationSafe.toFloat()).coerceIn(0f, 1f)
    val isScrubbing = drag != null

    // Maps an x position on the track to a 0..1 fraction
    fun fractionAt(x: Float): Float {
        val width = durationReference
        // Before the first size change the width is 0, so any touch maps to the start of the
        // track.
        if (width <= 0f) return 0f
        return (x / width).coerceIn(0f, 1f)
    }

    // Shared by tap and drag end. For example, fraction 0.25 with durationSafe 200000 calls
    // onSeek(50000), truncated toward zero.
    fun commitSeek(fraction: Float) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onSeek((fraction * durationSafe).toLong())
    }

    // Ticks once for every percent crossed while dragging
    fun tickHaptic(fraction: Float) {
        // For example, 0.374 becomes step 37. Moving within the same rounded percent produces no
        // further tick.
        val step = (fraction * 100f).roundToInt()
        if (step != lastHapticStep) {
            lastHapticStep = step
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
    }

    // The track thickens from 4 to 8 while dragging. drawSeekTrack reads these numbers as dp.
    val trackHeight by animateFloatAsState(
        targetValue = if (drag != null) 8f else 4f,
        animationSpec = tween(140),
        label = "musicSeekTrack"
    )
    // Thumb radius in dp: 9 while dragging, 6 when enabled and idle, 4 whenever disabled.
    val thumbSize by animateFloatAsState(
        targetValue = if (enabled) if (drag != null) 9f else 6f else 4f,
        animationSpec = tween(140),
        label = "musicSeekThumb"
    )

    Column(modifier = modifier) {
        // Derived from value rather than position, so the chip and the elapsed label follow the
        // finger. For example, 0.5 of 180000 gives 90000, which is 90 seconds.
        val currentDuration = (value * durationSafe.toFloat()).toLong()
        val currentSec = currentDuration / 1000L
        ScrubTimeChip(isScrubbing, formatDuration(currentSec), value, durationReference)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .onSizeChanged { durationReference = it.width.toFloat() }
                .pointerInput(enabled, durationSafe) {
                    if (!enabled) return@pointerInput
                    detectTapGestures(onTap = { offset -> commitSeek(fractionAt(offset.x)) })
                }
                .pointerInput(enabled, durationSafe) {
                    if (!enabled) return@pointerInput
                    // onDragStart seeds lastHapticStep with the starting percent, so ticks begin
                    // only once another percent is reached. onDragEnd commits the last fraction
                    // and then clears drag. onDragCancel clears drag without seeking, so the thumb
                    // returns to the playback position.
                    detectHorizontalDragGestures(
                        onDragStart = { offset ->
                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                            val fraction = fractionAt(offset.x)
                            lastHapticStep = (100f * fraction).roundToInt()
                            drag = fraction
                        },
                        onDragEnd = {
                            drag?.let { commitSeek(it) }
                            drag = null
                        },
                        onDragCancel = { drag = null },
                        onHorizontalDrag = { change, _ ->
                            val fraction = fractionAt(change.position.x)
                            tickHaptic(fraction)
                            drag = fraction
                        }
                    )
                }
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
            ) {
                drawSeekTrack(
                    enabled = enabled,
                    colors = colors,
                    bufferedFraction = bufferedValue,
                    value = value,
                    isScrubbing = isScrubbing,
                    trackHeight = trackHeight,
                    thumbSize = thumbSize,
                    thumbColor = progressColor
                )
            }
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            SeekTimeLabel(formatDuration(currentSec), isScrubbing)
            // Uses the raw duration rather than durationSafe, so a zero duration is formatted as
            // 0.
            SeekTimeLabel(formatDuration(duration / 1000L), false)
        }
    }
}

/**
 * Paints in layer order: base track, buffered span, played span, the halo while scrubbing, the
 * outer thumb, then the inner dot, each layer covering the previous. All bars share one vertical
 * centre and one corner radius of half the track height.
 */
private fun DrawScope.drawSeekTrack(
    enabled: Boolean,
    colors: MusicColors,
    bufferedFraction: Float,
    value: Float,
    isScrubbing: Boolean,
    trackHeight: Float,
    thumbSize: Float,
    thumbColor: Color
) {
    val midY = size.height / 2f
    val trackHeightPx = trackHeight.dp.toPx()
    val trackCorner = CornerRadius(trackHeightPx / 2f, trackHeightPx / 2f)
    drawRoundRect(
        color = if (enabled) colors.track else colors.trackDisabled,
        topLeft = androidx.compose.ui.geometry.Offset(0f, midY - trackHeightPx / 2f),
        size = Size(size.width, trackHeightPx),
        cornerRadius = trackCorner
    )

    // A zero fraction would give a zero-width rectangle, so it is skipped.
    if (bufferedFraction > 0f) {
        drawRoundRect(
            color = colors.buffered,
            topLeft = androidx.compose.ui.geometry.Offset(0f, midY - trackHeightPx / 2f),
            size = Size(size.width * bufferedFraction, trackHeightPx),
            cornerRadius = trackCorner
        )
    }

    val progressWidth = size.width * value
    if (progressWidth > 0f) {
        // The gradient spans the full width rather than the played span, so the colour at the
        // progress end shifts from accent toward thumbColor as playback advances.
        drawRoundRect(
            brush = Brush.horizontalGradient(
                0f to colors.accent,
                1f to thumbColor,
                startX = 0f,
                endX = size.width
            ),
            topLeft = androidx.compose.ui.geometry.Offset(0f, midY - trackHeightPx / 2f),
            size = Size(progressWidth, trackHeightPx),
            cornerRadius = trackCorner
        )
    }

    // value is already clamped to 0..1, and this keeps the thumb centre within the canvas even so.
    val x = progressWidth.coerceIn(0f, size.width)
    val thumbR = thumbSize.dp.toPx()
    // A faint halo at 2.1 times the thumb radius and 22% alpha marks an active drag.
    if (isScrubbing) {
        drawCircle(
            color = thumbColor.copy(alpha = 0.22f),
            radius = thumbR * 2.1f,
            center = androidx.compose.ui.geometry.Offset(x, midY)
        )
    }
    drawCircle(
        color = if (enabled) colors.onAccent else colors.thumbDisabled,
        radius = thumbR,
        center = androidx.compose.ui.geometry.Offset(x, midY)
    )
    // The inner dot is 55% of the thumb radius, so a ring of the outer colour stays visible around
    // it.
    drawCircle(
        color = if (enabled) colors.accent else colors.trackDisabled,
        radius = thumbR * 0.55f,
        center = androidx.compose.ui.geometry.Offset(x, midY)
    )
}

/**
 * The outer box is 26 dp tall when visible and collapses to 0 otherwise, so the seek bar gains
 * height only while scrubbing.
 */
@Composable
internal fun ScrubTimeChip(visible: Boolean, text: String, fraction: Float, trackWidth: Float) {
    var chipWidth by remember { mutableIntStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (visible) 26.dp else 0.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        AnimatedVisibility(
            visible = visible,
            // Follows the thumb without running past the end of the track
            modifier = Modifier.offset {
                // The chip travels over the track width minus its own width, so its right edge
                // stops at the track end. For example, track 300 px, chip 60 px and fraction 0.5
                // give an offset of 120 px. Before the chip is measured, chipWidth is 0 and the
                // full track width is used.
                IntOffset(((trackWidth - chipWidth).coerceAtLeast(0f) * fraction).roundToInt(), 0)
            },
            enter = fadeIn(tween(110)) + scaleIn(tween(110), initialScale = 0.85f),
            exit = fadeOut(tween(90)) + scaleOut(tween(90), targetScale = 0.85f)
        ) {
            val colors = LocalMusicStyle.current
            Text(
                text = text,
                modifier = Modifier
                    .onSizeChanged { chipWidth = it.width }
                    .clip(RoundedCornerShape(999.dp))
                    .background(colors.accent)
                    .border(1.dp, colors.outline, RoundedCornerShape(999.dp))
                    .padding(horizontal = 9.dp, vertical = 3.dp),
                color = colors.onAccent,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = TypographyDefaults.getLargeStyles()
            )
        }
    }
}
