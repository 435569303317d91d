/*
 * Shows a tappable red speech-bubble label near the bottom of a dark vertical gradient, with a
 * small downward tail drawn on a Canvas. On first composition a LaunchedEffect flips a remembered
 * flag. Two 1000ms tweens then slide the bubble up 20dp and fade it in together. The outer Box
 * takes the caller's modifier and the gradient, the inner Box applies the animated offset and
 * alpha, and the Column stacks the clickable surface above its tail.
 */
package alertdialog

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.effects.ShadowStyles
import app.palette.AppTypography

/**
 * backgroundColor only fills the surface. The border and tail colours are fixed, so a different
 * background will not match them.
 */
@Composable
fun SpeechBubbleButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFFFE2339),
    contentColor: Color = Color.White,
    shadowColor: Color = Color.Black.copy(alpha = 0.3f)
) {
    // Starts false so the first frame uses the hidden targets. Because it is remembered,
    // recomposition does not replay the entrance.
    val visible = remember { mutableStateOf(false) }

    // The first target is 20dp, so the bubble starts 20dp below its resting place and rises to 0.
    // The offset moves drawing only, not layout.
    val offsetY = animateDpAsState(
        targetValue = if (visible.value) 0.dp else 20.dp,
        animationSpec = tween(durationMillis = 1000),
        label = "offsetY"
    )

    // Uses the same duration as the slide, so the fade from 0 to 1 finishes at the same moment.
    val alpha = animateFloatAsState(
        targetValue = if (visible.value) 1f else 0f,
        animationSpec = tween(durationMillis = 1000),
        label = "alpha"
    )

    // The Unit key runs this once on entering composition. Flipping the flag after the first frame
    // gives both animations a start value to move from.
    LaunchedEffect(Unit) {
        visible.value = true
    }

    // Opaco fade
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Black.copy(alpha = 0f),
                        Color.Black.copy(alpha = 0.4f),
                        Color.Black.copy(alpha = 0.8f)
                    )
                )
            ),
        // The bubble is centred here, the caller's modifier being applied to this box only.
        contentAlignment = Alignment.BottomCenter
    ) {
        // The bubble keeps its natural size, with 24dp of gradient above and below it. Offset and
        // alpha come after the padding, so only the content moves and fades.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 24.dp)
                .padding(top = 24.dp)
                .offset(y = offsetY.value)
                .alpha(alpha.value),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With four evenly spaced stops, the border stays solid red down to two thirds of
                // the height. It then darkens to the tail's colour at the bottom edge.
                val gradientBorder = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        width = 2.dp,
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFFFE2339),
                                Color(0xFFFE2339),
                                Color(0xFFFE2339),
                                Color(0xFFD00002)
                            )
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )

                // Because clickable follows the clip in the chain, the touch area and ripple stay
                // inside the rounded shape.
                Surface(
                    modifier = gradientBorder
                        .clickable { onClick() },
                    shape = RoundedCornerShape(12.dp),
                    color = backgroundColor,
                    tonalElevation = 0.dp,
                    shadowElevation = 20.dp
                ) {
                    // The bubble's size is the text plus 24dp on each side and 8dp above and
                    // below.
                    Text(
                        text = text,
                        style = AppTypography.titleTypography.labelLarge.copy(shadow = ShadowStyles.textShadow),
                        color = contentColor,
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                        textAlign = TextAlign.Center
                    )
                }

                // Bubble tail pointing down
                Canvas(
                    modifier = Modifier
                        .width(16.dp)
                        .height(8.dp)
                ) {
                    // Triangle with its base along the top edge and its apex at the bottom middle.
                    // On the 16x8dp canvas the apex is 8dp across and 8dp down.
                    val path = Path().apply {
                        moveTo(0f, 0f)
                        lineTo(size.width / 2f, size.height)
                        lineTo(size.width, 0f)
                        close()
                    }
                    // Filled with the border's darkest stop, so the tail joins the bubble's bottom
                    // edge without a visible seam.
                    drawPath(
                        path = path,
                        color = Color(0xFFD00002)
                    )
                }
            }
        }
    }
}
