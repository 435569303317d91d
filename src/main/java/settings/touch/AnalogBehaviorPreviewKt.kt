/*
 * Renders an interactive settings preview of a touch analog stick. Dragging in the left pane
 * simulates the stick under the current TouchAnalogSettings, and the right pane draws the raw
 * handle vector and the vector returned by mapAnalogOutput as arrows. AnalogBehaviorPreview owns
 * all touch state and converts each MotionEvent into a center-origin, y-up offset normalized by
 * half the shorter side. It passes the resulting offsets down to AnalogStickSimulator and
 * AnalogVectorOutput, which only draw. drawStickGuides, drawArrowHead and formatSignedValue turn
 * those same offsets into guide shapes, arrows and signed text readouts.
 */
package settings.touch

import android.view.MotionEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.mellemex.touchinput.radial.settings.TouchAnalogMode
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import java.util.Locale
import kotlin.math.abs
import profile.toAnalogProfile
import radial.LocalRadialPreviewState
import radial.LocalRadialScale
import radial.RadialPreviewState
import response.mapAnalogOutput
import theme.PersianBodyFontFamily
import widgets.StickBase
import widgets.StickKnob

/**
 * The deadzone parameter is a multiplier that turns the finger offset into handleOffset. The
 * activation radius and the simulator's guide circle use value.activationScale instead, and
 * maxRadius scales both of those.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AnalogBehaviorPreview(
    value: TouchAnalogSettings,
    modifier: Modifier = Modifier,
    deadzone: Float = 1.22f,
    maxRadius: Float = 0.75f
) {
    // Finger offset from targetOffset, times deadzone. It is the raw input to mapAnalogOutput, the
    // grey arrow and the touch readout.
    var handleOffset by remember { mutableStateOf(Offset.Zero) }
    // Raw normalized finger position, drawn as a small ring while pressed.
    var trailOffset by remember { mutableStateOf(Offset.Zero) }
    // Where the stick base sits, in normalized units. It stays zero in FIXED mode.
    var targetOffset by remember { mutableStateOf(Offset.Zero) }
    var isPressed by remember { mutableStateOf(false) }
    // Last measured size of the simulator. It is zero until the first layout, which makes every
    // input zero.
    var sizeState by remember { mutableStateOf(IntSize.Zero) }
    // Recomputed on every recomposition from the current handleOffset. The knob, the teal arrow
    // and the output readout all show this value.
    val outputOffset = mapAnalogOutput(value.toAnalogProfile(), handleOffset)

    // Reset the simulated stick whenever the mode changes
    LaunchedEffect(value.mode) {
        // Keyed only on value.mode, so editing other settings mid-drag keeps the current offsets.
        // It also runs once on the first composition.
        handleOffset = Offset.Zero
        trailOffset = Offset.Zero
        targetOffset = Offset.Zero
        isPressed = false
    }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFF111823),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f))
    ) {
        Column(
            Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The knob is driven by the mapped outputOffset rather than the raw handleOffset,
                // so it shows what the profile produces.
                AnalogStickSimulator(
                    mode = value.mode,
                    deadzone = value.activationScale,
                    maxRadius = maxRadius,
                    trailOffset = trailOffset,
                    targetOffset = targetOffset,
                    handleOffset = outputOffset,
                    isPressed = isPressed,
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f)
                        .onSizeChanged { sizeState = it }
                        .pointerInteropFilter { event ->
                            val stickRadiusPx = minOf(sizeState.width, sizeState.height) * 0.5f
                            // Origin is the center with y pointing up, in units of half the
                            // shorter side. In a 200×200 box, a touch at (150, 50) gives (0.5,
                            // 0.5).
                            val normalizedInput = if (stickRadiusPx > 0f) {
                                Offset(
                                    x = (event.x - sizeState.width * 0.5f) / stickRadiusPx,
                                    y = (-(event.y - sizeState.height * 0.5f)) / stickRadiusPx
                                )
                            } else {
                                Offset.Zero
                            }
                            when (event.actionMasked) {
                                MotionEvent.ACTION_DOWN -> {
                                    trailOffset = normalizedInput
                                    // FIXED mode always accepts the touch. Other modes accept it
                                    // only within activationScale × maxRadius of the center: with
                                    // 1.0 and 0.75, a touch at distance 0.8 is ignored until
                                    // ACTION_UP.
                                    isPressed = value.mode == TouchAnalogMode.FIXED ||
                                        normalizedInput.getDistance() <= value.activationScale * maxRadius
                                    if (isPressed) {
                                        // FIXED keeps the base centered and moves the handle at
                                        // once. Other modes move the base under the finger, so the
                                        // handle starts at zero.
                                        targetOffset = if (value.mode == TouchAnalogMode.FIXED) Offset.Zero else normalizedInput
                                        handleOffset = if (value.mode == TouchAnalogMode.FIXED) normalizedInput * deadzone else Offset.Zero
                                    }
                                }
                                MotionEvent.ACTION_MOVE -> {
                                    trailOffset = normalizedInput
                                    if (isPressed) {
                                        // In FOLLOW mode, once the finger is more than 0.82 from
                                        // the base, the base moves 45% of the excess toward it.
                                        // With the base at 0 and the finger at (1.22, 0), the
                                        // excess is 0.4, so the base moves to (0.18, 0).
                                        if (value.mode == TouchAnalogMode.FOLLOW) {
                                            val difference = normalizedInput - targetOffset
                                            val distance = difference.getDistance()
                                            if (distance > 0.82f) {
                                                targetOffset += difference * ((distance - 0.82f) / distance) * 0.45f
                                            }
                                        }
                                        // FIXED measures from the center. Other modes measure from
                                        // the base, so for a base that does not follow, the handle
                                        // grows without limit as the finger moves away.
                                        handleOffset = if (value.mode == TouchAnalogMode.FIXED) {
                                            normalizedInput * deadzone
                                        } else {
                                            (normalizedInput - targetOffset) * deadzone
                                        }
                                    }
                                }
                                // Clears every offset so the knob, base and arrows return to the
                                // center.
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    handleOffset = Offset.Zero
                                    trailOffset = Offset.Zero
                                    targetOffset = Offset.Zero
                                    isPressed = false
                                }
                            }
                            // Returning true for every action claims the gesture, so later MOVE
                            // and UP events keep arriving here.
                            true
                        }
                )
                // Receives the unmapped handleOffset as input and the mapped value as output, so
                // the two arrows show the effect of the profile.
                AnalogVectorOutput(
                    input = handleOffset,
                    output = outputOffset,
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = "استیک را بکشید",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF667385),
                    style = MaterialTheme.typography.labelMedium.copy(fontFamily = PersianBodyFontFamily),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "پیش\u200cنمایش زنده",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFFB8C4D1),
                    style = MaterialTheme.typography.labelMedium.copy(fontFamily = PersianBodyFontFamily),
                    textAlign = TextAlign.Center
                )
            }
            // Both readouts use formatSignedValue: the first shows the raw handle and the second
            // the mapped output.
            Text(
                text = "لمس  X ${formatSignedValue(handleOffset.x)}   Y ${formatSignedValue(handleOffset.y)}",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF8793A3),
                style = MaterialTheme.typography.labelMedium.copy(fontFamily = PersianBodyFontFamily),
                textAlign = TextAlign.Start
            )
            Text(
                text = "خروجی  X ${formatSignedValue(outputOffset.x)}   Y ${formatSignedValue(outputOffset.y)}",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF7FF0D8),
                style = MaterialTheme.typography.labelMedium.copy(fontFamily = PersianBodyFontFamily),
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Draws a faint crosshair through the center and, except in FIXED mode, a dashed circle marking
 * the activation zone. The circle's radius, half the shorter side × maxRadius × deadzone clamped
 * to [0.6, 2], matches the radius used by the touch-down test whenever activationScale is inside
 * that range. In a 200px box with 0.75 and 1.0, the radius is 75px. When handleError is true,
 * which is whenever the stick is pressed, a small ring marks handleOffset (the finger position)
 * with y flipped to screen coordinates.
 */
private fun DrawScope.drawStickGuides(
    mode: TouchAnalogMode,
    deadzone: Float,
    maxRadius: Float,
    handleError: Boolean,
    handleOffset: Offset
) {
    val center = Offset(size.width * 0.5f, size.height * 0.5f)
    drawLine(
        color = Color.White.copy(alpha = 0.07f),
        start = Offset(0f, center.y),
        end = Offset(size.width, center.y)
    )
    drawLine(
        color = Color.White.copy(alpha = 0.07f),
        start = Offset(center.x, 0f),
        end = Offset(center.x, size.height)
    )
    if (mode != TouchAnalogMode.FIXED) {
        drawCircle(
            color = Color(0xFF44E3C1).copy(alpha = 0.22f),
            radius = size.minDimension * 0.5f * maxRadius * deadzone.coerceIn(0.6f, 2f),
            center = center,
            style = Stroke(
                width = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 5.dp.toPx()))
            )
        )
    }
    if (handleError) {
        drawCircle(
            color = Color(0xFFE7EDF4),
            radius = 3.dp.toPx(),
            center = Offset(
                center.x + handleOffset.x * size.width * 0.5f,
                center.y - handleOffset.y * size.height * 0.5f
            ),
            style = Stroke(width = 1.dp.toPx())
        )
    }
}

/**
 * Stacks the guide canvas, the stick base (75% of the box) and the knob (50%), all centered by
 * contentAlignment and then shifted. The base follows targetOffset, and the knob adds handleOffset
 * to the base position.
 */
@Composable
fun AnalogStickSimulator(
    mode: TouchAnalogMode,
    deadzone: Float,
    maxRadius: Float,
    trailOffset: Offset,
    targetOffset: Offset,
    handleOffset: Offset,
    isPressed: Boolean,
    modifier: Modifier = Modifier
) {
    val previewState = remember { RadialPreviewState(true) }
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(11.dp))
            .background(Color(0xFF0D131C)),
        contentAlignment = Alignment.Center
    ) {
        // Half the box per normalized unit, with y negated for screen space. A target of (0.5, 0)
        // shifts the base right by a quarter of the width.
        val baseOffsetX = maxWidth * targetOffset.x * 0.5f
        val baseOffsetY = -maxHeight * targetOffset.y * 0.5f
        // An Unspecified handle is treated as the center instead of letting NaN reach the offsets.
        val knobVector = if (handleOffset == Offset.Unspecified) Offset.Zero else handleOffset
        // Knob travel is 0.305 of the box per unit, added to the base shift. On a 100dp box, a
        // handle of (1, 0) moves the knob 30.5dp beyond the base.
        val knobOffsetX = maxWidth * knobVector.x * 0.305f + baseOffsetX
        val knobOffsetY = baseOffsetY - maxHeight * knobVector.y * 0.305f
        // Declared first, so the guides are drawn behind the base and knob.
        Canvas(Modifier.fillMaxSize()) {
            drawStickGuides(
                mode = mode,
                deadzone = deadzone,
                maxRadius = maxRadius,
                handleError = isPressed,
                handleOffset = trailOffset
            )
        }
        // Makes the remembered preview state and a 0.88 scale available to StickBase and
        // StickKnob.
        CompositionLocalProvider(
            LocalRadialPreviewState provides previewState,
            LocalRadialScale provides 0.88f
        ) {
            Box(
                modifier = Modifier
                    .size(maxWidth * 0.75f, maxHeight * 0.75f)
                    .offset(baseOffsetX, baseOffsetY)
            ) {
                StickBase()
            }
            Box(
                modifier = Modifier
                    .size(maxWidth * 0.5f, maxHeight * 0.5f)
                    .offset(knobOffsetX, knobOffsetY)
            ) {
                StickKnob(pressed = isPressed)
            }
        }
    }
}

/**
 * Draws a polar grid (rings at 25%, 50%, 75% and 100% of the radius, with the outer ring brighter,
 * plus two axes) and two arrows from its center. The grey, thinner arrow shows input and the teal,
 * thicker one shows output, drawn last so it sits on top.
 */
@Composable
fun AnalogVectorOutput(
    input: Offset,
    output: Offset,
    modifier: Modifier = Modifier
) {
    Canvas(
        modifier
            .clip(RoundedCornerShape(11.dp))
            .background(Color(0xFF0D131C))
    ) {
        val center = Offset(size.width * 0.5f, size.height * 0.5f)
        // One normalized unit equals 39% of the shorter side, which leaves a margin for arrowheads
        // at full length.
        val radius = size.minDimension * 0.39f
        val tickColors = listOf(0.25f, 0.5f, 0.75f, 1f)
        tickColors.forEach { scale ->
            drawCircle(
                color = Color.White.copy(alpha = if (scale == 1f) 0.12f else 0.05f),
                radius = scale * radius,
                center = center,
                style = Stroke(width = 1.dp.toPx())
            )
        }
        drawLine(
            color = Color.White.copy(alpha = 0.09f),
            start = Offset(center.x - radius, center.y),
            end = Offset(center.x + radius, center.y)
        )
        drawLine(
            color = Color.White.copy(alpha = 0.09f),
            start = Offset(center.x, center.y - radius),
            end = Offset(center.x, center.y + radius)
        )
        drawArrowHead(
            vector = input,
            origin = center,
            scale = radius,
            color = Color(0xFF8793A3).copy(alpha = 0.5f),
            width = 2.dp.toPx()
        )
        drawArrowHead(
            vector = output,
            origin = center,
            scale = radius,
            color = Color(0xFF44E3C1),
            width = 3.dp.toPx()
        )
    }
}

/**
 * Draws a line from origin toward vector and a filled triangular head at its tip. The direction
 * comes from the unit vector, but the length is the larger absolute component clamped to 1, times
 * scale. NaN, infinite or Unspecified vectors draw nothing, and near-zero vectors draw a dot whose
 * radius is the stroke width.
 */
fun DrawScope.drawArrowHead(
    vector: Offset,
    origin: Offset,
    scale: Float,
    color: Color,
    width: Float
) {
    if (vector == Offset.Unspecified || !vector.x.isFinite() || !vector.y.isFinite()) {
        return
    }
    val magnitude = vector.getDistance()
    // Uses the larger component rather than the Euclidean length. For (0.6, 0.8) that is 0.8, and
    // for (3, 0) it is clamped to 1 so the arrow stays on the outer ring.
    val length = minOf(maxOf(abs(vector.x), abs(vector.y)), 1f)
    if (magnitude <= 0.001f || length <= 0.001f) {
        drawCircle(
            color = color,
            radius = width,
            center = origin
        )
        return
    }

    val unit = vector / magnitude
    // Screen y grows downwards, so the vector's y is flipped
    val tip = origin + Offset(unit.x, -unit.y) * scale * length
    // In screen space the arrow points along (unit.x, -unit.y), so back is its exact reverse and
    // normal is perpendicular to it.
    val back = Offset(-unit.x, unit.y)
    val normal = Offset(-unit.y, -unit.x)
    drawLine(
        color = color,
        start = origin,
        end = tip,
        strokeWidth = width,
        cap = StrokeCap.Round
    )
    val arrowLength = 7.dp.toPx()
    val arrowSpread = 4.dp.toPx()
    // The head's base lies 7dp behind the tip, spread 4dp to each side. drawPath fills the closed
    // triangle by default.
    drawPath(
        path = Path().apply {
            moveTo(tip.x, tip.y)
            lineTo(
                tip.x + back.x * arrowLength + normal.x * arrowSpread,
                tip.y + back.y * arrowLength + normal.y * arrowSpread
            )
            lineTo(
                tip.x + back.x * arrowLength - normal.x * arrowSpread,
                tip.y + back.y * arrowLength - normal.y * arrowSpread
            )
            close()
        },
        color = color,
    )
}

/**
 * Always shows a sign and two decimals, e.g. 0.5 → "+0.50" and -0.123 → "-0.12". Locale.US keeps
 * the decimal separator and digits fixed regardless of the device locale, and non-finite values
 * show a dash instead.
 */
private fun formatSignedValue(value: Float): String {
    if (!value.isFinite()) return "—"
    return String.format(Locale.US, "%+.2f", value)
}
