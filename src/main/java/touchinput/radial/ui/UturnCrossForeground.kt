/*
 * Draws a four-way cross of button shapes, each with an arrow icon, plus diagonal corner markers,
 * and lights the arms that a 2D direction offset points toward. UturnCrossForeground turns the
 * offset into up, down, left and right flags using thresholds. It sizes and spaces every part from
 * the available width and a scale, then passes each flag to a UturnCrossButton as its pressed
 * state. Both functions read the radial theme and alpha composition locals.
 */
package touchinput.radial.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalRadialTheme
import app.touch.radial.withAlpha
import com.mellemex.uturn.app.R

/**
 * Draws one arm: the shared button drawable, rotated as given and tinted with the theme surface
 * color, gets a highlight overlay while pressed, and the arrow icon is centered on top.
 */
@Composable
internal fun UturnCrossButton(
    isPressed: Boolean,
    icon: ImageVector,
    rotation: Float,
    modifier: Modifier = Modifier,
) {
    val theme = LocalRadialTheme.current
    val contentAlpha = LocalRadialAlpha.current
    BoxWithConstraints(
        modifier = modifier.fillMaxSize().pressEffect(isPressed),
    ) {
        val buttonSize = maxWidth * 0.96f
        // Height keeps the drawable's aspect ratio, so a 100 dp wide box yields a shape 96 dp wide
        // and about 69.4 dp tall.
        val buttonHeight = buttonSize / 1.3829787f
        RadialSurface(
            painter = painterResource(R.drawable.uturn_button),
            modifier = Modifier
                .align(Alignment.Center)
                .size(buttonSize, buttonHeight),
            colorFilter = ColorFilter.tint(withAlpha(theme.surfaceColor(isPressed), contentAlpha)),
            alpha = contentAlpha,
            overlayColorFilter = if (isPressed) ColorFilter.tint(withAlpha(theme.highlightColor(true), contentAlpha)) else null,
            rotation = rotation,
        )
        // The icon is half the box in each dimension, regardless of the flatter drawable height,
        // and takes the theme icon color for the pressed state.
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .size(maxWidth * 0.5f, maxHeight * 0.5f),
            tint = withAlpha(theme.iconColor(isPressed), contentAlpha),
        )
    }
}

/**
 * The isPressed parameter only decides whether the four corner markers are shown. Each arm's
 * pressed look comes from the direction thresholds.
 */
@Composable
fun UturnCrossForeground(
    isPressed: Boolean,
    directions: Offset,
    scale: Float = 1f,
) {
    // Scale is floored at 0.1 so that the divisions by it further down stay finite and positive.
    val animatedScale = scale.coerceAtLeast(0.1f)
    // An unspecified direction counts as no direction at all.
    val direction = if (directions == Offset.Unspecified) Offset.Zero else directions
    // Positive y means up here. Each axis must exceed 0.5 in magnitude, so (0.7, 0.7) presses both
    // up and right, while (0.3, -0.7) presses only down.
    val dirY = direction.y
    val up = dirY > 0.5f
    val dirX = direction.x
    val left = dirX < -0.5f
    val right = dirX > 0.5f
    val down = dirY < -0.5f
    val contentAlpha = LocalRadialAlpha.current
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val pad = maxWidth * 0.02f
        // The cross fades as one layer, so its parts draw fully opaque.
        CompositionLocalProvider(LocalRadialAlpha provides 1f) {
            // After 2% padding on each side, this inner maxWidth is the W that every size below is
            // a fraction of.
            BoxWithConstraints(modifier = Modifier.fillMaxSize().graphicsLayer(alpha = contentAlpha).padding(pad)) {
                // Arms shrink only when scale exceeds 1: scale 1 gives 0.46W, scale 2 gives 0.23W,
                // and scale 0.5 still gives 0.46W. The floor keeps them at least 0.06W.
                val containerSize = (maxWidth * (0.46f / animatedScale.coerceAtLeast(1f))).coerceAtLeast(maxWidth * 0.06f)
                // At scale 1 the margin and shortDist are both 0.27W, putting an arm's outer edge
                // at 0.27W + 0.23W = 0.5W. At scale 2, 0.54W is capped to the 0.385W margin, and
                // the edge again lands at 0.5W.
                val bottomMargin = (maxWidth - containerSize) * 0.5f
                val gap = bottomMargin.coerceAtLeast(0.dp)
                // Side buttons never leave the container.
                val shortDist = minOf(maxWidth * (0.27f * animatedScale), gap)
                // Corner markers sit diagonally at vShortPadW on both axes. That is 0.30W at scale
                // 1, divided by the scale below 1 and multiplied above 1. Scale 0.5 and scale 2
                // both give 0.60W, which is capped to shortPadH (0.45W) so a 0.10W marker ends at
                // 0.5W.
                val vShortDist = maxWidth * 0.30f
                val vShortWidth = (maxWidth * 0.10f).coerceAtLeast(maxWidth * 0.04f)
                val shortPadH = ((maxWidth - vShortWidth) * 0.5f).coerceAtLeast(0.dp)
                val vShortPadW = if (animatedScale < 1f) {
                    (vShortDist / animatedScale).coerceAtMost(shortPadH)
                } else {
                    (vShortDist * animatedScale).coerceAtMost(shortPadH)
                }
                // A diagonal flag is true only when both of its axes pass their thresholds.
                val upRight = up && right
                val upLeft = up && left
                val downLeft = down && left
                val downRight = down && right

                // Each arm is centered and shifted shortDist along its axis. The rotations of 0,
                // 180, 90 and 270 degrees turn the one drawable for the left, right, up and down
                // arms.
                Box(modifier = Modifier.align(Alignment.Center).offset(x = -shortDist), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                    UturnCrossButton(
                        isPressed = left,
                        icon = Icons.Filled.KeyboardArrowLeft,
                        rotation = 0f,
                        modifier = Modifier.size(containerSize),
                    )
                }
                Box(modifier = Modifier.align(Alignment.Center).offset(x = shortDist), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                    UturnCrossButton(
                        isPressed = right,
                        icon = Icons.Filled.KeyboardArrowRight,
                        rotation = 180f,
                        modifier = Modifier.size(containerSize),
                    )
                }
                Box(modifier = Modifier.align(Alignment.Center).offset(y = -shortDist), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                    UturnCrossButton(
                        isPressed = up,
                        icon = Icons.Filled.KeyboardArrowUp,
                        rotation = 90f,
                        modifier = Modifier.size(containerSize),
                    )
                }
                Box(modifier = Modifier.align(Alignment.Center).offset(y = shortDist), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                    UturnCrossButton(
                        isPressed = down,
                        icon = Icons.Filled.KeyboardArrowDown,
                        rotation = 270f,
                        modifier = Modifier.size(containerSize),
                    )
                }
                // Each marker is lit when its diagonal flag holds, but the markers exist only
                // while the whole control is pressed.
                if (isPressed) {
                    Box(modifier = Modifier.align(Alignment.Center).offset(x = vShortPadW, y = -vShortPadW).size(vShortWidth), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                        CornerIndicator(upRight)
                    }
                    Box(modifier = Modifier.align(Alignment.Center).offset(x = -vShortPadW, y = -vShortPadW).size(vShortWidth), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                        CornerIndicator(upLeft)
                    }
                    Box(modifier = Modifier.align(Alignment.Center).offset(x = -vShortPadW, y = vShortPadW).size(vShortWidth), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                        CornerIndicator(downLeft)
                    }
                    Box(modifier = Modifier.align(Alignment.Center).offset(x = vShortPadW, y = vShortPadW).size(vShortWidth), propagateMinConstraints = false, contentAlignment = Alignment.TopStart) {
                        CornerIndicator(downRight)
                    }
                }
            }
        }
    }
}
