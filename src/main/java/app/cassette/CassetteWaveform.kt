/*
 * Draws a retro monitor panel in Compose: a grid, a waveform trace with min/max bars, and an
 * optional status caption. The composable picks one 56-column WaveformFrame per recomposition. It
 * comes from a fixed pattern in inspection mode, a seeded random frame while live, a moving sweep
 * while buffering, or otherwise the frame collected from WaveformSampler.state. drawWaveform then
 * paints it, and two counters advanced by LaunchedEffect loops drive the animation. All sizes and
 * text metrics are scaled from a 736-unit reference by `level`.
 */
package app.cassette

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.sin
import kotlin.random.Random

/**
 * Both weights come from the same font resource; the Text calls below use this family for the
 * header and status captions.
 */
private val waveGradient = FontFamily(
    Font(R.font.monitor, FontWeight.Bold),
    Font(R.font.monitor, FontWeight.Normal),
)


@Composable
fun CassetteWaveformDisplay(
    powered: Boolean,
    live: Boolean,
    buffering: Boolean,
    showError: Boolean,
    signalLabel: String?,
    level: Float,
    plain: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Counter that seeds randomWave. It advances every 45 ms while live and keeps its last value
    // when live turns off.
    var phase by remember { mutableStateOf(0) }
    // Counter for the buffering sweep and the dot animation. It advances every 50 ms while
    // buffering.
    var dotStep by remember { mutableStateOf(0) }
    val frame by WaveformSampler.state.collectAsStateWithLifecycle()

    // Keyed on live, so a change cancels the running loop and starts a new one. When live is
    // false, the new loop exits at once.
    LaunchedEffect(live) {
        while (live) {
            phase += 1
            delay(45)
        }
    }
    LaunchedEffect(buffering) {
        while (buffering) {
            dotStep += 1
            delay(50)
        }
    }

    // The first matching case wins. Preview rendering always gets the fixed idle pattern, and the
    // sampler frame is shown only when neither live nor buffering.
    val wave = when {
        LocalInspectionMode.current ->
            idleWave()
        live ->
            randomWave(phase)
        buffering ->
            generateWave(dotStep)
        else ->
            frame
    }
    // Buffering amber takes precedence over the standby grey, so a powered-off but buffering
    // display is still amber.
    val lineColor = when {
        buffering ->
            Color(0xFFFFD166)
        !powered && !live ->
            Color(0xFF56707E)
        else ->
            Color(0xFF7FE7FF)
    }

    val textureShape = RoundedCornerShape(6f.toScaledFloat(level))
    val displayModifier = if (plain) {
        modifier
    } else {
        modifier.background(
            Brush.verticalGradient(
                listOf(Color(0xFF0C141E), Color(0xFF121D2A), Color(0xFF0A111A)),
            ),
            textureShape,
        )
    }

    // Precedence is error, then signalLabel, then buffering, then standby. Dots cycle every six
    // steps: dotStep 0–5 shows none, 6–11 one, 18–23 three, and 24 wraps back to none.
    val statusText = when {
        showError ->
            stringResource(R.string.waveform_error)
        signalLabel != null ->
            signalLabel
        buffering ->
            "BUFFERING" + ".".repeat((dotStep / 6) % 4)
        !powered && !live ->
            "STANDBY"
        else -> null
    }

    Box(modifier = displayModifier) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawWaveform(wave, lineColor, plain)
        }
        Text(
            text = "PCM // MONITOR",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    horizontal = 10f.toScaledFloat(level),
                    vertical = 7f.toScaledFloat(level),
                ),
            color = lineColor.copy(alpha = 0.62f),
            fontSize = 10f.toScaledLong(level),
            fontWeight = FontWeight.Bold,
            fontFamily = waveGradient,
            letterSpacing = 1.4f.toScaledLong(level),
        )
        if (statusText != null) {
            Text(
                text = statusText.uppercase(),
                modifier = Modifier.align(Alignment.Center),
                color = if (signalLabel != null) {
                    Color(0xFFE96A55).copy(alpha = 0.72f)
                } else {
                    lineColor.copy(alpha = 0.68f)
                },
                fontSize = 14f.toScaledLong(level),
                fontWeight = FontWeight.Normal,
                fontFamily = waveGradient,
                letterSpacing = 2f.toScaledLong(level),
            )
        }
    }
}

/**
 * Column positions assume 56 entries: step is drawWidth/55, so index 55 lands on the right padding
 * edge. frame.maximum and frame.minimum are read at every rms index, so they need at least as many
 * entries as rms. For a width of 736, paddingX is 25.76, drawWidth is 684.48 and step is about
 * 12.45.
 */
private fun DrawScope.drawWaveform(
    frame: WaveformFrame,
    lineColor: Color,
    plain: Boolean,
) {
    val w = size.width
    val h = size.height
    val paddingX = w * 0.035f
    val paddingY = h * 0.12f
    val drawWidth = w - paddingX * 2f
    val drawHeight = h - paddingY * 2f
    val mid = h / 2f

    // Nine vertical lines split the area into eight columns; the centre one (i == 4) is drawn
    // brighter.
    for (i in 0..8) {
        val x = paddingX + drawWidth * i / 8f
        drawLine(
            color = lineColor.copy(alpha = if (i == 4) 0.16f else 0.075f),
            start = Offset(x, paddingY),
            end = Offset(x, h - paddingY),
            strokeWidth = 1f,
        )
    }
    // Five horizontal lines; i == 2 falls on mid, the zero axis, and is brighter.
    for (i in 0..4) {
        val y = paddingY + drawHeight * i / 4f
        drawLine(
            color = lineColor.copy(alpha = if (i == 2) 0.2f else 0.075f),
            start = Offset(paddingX, y),
            end = Offset(w - paddingX, y),
            strokeWidth = 1f,
        )
    }

    val path = Path()
    val step = drawWidth / (55).coerceAtLeast(1)
    for (i in frame.rms.indices) {
        val x = paddingX + i * step
        // Odd indexes flip the rms sign, so the trace zigzags about mid. Its amplitude is capped
        // at a third of drawHeight for values in ±1.
        val y = mid - (frame.rms[i] * if (i % 2 != 0) -1f else 1f) * drawHeight * 0.33f
        if (i == 0) {
            path.moveTo(x, y)
        } else {
            path.lineTo(x, y)
        }

        val topY = mid - frame.maximum[i] * drawHeight * 0.42f
        val bottomY = mid - frame.minimum[i] * drawHeight * 0.42f
        // Wider min/max spans draw more opaque bars. For max 0.5 and min -0.5, alpha is 0.18 + 1.0
        // * 0.58 = 0.76; a flat column stays at 0.18.
        val alpha = (0.18f + abs(frame.maximum[i] - frame.minimum[i]) * 0.58f).coerceIn(0.18f, 0.78f)
        // Each bar and the path are drawn twice: a wide faint stroke for glow, then a thin strong
        // one on top.
        drawLine(
            color = lineColor.copy(alpha = alpha * 0.18f),
            start = Offset(x, topY),
            end = Offset(x, bottomY),
            strokeWidth = 7f,
        )
        drawLine(
            color = lineColor.copy(alpha = alpha),
            start = Offset(x, topY),
            end = Offset(x, bottomY),
            strokeWidth = 1.5f,
        )
    }

    drawPath(
        path,
        color = lineColor.copy(alpha = 0.11f),
        style = Stroke(width = 7f),
    )
    drawPath(
        path,
        color = lineColor.copy(alpha = 0.72f),
        style = Stroke(width = 1.6f),
    )

    // Scanlines and vignette over the textured background
    if (!plain) {
        // One-pixel dark lines every 4 dp, never closer than 2 px, so the while loop always
        // advances.
        val strip = 4.dp.toPx().coerceAtLeast(2f)
        var y = 0f
        while (y < h) {
            drawRect(
                color = Color.Black.copy(alpha = 0.08f),
                topLeft = Offset(0f, y),
                size = Size(w, 1f),
            )
            y += strip
        }
        drawRect(
            Brush.radialGradient(
                listOf(Color.Transparent, Color.Black.copy(alpha = 0.48f)),
                center = center,
                radius = size.minDimension * 0.7f,
            ),
        )
    }
}

/**
 * The Gaussian bump centre, focus, moves 1.35 columns per step and wraps every 74 units, from -9
 * to 65. The bump therefore enters and leaves off screen. For i = 20, focus is 27 - 9 = 18. A
 * second, wider bump trails 8 columns behind at 0.45 strength, and pulse swings the height between
 * 0.64 and 1.0.
 */
private fun generateWave(i: Int): WaveformFrame {
    val min = FloatArray(56)
    val max = FloatArray(56)
    val rms = FloatArray(56)
    val t = i.toFloat()
    val focus = (t * 1.35f % 74f) - 9f
    val pulse = 0.82f + sin(t * 0.22f) * 0.18f
    for (x in 0..55) {
        val distance = x - focus
        val pattern = exp(-(distance * distance) / 8f) + exp(-((distance + 8f) * (distance + 8f)) / 26f) * 0.45f
        val amp = pattern * pulse
        min[x] = -amp * 0.92f
        max[x] = amp * 0.92f
        rms[x] = sin(x * 0.95f + t * 0.4f) * amp * 0.85f
    }
    return WaveformFrame(i.toLong(), min, max, rms)
}

private fun idleWave(): WaveformFrame {
    val min = FloatArray(56)
    val max = FloatArray(56)
    val rms = FloatArray(56)
    for (x in 0 until 56) {
        // (x*17 % 13) takes integer values 0–12, so amount ranges from 0.16 to about 0.83. For
        // example, x = 1 gives 4, and 0.16 + 4/18 ≈ 0.38.
        val amount = (0.16f + (x * 17 % 13) / 18f)
        min[x] = -amount * (0.55f + (x % 5) * 0.07f)
        max[x] = amount * (0.62f + (x % 4) * 0.08f)
        rms[x] = amount * 0.54f * if (x % 3 == 0) -1f else 1f
    }
    return WaveformFrame(1L, min, max, rms)
}

private fun randomWave(seed: Int): WaveformFrame {
    // Seeding with phase makes the frame repeatable for a given phase, so recomposing without a
    // phase change redraws the same shape.
    val random = Random(seed)
    val min = FloatArray(56)
    val max = FloatArray(56)
    val rms = FloatArray(56)
    for (x in 0 until 56) {
        // About one column in five gets full amount 1; the rest get 0.4 to 0.65.
        val amount = if (random.nextInt(5) == 0) 1f else 0.4f + random.nextFloat() * 0.25f
        max[x] = random.nextFloat() * amount
        min[x] = -random.nextFloat() * amount
        rms[x] = (random.nextFloat() - 0.5f) * 1.5f * amount
    }
    return WaveformFrame(seed.toLong(), min, max, rms)
}

// Sizes are given for a 736-wide reference and scaled by the current level
private fun Float.toScaledFloat(level: Float): Dp = (level * (this / 736f)).dp
/**
 * Same scaling as toScaledFloat but in sp. With level 368, a 14f size becomes 7 sp.
 */
private fun Float.toScaledLong(level: Float): TextUnit = (level * this / 736f).sp
