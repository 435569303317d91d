/*
 * Turns a RetroAction integer code into a highlight drawn over a controller image.
 * MellaRioTargetVisualizer looks up a Target with targetFor and runs two endless animations. It
 * draws the image, dimmed when a target exists, and overlays a Canvas whose drawTarget scales
 * asset coordinates by canvas width over ASSET_WIDTH. drawTarget then sends the target to a
 * button, stick-click or stick-direction routine. All positions are fixed asset-space numbers, and
 * every stick target reuses the shared stick centre constants with radius 62.
 */
package app.mellario.target

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import app.palette.AppColors
import app.query2.DrawableResources
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.RetroAction.*
import kotlin.math.hypot

private val primaryColor: Color = AppColors.darkText

private val secondaryColor: Color = AppColors.errorRed

/**
 * Both stick centres share one y. Clicks and directions on a stick are drawn around the same
 * point.
 */
private val leftStickX = 354f
private val leftStickY = 499f
private val rightStickX = 620f
private val rightStickY = 499f

// Size of the MellaRio image in asset coordinates.
private const val ASSET_WIDTH = 974f
/**
 * Sets the image's aspect ratio, and ASSET_WIDTH also sets the scale factor. For example, a
 * 487-px-wide canvas gives scale 0.5, so BUTTON_A at (865, 335) lands at (432.5, 167.5).
 */
private const val ASSET_HEIGHT = 665f

/**
 * Draws the MellaRio image and, if [action] maps to a known target, a pulsing highlight over the
 * matching button, stick click or stick direction.
 */
@Composable
fun MellaRioTargetVisualizer(action: Int, modifier: Modifier = Modifier) {
    val target = targetFor(action)
    val transition = rememberInfiniteTransition(label = "mellario-highlight")
    // pulse moves 0→1 over 900 ms and back in reverse. It drives the alpha and halo size in all
    // three drawing routines.
    val pulse by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )
    // push runs on its own 1100 ms linear cycle, so it drifts out of phase with pulse. Only
    // drawStickDirection uses it, to move the stick cap.
    val push by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1100, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "push"
    )
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(DrawableResources.mellaRio),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ASSET_WIDTH / ASSET_HEIGHT),
            alpha = if (target == null) 0.9f else 0.42f
        )
        if (target != null) {
            // matchParentSize gives the Canvas the Box's size, and the image's aspect ratio sets
            // that size. This keeps canvas width proportional to ASSET_WIDTH.
            Canvas(modifier = Modifier.matchParentSize()) { drawTarget(target, pulse, push) }
        }
    }
}

private fun DrawScope.drawTarget(target: Target, pulse: Float, push: Float) {
    // One factor taken from the width scales both axes. This holds only while the canvas keeps the
    // asset's aspect ratio.
    val scale = size.width / ASSET_WIDTH
    when (target.kind) {
        TargetKind.BUTTON -> drawButton(target, scale, pulse)
        TargetKind.STICK_CLICK -> drawStickClick(target, scale, pulse)
        TargetKind.STICK_DIRECTION -> drawStickDirection(target, scale, pulse, push)
    }
}

private fun DrawScope.targetCenter(target: Target, scale: Float): Offset =
    Offset(target.cx * scale, target.cy * scale)

private fun DrawScope.drawButton(target: Target, scale: Float, pulse: Float) {
    val center = targetCenter(target, scale)
    val radius = target.radius * scale
    // Halo radius grows from radius+14 to radius+26 asset units as pulse goes 0→1, while its alpha
    // goes from 0.10 to 0.20.
    drawCircle(
        primaryColor.copy(alpha = 0.10f + pulse * 0.10f),
        radius + (14f + 12f * pulse) * scale,
        center
    )
    drawCircle(primaryColor.copy(alpha = 0.18f), radius, center)
    // Ring opacity rises from 0.65 to 1.0 with pulse.
    drawCircle(primaryColor.copy(alpha = 0.65f + 0.35f * pulse), radius, center, style = Stroke(width = 5.5f * scale))
}

private fun DrawScope.drawStickClick(target: Target, scale: Float, pulse: Float) {
    val center = targetCenter(target, scale)
    val radius = target.radius * scale
    drawCircle(primaryColor.copy(alpha = 0.12f), radius, center)
    drawCircle(primaryColor.copy(alpha = 0.50f), radius, center, style = Stroke(width = 5f * scale))
    // The inner ring shrinks from 0.62 to 0.40 of the radius as pulse rises, while its alpha
    // climbs from 0.45 to 0.90.
    drawCircle(
        primaryColor.copy(alpha = 0.45f + 0.45f * pulse),
        radius * (0.62f - 0.22f * pulse),
        center,
        style = Stroke(width = 4f * scale)
    )
}

private fun DrawScope.drawStickDirection(target: Target, scale: Float, pulse: Float, push: Float) {
    val center = targetCenter(target, scale)
    val radius = target.radius * scale
    val direction = target.dir
    drawCircle(primaryColor.copy(alpha = 0.10f), radius, center)
    drawCircle(primaryColor.copy(alpha = 0.40f), radius, center, style = Stroke(width = 4f * scale))
    // The cap slides from the centre up to 0.48 of the radius along dir. With radius 62 at scale 1
    // that is about 29.8 px.
    val offset = 0.48f * radius * push
    val cap = Offset(center.x + direction.x * offset, center.y + direction.y * offset)
    drawCircle(primaryColor.copy(alpha = 0.22f), radius * 0.42f + 8f * scale * pulse, cap)
    drawCircle(primaryColor.copy(alpha = 0.90f), radius * 0.42f, cap)
    drawCircle(Color.White.copy(alpha = 0.85f), radius * 0.42f, cap, style = Stroke(width = 3f * scale))

    // The arrow tip sits 26 units outside the ring along dir, and its base is 20 units back toward
    // the centre. The perpendicular (-y, x) spreads the base corners 13 units to each side. For
    // LEFT_STICK_RIGHT at scale 1, the tip is (442, 499) and the corners are (422, 512) and (422,
    // 486).
    val tip = Offset(center.x + direction.x * (radius + 26f * scale), center.y + direction.y * (radius + 26f * scale))
    val base = Offset(tip.x - direction.x * 20f * scale, tip.y - direction.y * 20f * scale)
    val perp = Offset(-direction.y, direction.x)
    val spread = 13f * scale
    val arrow = Path().apply {
        moveTo(tip.x, tip.y)
        lineTo(base.x + perp.x * spread, base.y + perp.y * spread)
        lineTo(base.x - perp.x * spread, base.y - perp.y * spread)
        close()
    }
    // Arrow alpha goes from 0.5 to 1.0 with pulse.
    drawPath(arrow, secondaryColor.copy(alpha = 0.5f + pulse * 0.5f))
}

private fun button(cx: Float, cy: Float, radius: Float): Target =
    Target(cx, cy, TargetKind.BUTTON, radius)

private fun leftStickDirection(x: Float, y: Float): Target =
    Target(leftStickX, leftStickY, TargetKind.STICK_DIRECTION, 62f, directionVector(x, y))

private fun rightStickDirection(x: Float, y: Float): Target =
    Target(rightStickX, rightStickY, TargetKind.STICK_DIRECTION, 62f, directionVector(x, y))

/**
 * Where on the background image a given action lives, or null if [action] is no known
 * RetroAction code.
 */
private fun targetFor(action: Int): Target? {
    // An unknown code returns null, so no Canvas is drawn and the image stays at 0.9 alpha.
    val retroAction = RetroAction.fromCode(action) ?: return null
    // The D-pad entries sit 50 units around (193, 335). The face buttons sit about 84 units around
    // (780, 335).
    return when (retroAction) {
        DPAD_UP -> button(193f, 285f, 34f)
        DPAD_DOWN -> button(193f, 385f, 34f)
        DPAD_LEFT -> button(143f, 335f, 34f)
        DPAD_RIGHT -> button(243f, 335f, 34f)
        BUTTON_A -> button(865f, 335f, 42f)
        BUTTON_B -> button(780f, 419f, 42f)
        BUTTON_X -> button(780f, 251f, 42f)
        BUTTON_Y -> button(696f, 335f, 42f)
        L1 -> button(199f, 90f, 46f)
        R1 -> button(777f, 90f, 46f)
        L2 -> button(214f, 30f, 46f)
        R2 -> button(759f, 30f, 46f)
        START -> button(560f, 295f, 26f)
        SELECT -> button(412f, 293f, 28f)
        MODE -> button(487f, 381f, 24f)
        L3 -> Target(leftStickX, leftStickY, TargetKind.STICK_CLICK, 62f)
        R3 -> Target(rightStickX, rightStickY, TargetKind.STICK_CLICK, 62f)
        // Canvas y grows downward, so "up" is (0, -1).
        LEFT_STICK_UP -> leftStickDirection(0f, -1f)
        LEFT_STICK_DOWN -> leftStickDirection(0f, 1f)
        LEFT_STICK_LEFT -> leftStickDirection(-1f, 0f)
        LEFT_STICK_RIGHT -> leftStickDirection(1f, 0f)
        RIGHT_STICK_UP -> rightStickDirection(0f, -1f)
        RIGHT_STICK_DOWN -> rightStickDirection(0f, 1f)
        RIGHT_STICK_LEFT -> rightStickDirection(-1f, 0f)
        RIGHT_STICK_RIGHT -> rightStickDirection(1f, 0f)
    }
}

/** Normalized direction for a stick axis pair, or [Offset.Unspecified] if both axes are zero. */
private fun directionVector(x: Float, y: Float): Offset {
    // Every caller passes a unit axis, so normalising leaves it unchanged. Only a zero pair yields
    // Unspecified.
    val length = hypot(x, y)
    return if (length == 0f) Offset.Unspecified else Offset(x / length, y / length)
}
