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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchAnalogMode
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.touchControlModifier
import contribution.PointerContribution
import gesture.HandlerResult
import gesture.PointerInputHandler
import gesture.PointerRecord
import pointer.PointerHandlerRegistry
import profile.toAnalogProfile
import response.mapAnalogOutput
import ps2.pointer.visualFor

/*
 * Stands in for the pads of radial/layouts (MelonDsLayouts' MelonDSLeft/MelonDSRight for the DS
 * controllers, PsxLayouts' PSXLeft/PSXRight for the Dreamcast), which are built on the radial
 * control stack (BaseLayout, UturnControl*, ControlFaceButtons) that does not compile yet. Each
 * control is a plain labelled shape at a fixed place that registers with the pad as a touch
 * handler under the key code the layout gives it (the cross as the d-pad, axis 0; the stick as
 * stick 1), moved, scaled and hidden as the stored RadialSettings say under its settings key, and
 * lights up while the pad's state holds it. The other systems get such pads too, one set per group
 * of TouchControllerPads (two, three, six or four face buttons, shoulders, the left stick). Once
 * those layouts and TouchControllerPads compile, the overlays take their pads from
 * TouchControllerPads' panelsFor.
 */

/**
 * A control: its label, what it sends, where it sits (-1..1 on each axis), its size, and the key
 * its offset, scale and visibility are stored under in [RadialSettings] (the editor moves it).
 */
private class PadControl(val label: String, val input: PadInput, val x: Float, val y: Float, val size: Dp, val round: Boolean = true, val key: String = label)

/** What a control sends: a key code, the d-pad (axis 0) or the left stick (stick 1). */
private sealed interface PadInput {
    class Key(val code: Int) : PadInput
    object Dpad : PadInput
    object Stick : PadInput
}

private fun key(label: String, code: Int, x: Float, y: Float, size: Dp, round: Boolean = true, key: String = label) =
    PadControl(label, PadInput.Key(code), x, y, size, round, key)

private val dsLeft = listOf(
    key("L", KeyEvent.KEYCODE_BUTTON_L1, -0.92f, -0.8f, 56.dp, round = false, key = "L1"),
    key("MIC", KeyEvent.KEYCODE_BUTTON_L2, -0.6f, -0.8f, 44.dp, key = "L2"),
    key("SELECT", KeyEvent.KEYCODE_BUTTON_SELECT, -0.25f, 0.92f, 48.dp, round = false),
    PadControl("+", PadInput.Dpad, -0.8f, 0.4f, 140.dp, round = false, key = "DPAD"),
)
private val dsRight = listOf(
    key("R", KeyEvent.KEYCODE_BUTTON_R1, 0.92f, -0.8f, 56.dp, round = false, key = "R1"),
    key("MENU", KeyEvent.KEYCODE_BUTTON_MODE, 0.6f, -0.8f, 44.dp),
    key("START", KeyEvent.KEYCODE_BUTTON_START, 0.25f, 0.92f, 48.dp, round = false),
    key("X", KeyEvent.KEYCODE_BUTTON_X, 0.8f, 0.1f, 56.dp),
    key("A", KeyEvent.KEYCODE_BUTTON_A, 0.95f, 0.4f, 56.dp),
    key("B", KeyEvent.KEYCODE_BUTTON_B, 0.8f, 0.7f, 56.dp),
    key("Y", KeyEvent.KEYCODE_BUTTON_Y, 0.65f, 0.4f, 56.dp),
)
private val dreamcastLeft = listOf(
    key("L", KeyEvent.KEYCODE_BUTTON_L1, -0.92f, -0.8f, 56.dp, round = false, key = "L1"),
    PadControl("+", PadInput.Dpad, -0.8f, 0.1f, 120.dp, round = false, key = "DPAD"),
    PadControl("STICK", PadInput.Stick, -0.45f, 0.8f, 110.dp, key = "LEFT_STICK"),
)
private val dreamcastRight = listOf(
    key("R", KeyEvent.KEYCODE_BUTTON_R1, 0.92f, -0.8f, 56.dp, round = false, key = "R1"),
    key("MENU", KeyEvent.KEYCODE_BUTTON_MODE, 0.6f, -0.8f, 44.dp),
    key("START", KeyEvent.KEYCODE_BUTTON_START, 0.25f, 0.92f, 48.dp, round = false),
    key("Y", KeyEvent.KEYCODE_BUTTON_Y, 0.8f, 0.1f, 56.dp),
    key("B", KeyEvent.KEYCODE_BUTTON_B, 0.95f, 0.4f, 56.dp),
    key("A", KeyEvent.KEYCODE_BUTTON_A, 0.8f, 0.7f, 56.dp),
    key("X", KeyEvent.KEYCODE_BUTTON_X, 0.65f, 0.4f, 56.dp),
)

/** The two-button systems' pads (GB, NES, Atari, PC Engine, Master System, PICO-8, J2ME ...). */
private val classicLeft = listOf(
    PadControl("+", PadInput.Dpad, -0.8f, 0.4f, 140.dp, round = false, key = "DPAD"),
    key("SELECT", KeyEvent.KEYCODE_BUTTON_SELECT, -0.25f, 0.92f, 48.dp, round = false),
)
private val classicRight = listOf(
    key("MENU", KeyEvent.KEYCODE_BUTTON_MODE, 0.6f, -0.8f, 44.dp),
    key("START", KeyEvent.KEYCODE_BUTTON_START, 0.25f, 0.92f, 48.dp, round = false),
    key("B", KeyEvent.KEYCODE_BUTTON_B, 0.65f, 0.5f, 64.dp),
    key("A", KeyEvent.KEYCODE_BUTTON_A, 0.92f, 0.3f, 64.dp),
)

/** The shoulder buttons and the left stick the other systems' pads add. */
private val shoulderL = key("L", KeyEvent.KEYCODE_BUTTON_L1, -0.92f, -0.8f, 56.dp, round = false, key = "L1")
private val shoulderR = key("R", KeyEvent.KEYCODE_BUTTON_R1, 0.92f, -0.8f, 56.dp, round = false, key = "R1")
private val stick = PadControl("STICK", PadInput.Stick, -0.45f, 0.8f, 110.dp, key = "LEFT_STICK")

/** Three and six face buttons (the Genesis, Saturn and arcade layouts). */
private val threeRight = classicRight.take(2) + listOf(
    key("A", KeyEvent.KEYCODE_BUTTON_A, 0.5f, 0.5f, 56.dp),
    key("B", KeyEvent.KEYCODE_BUTTON_B, 0.72f, 0.4f, 56.dp),
    key("C", KeyEvent.KEYCODE_BUTTON_C, 0.95f, 0.3f, 56.dp),
)
private val sixRight = threeRight + listOf(
    key("X", KeyEvent.KEYCODE_BUTTON_X, 0.5f, 0.1f, 56.dp),
    key("Y", KeyEvent.KEYCODE_BUTTON_Y, 0.72f, 0.0f, 56.dp),
    key("Z", KeyEvent.KEYCODE_BUTTON_Z, 0.95f, -0.1f, 56.dp),
)

/** Four face buttons with two shoulders a side (the PSX layouts, also SNES, PSP, N64 and DOS). */
private val psxLeft = listOf(shoulderL, key("L2", KeyEvent.KEYCODE_BUTTON_L2, -0.6f, -0.8f, 56.dp, round = false)) + dsLeft.drop(2)
private val psxRight = listOf(shoulderR, key("R2", KeyEvent.KEYCODE_BUTTON_R2, 0.6f, -0.8f, 56.dp, round = false)) +
    key("MENU", KeyEvent.KEYCODE_BUTTON_MODE, 0.25f, -0.92f, 44.dp) + dsRight.drop(2)

/** The pads (left first) of [id], as TouchControllerPads groups the systems' layouts; the PS2 ones are ps2.pointer's. */
internal fun TouchControllerID.Companion.panelsFor(
    id: TouchControllerID,
): Pair<@Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit, @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit> {
    if (id.name.startsWith("PS2_")) return TouchControllerID.visualFor(id).let { it.baseLayer to it.topLayer }
    val (left, right) = when (id) {
        TouchControllerID.DREAMCAST -> dreamcastLeft to dreamcastRight
        TouchControllerID.DESMUME, TouchControllerID.MELONDS, TouchControllerID.EMBEDDED_NDS -> dsLeft to dsRight
        TouchControllerID.GBA -> classicLeft + shoulderL to classicRight + shoulderR
        TouchControllerID.GENESIS_3, TouchControllerID.ARCADE_4 -> classicLeft to threeRight
        TouchControllerID.GENESIS_6, TouchControllerID.ARCADE_6, TouchControllerID.SATURN -> classicLeft + shoulderL to sixRight + shoulderR
        TouchControllerID.SNES, TouchControllerID.PSX, TouchControllerID.DOS -> psxLeft to psxRight
        TouchControllerID.PSX_DUALSHOCK, TouchControllerID.PSP, TouchControllerID.N64 -> psxLeft + stick to psxRight
        else -> classicLeft to classicRight
    }
    return Pair({ modifier, settings -> PadControls(modifier, left, settings) }, { modifier, settings -> PadControls(modifier, right, settings) })
}

/** A button: held while a pointer routed to it is down. */
private class KeyHandler(private val code: Int) : PointerInputHandler {
    override fun handle(pointers: List<PointerRecord>, contribution: PointerContribution, gesture: PointerRecord?, data: Any?): HandlerResult {
        val held = pointers.firstOrNull { it.pressed }
        return HandlerResult(held, contribution.withKeyValue(code, held != null))
    }
}

/**
 * The cross or the stick: the held pointer's direction (-1..1, y up), none once released. The cross
 * measures from its centre; the stick as its stored analog settings say: from its centre (FIXED),
 * from where the finger landed (FLOATING), or from a centre the finger drags along (FOLLOW), then
 * through the analog response (dead zone, curve, saturation, sensitivity).
 */
private class DirectionHandler(private val stick: Boolean, private val analog: () -> TouchAnalogSettings) : PointerInputHandler {
    private var origin: Offset? = null

    override fun handle(pointers: List<PointerRecord>, contribution: PointerContribution, gesture: PointerRecord?, data: Any?): HandlerResult {
        val held = pointers.firstOrNull { it.pressed }
        if (held == null) origin = null
        val settings = analog()
        val direction = held?.let {
            if (!stick) return@let Offset(it.position.x.coerceIn(-1f, 1f), (-it.position.y).coerceIn(-1f, 1f))
            val start = origin ?: (if (settings.mode == TouchAnalogMode.FIXED) Offset.Zero else it.position).also { o -> origin = o }
            var delta = it.position - start
            if (settings.mode == TouchAnalogMode.FOLLOW && delta.getDistance() > 1f) {
                origin = it.position - delta / delta.getDistance()
                delta = it.position - origin!!
            }
            mapAnalogOutput(settings.toAnalogProfile(), Offset(delta.x.coerceIn(-1f, 1f), (-delta.y).coerceIn(-1f, 1f)))
        }
        return HandlerResult(held, if (stick) contribution.withButtonValue(1, direction) else contribution.withAxisValue(0, direction))
    }
}

@Composable
private fun PointerHandlerRegistry.PadControls(modifier: Modifier, controls: List<PadControl>, settings: RadialSettings) {
    val state = stateHolder.value
    // Pads keep their sides (and offsets their direction) in a right-to-left locale too.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) { Box(modifier) {
        for (control in controls) {
            val held = when (val input = control.input) {
                is PadInput.Key -> state.isPressed(input.code)
                PadInput.Dpad -> (state.axes[0] ?: Offset.Zero) != Offset.Zero
                PadInput.Stick -> state.sticks.containsKey(1)
            }
            PadControlShape(this@PadControls, control, held, settings)
        }
    } }
}

@Composable
private fun BoxScope.PadControlShape(registry: PointerHandlerRegistry, control: PadControl, held: Boolean, settings: RadialSettings) {
    val current = rememberUpdatedState(settings)
    val handler = remember(control) {
        val analog = { current.value.analogSettings[control.key] ?: TouchAnalogSettings() }
        when (val input = control.input) {
            is PadInput.Key -> KeyHandler(input.code)
            PadInput.Dpad -> DirectionHandler(stick = false, analog)
            PadInput.Stick -> DirectionHandler(stick = true, analog)
        }
    }
    DisposableEffect(registry, handler) {
        registry.registerHandler(handler)
        onDispose { registry.unregisterHandler(handler) }
    }
    val shape = if (control.round) CircleShape else RoundedCornerShape(12.dp)
    Box(
        modifier = Modifier
            // A mirrored layout swaps the sides.
            .align(BiasAlignment(if (settings.mirrored) -control.x else control.x, control.y))
            .touchControlModifier(settings, control.key)
            .size(control.size)
            .onGloballyPositioned { registry.updateBounds(handler, it.boundsInRoot(), 0f) }
            .background(Color.White.copy(alpha = if (held) 0.45f else 0.15f), shape)
            .border(1.dp, Color.White.copy(alpha = 0.5f), shape),
        contentAlignment = Alignment.Center,
    ) {
        Text(control.label, color = Color.White, fontSize = 14.sp)
    }
}
