package touchinput.radial.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalRadialTheme
import app.touch.radial.withAlpha

/** Grows a control by the theme's pressed scale while [pressed]. */
@Composable
fun Modifier.pulse(pressed: Boolean): Modifier {
    val scale = LocalRadialTheme.current.pressedScale(pressed)
    return graphicsLayer(scaleX = scale, scaleY = scale, clip = false)
}

/** The press effect of a cross arm: the same growth as [pulse]. */
@Composable
fun Modifier.pressEffect(pressed: Boolean): Modifier = pulse(pressed)

/**
 * A ring image: the background copy at [backgroundSize] of the box, tinted [backgroundColor] and
 * faded by [backgroundSweep], under the foreground copy tinted [foregroundColor] and cut to the
 * first [sweepAngle] (0..1) of the circle, clockwise from the top. With [overflow] the images may
 * draw past the box.
 */
@Composable
fun ProgressArc(
    image: Painter,
    modifier: Modifier = Modifier,
    foregroundColor: ColorFilter? = null,
    sweepAngle: Float = 1f,
    backgroundSweep: Float = 1f,
    backgroundColor: ColorFilter? = null,
    backgroundSize: Float = 1f,
    overflow: Boolean = false,
) {
    Box(modifier.graphicsLayer(clip = !overflow), contentAlignment = Alignment.Center) {
        if (backgroundColor != null) {
            Image(
                image, null,
                Modifier.fillMaxSize().graphicsLayer(scaleX = backgroundSize, scaleY = backgroundSize, alpha = backgroundSweep),
                contentScale = ContentScale.Fit, colorFilter = backgroundColor,
            )
        }
        Image(
            image, null,
            Modifier.fillMaxSize().drawWithContent {
                if (sweepAngle >= 1f) {
                    drawContent()
                } else {
                    val arc = Path().apply {
                        moveTo(center.x, center.y)
                        arcTo(androidx.compose.ui.geometry.Rect(Offset.Zero, size), -90f, 360f * sweepAngle.coerceAtLeast(0f), false)
                        close()
                    }
                    clipPath(arc) { this@drawWithContent.drawContent() }
                }
            },
            contentScale = ContentScale.Fit, colorFilter = foregroundColor,
        )
    }
}

/** A cross arm's surface: [painter] turned by [rotation], tinted [colorFilter], with the [overlayColorFilter] copy over it while lit. */
@Composable
fun RadialSurface(
    painter: Painter,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    alpha: Float = 1f,
    overlayColorFilter: ColorFilter? = null,
    rotation: Float = 0f,
) {
    Box(modifier.graphicsLayer(rotationZ = rotation)) {
        Image(painter, null, Modifier.fillMaxSize(), alpha = alpha, colorFilter = colorFilter)
        if (overlayColorFilter != null) {
            Image(painter, null, Modifier.fillMaxSize(), alpha = alpha, colorFilter = overlayColorFilter)
        }
    }
}

/** A dot between two cross arms, lit while the diagonal is [active]. */
@Composable
fun CornerIndicator(active: Boolean) {
    val theme = LocalRadialTheme.current
    Box(Modifier.fillMaxSize().background(withAlpha(theme.highlightColor(active), if (active) LocalRadialAlpha.current else 0.4f * LocalRadialAlpha.current), CircleShape))
}
