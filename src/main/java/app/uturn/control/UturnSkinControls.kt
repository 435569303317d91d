package app.uturn.control

import analog.AnalogConfig
import analog.AnalogMode
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import controls.faceButtons.DirectionHandler
import controls.faceButtons.MenuSection
import controls.faceButtons.RadialControlFrame
import controls.faceButtons.handlerModifier
import pointer.PointerHandlerRegistry
import selletra.SkinControlStyle

/*
 * The pad controls a touch skin (selletra.SelleTraOverlay) places: the skin draws each control's
 * image through content, the control sends its input at the stored [scale].
 */

/** A skin button sending key [controlName]; [content] is told whether it is pressed. */
@Composable
fun PointerHandlerRegistry.UturnControlButton(
    modifier: Modifier,
    controlName: Int,
    scale: Float,
    style: SkinControlStyle,
    content: @Composable (Boolean) -> Unit,
) {
    MenuSection(modifier.scale(scale), controlName, true, 1f, {}, content)
}

/** A skin d-pad on axis [controlName]; [content] gets the held direction (Unspecified while untouched). */
@Composable
fun PointerHandlerRegistry.UturnControlDpad(
    modifier: Modifier,
    controlName: Int,
    scale: Float,
    style: SkinControlStyle,
    content: @Composable (Offset) -> Unit,
) {
    RadialControlFrame(modifier.scale(scale), controlName, enabled = true, active = true, alpha = 1f, background = {}, foreground = content)
}

/** A skin stick sending stick [controlName] as [config] says (from its centre unless [floating]); [content] is told whether it is held. */
@Composable
fun PointerHandlerRegistry.UturnControlAnalog(
    modifier: Modifier,
    controlName: Int,
    floating: Boolean,
    scale: Float,
    config: AnalogConfig,
    style: SkinControlStyle,
    content: @Composable (Boolean) -> Unit,
) {
    val current = rememberUpdatedState(if (floating) config else config.copy(mode = AnalogMode.FIXED))
    val handler = remember(controlName) { DirectionHandler(controlName) { current.value } }
    val held = stateHolder.value.buttonValue(controlName) != null
    Box(handlerModifier(modifier.scale(scale), handler, true), contentAlignment = Alignment.Center) {
        content(held)
    }
}
