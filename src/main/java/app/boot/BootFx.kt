/*
 * Draws three looping Compose canvas backdrops: a perspective grid whose rows scroll toward the
 * viewer, a faint band sweeping down the screen, and a field of twinkling, slowly rising stars.
 * Each composable drives its own infinite transition, a linear 0-to-1 value that the draw block
 * maps to positions and alphas every frame. They share only TAU and BootColors. Stars come from a
 * fixed seed, so the field looks the same for the same count.
 */
package app.boot

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.sin
import kotlin.random.Random

/** TAU — a full turn in radians, for the star phase math. */
val TAU = (PI * 2).toFloat()
@Composable
fun PerspectiveGrid(modifier: Modifier = Modifier) {
    val t = rememberInfiniteTransition(label = "gridScroll")
    val gridScroll by t.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(7_000, easing = LinearEasing)),
        label = "gridScrollT",
    )

    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        val horizonY = h * 0.68f
        val cx = w / 2f

        val verticalLines = 11
        val vanishX = cx
        val vanishY = horizonY

        val strokePx = 1.dp.toPx()

        // Vertical lines converging to horizon center.
        for (i in -verticalLines..verticalLines) {
            // The lower ends are a fifth of the width apart and sit below the bottom edge, so i
            // from -11 to 11 gives 23 lines fanning out from the vanishing point, and the outer
            // ones leave the canvas at its sides.
            val endX = cx + i * (w / 5f)
            drawLine(
                color = BootColors.gridLine
                    .copy(alpha = 0.05f),
                start = Offset(vanishX, vanishY),
                end = Offset(endX, h * 1.3f),
                strokeWidth = strokePx,
            )
        }

        // Horizontal lines scrolling toward/from horizon.
        val rows = 9
        for (i in 0 until rows) {
            // Adding the shared scroll to each index and wrapping modulo rows keeps every row in
            // [0, 1). For example, i = 3 at scroll 0.5 gives 3.5 / 9 ≈ 0.389.
            val raw = (i + gridScroll) % rows / rows.toFloat()
            // Squaring bunches rows near the horizon for a perspective look. For example, 0.389
            // becomes ≈ 0.151, so that row sits 15% of the way down from the horizon, with alpha ≈
            // 0.039.
            val p = raw * raw
            val y = horizonY + (h - horizonY) * p
            if (y > h) continue
            drawLine(
                color = BootColors.gridLine
                    .copy(alpha = raw * 0.10f),
                start = Offset(0f, y),
                end = Offset(w, y),
                strokeWidth = strokePx,
            )
        }

        // Horizon glow band.
        val gradient = Brush.verticalGradient(
            colors = listOf(
                Color.Transparent,
                BootColors.horizonGlow
                    .copy(alpha = 0.1f),
                Color.Transparent,
            ),
            startY = horizonY - h * 0.05f,
            endY = horizonY + h * 0.05f,
        )
        // The rectangle spans 5% of the height above and below the horizon, matching the
        // gradient's start and end so the glow fades to transparent at both edges.
        drawRect(
            gradient, topLeft = Offset(0f, horizonY - h * 0.05f),
            size = Size(w, h * 0.1f)
        )
    }
}

@Composable
fun ScanSweep(modifier: Modifier = Modifier) {
    val t = rememberInfiniteTransition(label = "scanSweep")
    val sweep by t.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(5_600, easing = LinearEasing)),
        label = "scanT",
    )

    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        val band = h * 0.16f
        // The band's top moves from -band to h + band, so the band enters fully from above and
        // leaves fully below. At sweep 0.5 its top is at h / 2.
        val y = -band + (h + 2f * band) * sweep

        val brush = Brush.verticalGradient(
            colors = listOf(
                Color.Transparent,
                Color.White
                    .copy(alpha = 0.04f),
                Color.Transparent,
            ),
            startY = y,
            endY = y + band,
        )
        drawRect(
            brush,
            topLeft = Offset(0f, y),
            size = Size(w, band),
        )
    }
}

@Composable
fun StarField(modifier: Modifier = Modifier, count: Int = 46) {
    val t = rememberInfiniteTransition(label = "starField")
    val starTime by t.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(9_000, easing = LinearEasing)),
        label = "starTime",
    )

    val stars = remember(count) {
        // The fixed seed gives the same layout on every composition, and remember(count) rebuilds
        // the list only when count changes.
        val rng = Random(0x5EED)
        List(count) {
            Star(
                x = rng.nextFloat(),
                y = rng.nextFloat(),
                size = 0.8f + rng.nextFloat() * 1.7f,
                phase = rng.nextFloat() * TAU,
                speed = 0.5f + rng.nextFloat() * 1.7f,
                drift = 0.03f + rng.nextFloat() * 0.07f,
            )
        }
    }

    Canvas(modifier = modifier) {
        for (s in stars) {
            val raw = s.y - starTime * s.drift
            // Subtracting the floor wraps the position into [0, 1), so stars rise and reappear at
            // the bottom. For example, y 0.02 with drift 0.05 at time 1 gives -0.03, which wraps
            // to 0.97.
            val y = raw - floor(raw)
            // The sine keeps alpha between 0.3 and 1.0, and speed sets the number of twinkle
            // cycles per 9-second period. The draw call then scales alpha by 0.17.
            val alpha = 0.3f + 0.7f * (0.5f + 0.5f * sin(s.phase + starTime * TAU * s.speed))
            drawCircle(
                color = Color.White
                    .copy(alpha = alpha * 0.17f),
                radius = s.size,
                center = Offset(s.x * size.width, y * size.height),
            )
        }
    }
}
