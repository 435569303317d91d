/*
 * Compose building blocks for a status display: a full-width action button that shrinks while
 * pressed, an error card with a pulsing border, a one-line notice chip, and a step row that
 * animates into place. Each composable keeps its own remembered animation state, and none shares
 * state with the others or needs to be called in any order. Colours come from BootColors and text
 * styles from AppTypography.titleTypography. BootStepRow picks its background tint, label colour
 * and status colour from the BootStepStatus it is given, and hands its entry animation to
 * applyGraphicsLayer.
 */
package app.boot

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppTypography

@Composable
fun BootActionButton(
    label: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same interaction source is passed to Button below, so the button's own press events are
    // what drive isPressed here.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A damping ratio below 1 lets the spring overshoot, so on release the button springs back
    // past full size before settling at 1f.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1f,
        animationSpec = spring(dampingRatio = 0.55f, stiffness = 1500f),
        label = "bootActionPress",
    )

    // scale comes after fillMaxWidth, so shrinking to 96% changes only how the button is drawn,
    // not how much room it takes in the layout.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .scale(scale),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
        ),
        interactionSource = interactionSource,
    ) {
        Text(
            text = label,
            color = contentColor,
            style = AppTypography.titleTypography.labelLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}

@Composable
fun BootErrorCard(
    title: String,
    detail: String,
    suggestion: String,
    modifier: Modifier = Modifier,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "errorAlert")
    // The border alpha swings from 0.18 to 0.5 and back, with each leg taking 1150 ms, so one full
    // pulse lasts 2300 ms and repeats for as long as the card is shown.
    val alertAlpha by infiniteTransition.animateFloat(
        initialValue = 0.18f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1150, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "errorAlertAlpha",
    )

    // The border alpha pulses, but the background stays at a fixed 0.92 alpha, so only the outline
    // appears to blink.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, BootColors.error.copy(alpha = alertAlpha), RoundedCornerShape(18.dp))
            .background(
                color = BootColors.errorContainer.copy(alpha = 0.92f),
                shape = RoundedCornerShape(18.dp),
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // Accent bar along the card's leading edge
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(52.dp)
                .background(BootColors.error, RoundedCornerShape(50)),
        )
        Spacer(modifier = Modifier.width(14.dp))
        // The weight gives the text column all width left after the 3 dp bar and 14 dp spacer, so
        // long detail text wraps instead of pushing past the card.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = title,
                color = BootColors.error,
                style = AppTypography.titleTypography.titleSmall.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = detail,
                color = BootColors.text,
                style = AppTypography.titleTypography.bodySmall,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = suggestion,
                color = BootColors.muted,
                style = AppTypography.titleTypography.bodySmall,
            )
        }
    }
}

@Composable
fun BootNoticeChip(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The 10% alpha tint of BootColors.notice makes the chip background a faint version of the dot
    // and text colour.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(BootColors.notice.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Round dot in front of the notice text
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(BootColors.notice, RoundedCornerShape(50)),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            color = BootColors.notice,
            style = AppTypography.titleTypography.bodySmall,
        )
    }
}

@Composable
fun BootStepRow(
    label: String,
    statusLabel: String,
    status: BootStepStatus,
    accentColor: Color,
    verticalPadding: Dp = 5.dp,
    modifier: Modifier = Modifier,
) {
    // The animation starts at 0f, so on its first frame the row is drawn with zero horizontal
    // scale and is not visible.
    val appearScale = remember { Animatable(0f) }
    // Keyed on Unit, the effect starts when the row enters composition and does not restart when
    // status or labels change.
    LaunchedEffect(Unit) {
        appearScale.animateTo(1f, tween(durationMillis = 340, easing = FastOutSlowInEasing))
    }
    // The entry transform goes in a graphicsLayer block, so it reads appearScale.value during
    // drawing and the row is not recomposed on every animation frame.
    val rowModifier = modifier
        .fillMaxWidth()
        .graphicsLayer { applyGraphicsLayer(appearScale, this) }

    Row(
        modifier = rowModifier
            .background(
                Brush.horizontalGradient(
                    when (status) {
                        // Each gradient runs left to right, so RUNNING and FAIL rows fade from a
                        // tint at the indicator edge to transparent; other statuses get a fully
                        // transparent background.
                        BootStepStatus.RUNNING -> listOf(accentColor.copy(alpha = 0.08f), Color.Transparent)
                        BootStepStatus.FAIL -> listOf(BootColors.error.copy(alpha = 0.1f), Color.Transparent)
                        else -> listOf(Color.Transparent, Color.Transparent)
                    },
                ),
                RoundedCornerShape(10.dp),
            )
            .padding(horizontal = 10.dp, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StepIndicator(status, accentColor, Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(12.dp))
        // The weight makes the label take the space the status text does not use, which keeps the
        // status text pinned to the trailing edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = when (status) {
                BootStepStatus.FAIL -> BootColors.error
                BootStepStatus.OK -> BootColors.muted
                else -> BootColors.text
            },
            style = AppTypography.titleTypography.bodyMedium,
        )
        // An empty statusLabel draws no second Text, and the weighted label then fills the whole
        // row.
        if(statusLabel.isNotEmpty())
        Text(
            text = statusLabel,
            color = when (status) {
                BootStepStatus.FAIL -> BootColors.error
                BootStepStatus.OK -> accentColor
                else -> BootColors.subtle
            },
            style = AppTypography.titleTypography.labelSmall.copy(fontSize = 11.sp, letterSpacing = 1.sp),
        )
    }
}

// Grows and slides the row into place as the appear animation runs
private fun applyGraphicsLayer(
    appearScale: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    graphicsScope: androidx.compose.ui.graphics.GraphicsLayerScope,
) {
    // Only the X axis is scaled, so the row widens from its centre while its height stays the
    // same.
    graphicsScope.scaleX = appearScale.value
    // The offsets fall to zero as the value reaches 1f; at 0.5 the row is shifted 12 dp right and
    // 18 dp down, and at 0f it starts 24 dp right and 36 dp down.
    graphicsScope.translationX = (1f - appearScale.value) * with(graphicsScope) { 24.dp.toPx() }
    graphicsScope.translationY = (1f - appearScale.value) * with(graphicsScope) { 36.dp.toPx() }
}
