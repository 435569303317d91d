package app.gamemenu.content

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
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
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import contribution.PointerContribution
import gesture.HandlerResult
import gesture.PointerInputHandler
import gesture.PointerRecord
import pointer.PointerHandlerRegistry

/*
 * Stands in for the MelonDS pads of radial/layouts/MelonDsLayouts.kt (MelonDSLeft/MelonDSRight),
 * which are built on the radial control stack (BaseLayout, UturnControl*, ControlFaceButtons) that
 * does not compile yet. Each control is a plain labelled shape at a fixed place that registers
 * with the pad as a touch handler under the key code the layout gives it (the cross as the d-pad,
 * axis 0), and lights up while the pad's state holds it. Once MelonDsLayouts and
 * TouchControllerPads compile, the DS overlay takes its pads from TouchControllerPads' panelsFor.
 */

/** A control: its label, its key code (null for the cross), where it sits (-1..1 on each axis) and its size. */
private class DsControl(val label: String, val key: Int?, val x: Float, val y: Float, val size: Dp, val round: Boolean = true)

private val leftControls = listOf(
    DsControl("L", KeyEvent.KEYCODE_BUTTON_L1, -0.92f, -0.8f, 56.dp, round = false),
    DsControl("MIC", KeyEvent.KEYCODE_BUTTON_L2, -0.6f, -0.8f, 44.dp),
    DsControl("SELECT", KeyEvent.KEYCODE_BUTTON_SELECT, -0.25f, 0.92f, 48.dp, round = false),
    DsControl("+", null, -0.8f, 0.4f, 140.dp, round = false),
)
private val rightControls = listOf(
    DsControl("R", KeyEvent.KEYCODE_BUTTON_R1, 0.92f, -0.8f, 56.dp, round = false),
    DsControl("MENU", KeyEvent.KEYCODE_BUTTON_MODE, 0.6f, -0.8f, 44.dp),
    DsControl("START", KeyEvent.KEYCODE_BUTTON_START, 0.25f, 0.92f, 48.dp, round = false),
    DsControl("X", KeyEvent.KEYCODE_BUTTON_X, 0.8f, 0.1f, 56.dp),
    DsControl("A", KeyEvent.KEYCODE_BUTTON_A, 0.95f, 0.4f, 56.dp),
    DsControl("B", KeyEvent.KEYCODE_BUTTON_B, 0.8f, 0.7f, 56.dp),
    DsControl("Y", KeyEvent.KEYCODE_BUTTON_Y, 0.65f, 0.4f, 56.dp),
)

/** The DS pads (left first) for the DS controllers; any other id gets them too. */
internal fun TouchControllerID.Companion.panelsFor(
    id: TouchControllerID,
): Pair<@Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit, @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit> =
    Pair({ modifier, _ -> DsControls(modifier, leftControls) }, { modifier, _ -> DsControls(modifier, rightControls) })

/** A button: held while a pointer routed to it is down. */
private class KeyHandler(private val code: Int) : PointerInputHandler {
    override fun handle(pointers: List<PointerRecord>, contribution: PointerContribution, gesture: PointerRecord?, data: Any?): HandlerResult {
        val held = pointers.firstOrNull { it.pressed }
        return HandlerResult(held, contribution.withKeyValue(code, held != null))
    }
}

/** The cross: the held pointer's direction from its centre (-1..1, y up), none once released. */
private class DpadHandler : PointerInputHandler {
    override fun handle(pointers: List<PointerRecord>, contribution: PointerContribution, gesture: PointerRecord?, data: Any?): HandlerResult {
        val held = pointers.firstOrNull { it.pressed }
        val direction = held?.let { Offset(it.position.x.coerceIn(-1f, 1f), (-it.position.y).coerceIn(-1f, 1f)) }
        return HandlerResult(held, contribution.withAxisValue(0, direction))
    }
}

@Composable
private fun PointerHandlerRegistry.DsControls(modifier: Modifier, controls: List<DsControl>) {
    val state = stateHolder.value
    Box(modifier) {
        for (control in controls) {
            val held = control.key?.let(state::isPressed) ?: (state.axes[0] ?: Offset.Zero) != Offset.Zero
            DsControlShape(this@DsControls, control, held)
        }
    }
}

@Composable
private fun BoxScope.DsControlShape(registry: PointerHandlerRegistry, control: DsControl, held: Boolean) {
    val handler = remember(control) { control.key?.let(::KeyHandler) ?: DpadHandler() }
    DisposableEffect(registry, handler) {
        registry.registerHandler(handler)
        onDispose { registry.unregisterHandler(handler) }
    }
    val shape = if (control.round) CircleShape else RoundedCornerShape(12.dp)
    Box(
        modifier = Modifier
            .align(BiasAlignment(control.x, control.y))
            .size(control.size)
            .onGloballyPositioned { registry.updateBounds(handler, it.boundsInRoot(), 0f) }
            .background(Color.White.copy(alpha = if (held) 0.45f else 0.15f), shape)
            .border(1.dp, Color.White.copy(alpha = 0.5f), shape),
        contentAlignment = Alignment.Center,
    ) {
        Text(control.label, color = Color.White, fontSize = 14.sp)
    }
}
