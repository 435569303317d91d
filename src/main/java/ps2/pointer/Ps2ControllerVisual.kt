package ps2.pointer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.touch.FaceControlKeys
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.LocalEditState
import com.mellemex.touchinput.radial.settings.touchControlModifier
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import pointer.PointerHandlerRegistry
import radial.LocalControlRegistry

/*
 * Stands in for the styled PS2 pads of radial/layouts/Ps2Layouts.kt (Ps2DigitalLeft/Right,
 * Ps2SingleAnalogLeft/Right, Ps2DualAnalogLeft/Right), which are built on the radial control
 * stack (BaseLayout, UturnControl*, ControlFaceButtons) that does not compile yet. Each control
 * is a plain labelled shape at a fixed place that reports its bounds under the control key the
 * PS2 pointer layer hit-tests (LocalControlRegistry), moved and scaled as the stored RadialSettings
 * say under that key, and lights up while the pad's state holds it.
 * Once Ps2Layouts compiles, visualFor points at its pads instead.
 */

/** The two layers of a PS2 pad: the left side (drawn first) and the right side. */
internal class Ps2ControllerVisual(
    val baseLayer: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
    val topLayer: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
)

/** A control: its key, its label, where it sits (-1..1 on each axis of the area) and its size. */
private class PadControl(val key: String, val label: String, val x: Float, val y: Float, val size: Dp, val round: Boolean = true)

private val leftShoulders = listOf(
    PadControl("L2", "L2", -0.92f, -0.9f, 56.dp, round = false),
    PadControl("L1", "L1", -0.92f, -0.6f, 56.dp, round = false),
    PadControl("SELECT", "SELECT", -0.25f, 0.92f, 48.dp, round = false),
)
private val rightShoulders = listOf(
    PadControl("R2", "R2", 0.92f, -0.9f, 56.dp, round = false),
    PadControl("R1", "R1", 0.92f, -0.6f, 56.dp, round = false),
    PadControl("START", "START", 0.25f, 0.92f, 48.dp, round = false),
)
private val dpad = PadControl("DPAD", "+", -0.8f, 0.35f, 140.dp, round = false)
private val leftStick = PadControl("LEFT_STICK", "L", -0.8f, 0.35f, 130.dp)
private val leftStickLower = PadControl("LEFT_STICK", "L", -0.45f, 0.85f, 110.dp)
private val rightStick = PadControl("RIGHT_STICK", "R", 0.45f, 0.85f, 110.dp)
private val stickClicks = listOf(
    PadControl("L3", "L3", -0.55f, -0.2f, 42.dp),
    PadControl("R3", "R3", 0.55f, -0.2f, 42.dp),
)

/** Cross, circle, square and triangle by their key codes (A, B, X, Y), around one center. */
private fun faceButtons(centerX: Float, centerY: Float) = listOf(
    PadControl(FaceControlKeys.faceKey(96), "✕", centerX, centerY + 0.3f, 60.dp),
    PadControl(FaceControlKeys.faceKey(97), "○", centerX + 0.1f, centerY, 60.dp),
    PadControl(FaceControlKeys.faceKey(99), "□", centerX - 0.1f, centerY, 60.dp),
    PadControl(FaceControlKeys.faceKey(100), "△", centerX, centerY - 0.3f, 60.dp),
)

/** The PS2 pad of [id]: digital (d-pad), single analog (left stick) or, for any other id, dual analog. */
internal fun TouchControllerID.Companion.visualFor(id: TouchControllerID): Ps2ControllerVisual {
    val left = when (id) {
        TouchControllerID.PS2_DIGITAL -> leftShoulders + dpad
        TouchControllerID.PS2_SINGLE_ANALOG -> leftShoulders + leftStick + stickClicks.take(1)
        else -> leftShoulders + dpad + leftStickLower + stickClicks.take(1)
    }
    val right = when (id) {
        TouchControllerID.PS2_DIGITAL, TouchControllerID.PS2_SINGLE_ANALOG -> rightShoulders + faceButtons(0.8f, 0.35f)
        else -> rightShoulders + faceButtons(0.8f, 0.2f) + rightStick + stickClicks.drop(1)
    }
    return Ps2ControllerVisual(
        baseLayer = { modifier, settings -> PadControls(modifier, settings, left) },
        topLayer = { modifier, settings -> PadControls(modifier, settings, right) },
    )
}

@Composable
private fun PointerHandlerRegistry.PadControls(modifier: Modifier, settings: RadialSettings, controls: List<PadControl>) {
    val state = stateHolder.value
    val editing = LocalEditState.current.enabled
    // Pads keep their sides (and offsets their direction) in a right-to-left locale too.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) { Box(modifier) {
        for (control in controls) {
            // Controls the settings turn off are neither drawn nor hit (the editor shows them dimmed).
            if (!settings.isKeyActive(control.key) && !editing) continue
            PadControlShape(control, isHeld(control.key, state), settings)
        }
    } }
}

/** Held in the pad's shown state, or (low-latency route) in the controller the tracker drives. */
private fun PointerHandlerRegistry.isHeld(key: String, state: contribution.PointerContribution): Boolean {
    fun keyHeld(code: Int) = state.isPressed(code) || getTargetNode(code).value
    FaceControlKeys.parseFaceKey(key)?.let { return keyHeld(it) }
    return when (key) {
        "DPAD" -> (state.axes[0] ?: Offset.Zero) != Offset.Zero || getCoordinates(0).value != Offset.Zero
        "LEFT_STICK" -> state.sticks.containsKey(1) || getSourceNode(1).value != Offset.Zero || keyHeld(106)
        "RIGHT_STICK" -> state.sticks.containsKey(2) || getSourceNode(2).value != Offset.Zero || keyHeld(107)
        else -> Ps2ControlMap.getKeyCodeMap()[key]?.let(::keyHeld) ?: false
    }
}

@Composable
private fun androidx.compose.foundation.layout.BoxScope.PadControlShape(control: PadControl, held: Boolean, settings: RadialSettings) {
    val sink = LocalControlRegistry.current
    DisposableEffect(sink, control.key) {
        onDispose { sink?.remove(control.key) }
    }
    val shape = if (control.round) CircleShape else RoundedCornerShape(12.dp)
    Box(
        modifier = Modifier
            // A mirrored layout swaps the sides.
            .align(BiasAlignment(if (settings.mirrored) -control.x else control.x, control.y))
            .touchControlModifier(settings, control.key)
            .size(control.size)
            .onGloballyPositioned { sink?.setBounds(control.key, it.boundsInRoot()) }
            .background(Color.White.copy(alpha = if (held) 0.45f else 0.15f), shape)
            .border(1.dp, Color.White.copy(alpha = 0.5f), shape),
        contentAlignment = Alignment.Center,
    ) {
        Text(control.label, color = Color.White, fontSize = 14.sp)
    }
}
