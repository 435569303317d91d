/*
 * Draws a 32-bar spectrum with a mirrored reflection and peak markers on a Compose Canvas. A
 * lifecycle-bound effect holds a SpectrumAnalyzer handle only while the owner is started. A frame
 * loop copies the latest measured spectrum into the animator's targets; when none is available, it
 * animates toward a level chosen from the playback flags. It then decays levels and peaks. Writing
 * frameTick each processed frame changes state the Canvas reads, which triggers the redraw of
 * animator.levels and animator.peaks.
 */
package app.music

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.util.closeResource

@Composable
fun MusicVisualizer(
    isPlaying: Boolean,
    isLoud: Boolean,
    isMuted: Boolean,
    trackKey: String?,
    color: Color,
    modifier: Modifier = Modifier,
    barSpacing: Dp = 3.dp
) {
    // A new trackKey builds a fresh animator seeded from the key's hash (0 for null) and resets
    // the frame clock to 0.
    val animator = remember(trackKey) { WaveformAnimator(trackKey.hashCode().toLong()) }
    val frameTick = remember(trackKey) { mutableFloatStateOf(0f) }
    val style = MusicDefaults.defaultStyle
    val neutral = style.primary
    val mutedColor = style.secondary
    val lifecycleOwner = LocalLifecycleOwner.current
    // The paths are reused across draws and reset at the start of each one.
    val topPath = remember { Path() }
    val reflectionPath = remember { Path() }
    val peakPath = remember { Path() }
    // Rebuilt only when color changes; neutral is read from the style but is not a key.
    val mainBrush = remember(color) {
        Brush.horizontalGradient(
            0f to neutral,
            0.55f to color,
            1f to neutral.copy(alpha = 0.75f)
        )
    }

    DisposableEffect(lifecycleOwner) {
        // Held only while the lifecycle is at least started.
        var frameLoop: AutoCloseable? = null

        fun acquireFrameLoop() {
            if (frameLoop == null) {
                // addObserver replays lifecycle events up to the current state, so ON_START may
                // already have acquired before the check below. The null guard keeps it to a
                // single handle.
                frameLoop = SpectrumAnalyzer.acquire()
            }
        }

        fun releaseFrameLoop() {
            // Clearing the field lets the next ON_START acquire a new handle.
            frameLoop?.let { closeResource(it) }
            frameLoop = null
        }

        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> acquireFrameLoop()
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY -> releaseFrameLoop()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            acquireFrameLoop()
        }
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            releaseFrameLoop()
        }
    }

    // Restarting on a flag change resets the frame throttle, but time resumes from frameTick, so
    // the sweep phase carries on.
    LaunchedEffect(animator, isPlaying, isLoud, isMuted) {
        // The first matching flag wins, so playing and muted together give 0.92.
        val targetLevel = when {
            isPlaying -> 0.92f
            isLoud -> 0.42f
            isMuted -> 0.20f
            else -> 0.12f
        }
        var lastFrameMillis = 0L
        var time = frameTick.floatValue

        while (true) {
            withFrameMillis { frameMillis ->
                // Skip frames to limit the update rate; slower when idle.
                val minimumFrameMillis = if (isPlaying || isLoud) 33L else 83L
                // While playing, frames at 1000 ms and 1020 ms are 20 ms apart, under the 33 ms
                // minimum, so the second is dropped. That limits updates to about 30 per second,
                // or about 12 when idle.
                if (lastFrameMillis != 0L && frameMillis - lastFrameMillis < minimumFrameMillis) return@withFrameMillis

                // Returns whether measured data was written into animator.targets this frame.
                val hasMeasuredSpectrum = SpectrumAnalyzer.copyLatestSpectrum(animator.targets)
                // The first frame has no previous timestamp and assumes 33 ms. A 250 ms stall
                // clamps to 0.12 s, so levels never jump by a huge step.
                val elapsedSeconds = if (lastFrameMillis == 0L) {
                    0.033f
                } else {
                    ((frameMillis - lastFrameMillis) / 1000f).coerceIn(0.004f, 0.120f)
                }

                lastFrameMillis = frameMillis
                time += elapsedSeconds
                // Without measured data the levels are animated toward the target level.
                if (!hasMeasuredSpectrum) {
                    animator.update(time, targetLevel)
                }
                // Decay runs on every processed frame, whether or not the data was measured.
                animator.decay(elapsedSeconds)
                frameTick.floatValue = time
            }
        }
    }

    Canvas(modifier) {
        // Reading frameTick here is what makes the Canvas redraw each tick.
        val sync = frameTick.floatValue
        val spacing = barSpacing.toPx()
        val barCount = 32
        // Bars are spacing wide at a stride of barWidth + spacing, so bar 31 starts at width −
        // spacing and ends exactly at the right edge.
        val barWidth = ((size.width - spacing * barCount) / (barCount - 1).coerceAtLeast(1))
        // The upper 62% holds the bars; the rest below the floor holds the reflection.
        val floorY = size.height * 0.62f
        val mirrorHeight = size.height - floorY
        val corner = CornerRadius(spacing / 2f)
        val glow = mutedColor.copy(alpha = 0.32f)

        drawRect(
            color = glow,
            topLeft = Offset(0f, floorY - 0.5f),
            size = Size(size.width, 1f)
        )

        topPath.reset()
        reflectionPath.reset()
        peakPath.reset()
        var hasPeak = false
        // A highlight sweeping across the bars while loud but not playing.
        val beatBand = if (isLoud && !isPlaying) ((sync * 0.55f) % 1f) * barCount else -1f
        for (index in 0 until barCount) {
            val normalized = animator.levels[index]
            val left = index * (barWidth + spacing)
            // The boost falls off linearly over 4 bars; bar 16 with the band at 17.6 gets 1 −
            // 1.6/4 = 0.6, which adds 0.3 to its loudness.
            val beatEmphasis = if (beatBand >= 0f) {
                (1f - kotlin.math.abs(index.toFloat() - beatBand) / 4f).coerceAtLeast(0f)
            } else {
                0f
            }
            val loudness = (normalized + beatEmphasis * 0.5f).coerceIn(0f, 1f)
            // With floorY 62 and loudness 0.5, the height is 62 × 0.525 ≈ 32.6. It never drops
            // below spacing, so silent bars stay visible.
            val height = (floorY * (0.05f + loudness * 0.95f)).coerceAtLeast(spacing)
            val top = floorY - height
            topPath.addRoundRect(
                RoundRect(left, top, left + spacing, floorY, corner)
            )
            // The reflection starts 1 px below the floor line and reaches at most 65% of the
            // mirror area.
            val reflectionHeight = (mirrorHeight * (0.05f + loudness * 0.60f)).coerceAtLeast(spacing * 0.5f)
            reflectionPath.addRoundRect(
                RoundRect(left, floorY + 1f, left + spacing, floorY + 1f + reflectionHeight, corner)
            )
            val peak = animator.peaks[index]
            // Peaks at or below 0.08 get no marker. Otherwise the marker's bottom edge sits where
            // a bar of that level would top out, and it extends 0.6 × spacing above that.
            if (peak > 0.08f) {
                val peakY = floorY - floorY * (0.05f + peak * 0.95f)
                val peakHeight = spacing * 0.6f
                peakPath.addRoundRect(
                    RoundRect(left, peakY - peakHeight, left + spacing, peakY, corner)
                )
                hasPeak = true
            }
        }

        // Each layer is a single draw call. Bars use the gradient, the reflection uses the same
        // gradient at 22% alpha, and peaks are drawn only if at least one was added.
        drawPath(topPath, mainBrush)
        drawPath(reflectionPath, mainBrush, alpha = 0.22f)
        if (hasPeak) {
            drawPath(peakPath, color, alpha = 0.7f)
        }
    }
}
