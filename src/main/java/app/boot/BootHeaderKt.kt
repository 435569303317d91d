/*
 * Draws the boot screen's brand header: a logo, then optionally a title with a gradient rule under
 * it. BootBrandHeader stacks these pieces using sizes and gaps from a BootMetrics, and the caller
 * sets how opaque the logo and the title are. BootTitle draws the same title text three times in
 * one Box. Two tinted copies shift sideways and appear only in short windows of a looping 3800 ms
 * animation, giving a glitch effect.
 */
package app.boot

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.AppTypography
import app.query2.ResourceIds

@Composable
fun BootBrandHeader(showLogo: Boolean, showTitle: Boolean, titleAlpha: Float, logoAlpha: Float, metrics: BootMetrics, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The size and alpha are set here whatever showLogo is, and UturnLogoMark decides what
        // visible does. Alpha goes through graphicsLayer, so fading the logo never changes the
        // layout.
        UturnLogoMark(
            visible = showLogo,
            modifier = Modifier.size(metrics.logoSize).graphicsLayer(alpha = logoAlpha)
        )
        // When showTitle is false, the spacers, title and rule are all left out, and the header is
        // only as tall as the logo.
        if (showTitle) {
            Spacer(modifier = Modifier.height(metrics.logoToTitle))
            // titleAlpha is applied to this whole column, so the title and the rule fade together.
            Column(
                modifier = Modifier.graphicsLayer(alpha = titleAlpha),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BootTitle(metrics)
                Spacer(modifier = Modifier.height(metrics.titleToRule))
                // A 3 dp bar. RoundedCornerShape(50) means 50 percent corners, so the ends are
                // fully round, and the four-color gradient runs from left to right.
                Box(
                    modifier = Modifier.width(metrics.ruleWidth).height(3.dp).background(
                        brush = Brush.Companion.horizontalGradient(listOf(BootColors.ruleStart, BootColors.ruleSecond, BootColors.ruleThird, BootColors.ruleEnd)),
                        shape = RoundedCornerShape(50)
                    )
                )
                // This trailing gap sits inside the faded column, so it only takes space when
                // showTitle is true.
                Spacer(modifier = Modifier.height(metrics.ruleToBadge))
            }
        }
    }
}

@Composable
fun BootTitle(metrics: BootMetrics) {
    val titleStyle = AppTypography.titleTypography.titleLarge.copy(
        fontSize = metrics.titleSize,
        fontWeight = FontWeight.Bold,
        lineHeight = metrics.titleLineHeight
    )
    // glitchPhase rises linearly from 0 to 1 over 3800 ms, then starts again. It is read during
    // composition, so BootTitle recomposes as it changes.
    val transition = rememberInfiniteTransition(label = "titleGlitch")
    val glitchPhase = readFloatState(
        transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 3800, easing = androidx.compose.animation.core.LinearEasing)),
            label = "glitchPhase"
        )
    )
    // Two short glitch bursts per cycle, the second one weaker
    val glitchIntensity = if (glitchPhase in 0.86f..0.9f) {
        // Worked timing: the first burst spans about 3268 to 3420 ms of each cycle (152 ms). The
        // second spans about 3534 to 3629 ms (95 ms).
        1f
    } else if (glitchPhase in 0.93f..0.955f) {
        0.55f
    } else {
        0f
    }
    // At density 2, the offset is 5 px in the strong burst, 2.75 px in the weak one, and 0 outside
    // the bursts.
    val glitchOffset = with(LocalDensity.current) { 2.5.dp.toPx() } * glitchIntensity
    Box(contentAlignment = Alignment.Center) {
        // Left ghost copy. Its alpha tops out at 0.6 and is 0.33 in the weak burst. Outside the
        // bursts its alpha is 0, so it is not seen.
        Text(
            text = stringResource(ResourceIds.bootTitle),
            modifier = Modifier.graphicsLayer {
                translationX = -glitchOffset
                alpha = glitchIntensity * 0.6f
            },
            color = BootColors.ghostLeft,
            style = titleStyle
        )
        Text(
            text = stringResource(ResourceIds.bootTitle),
            modifier = Modifier.graphicsLayer {
                translationX = glitchOffset
                alpha = glitchIntensity * 0.6f
            },
            color = BootColors.ghostRight,
            style = titleStyle
        )
        // The main title comes last, so it is drawn over both ghosts. It has no graphicsLayer, so
        // it never moves.
        Text(
            text = stringResource(ResourceIds.bootTitle),
            color = BootColors.title,
            style = titleStyle
        )
    }
}

/**
 * Reads the animated value at the point of the call.
 */
private fun readFloatState(state: State<Float>): Float {
    return state.value
}
