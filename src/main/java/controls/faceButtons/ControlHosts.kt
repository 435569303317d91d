package controls.faceButtons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import buttons.ButtonKey
import gesture.PointerInputHandler
import pointer.PointerHandlerRegistry

/** Registers [handler] with the pad while [enabled], and gives it the bounds of what [modifier] lays out. */
@Composable
internal fun PointerHandlerRegistry.handlerModifier(modifier: Modifier, handler: PointerInputHandler, enabled: Boolean): Modifier {
    val registry = this
    DisposableEffect(registry, handler, enabled) {
        if (enabled) registry.registerHandler(handler)
        onDispose { if (enabled) registry.unregisterHandler(handler) }
    }
    return modifier.onGloballyPositioned { if (enabled) registry.updateBounds(handler, it.boundsInRoot(), 0f) }
}

/**
 * A pad button sending key [index] while touched (when [enabled]), drawn at [alpha]: [preview]
 * under [content], both told whether it is pressed.
 */
context(registry: PointerHandlerRegistry)
@Composable
fun MenuSection(
    modifier: Modifier,
    index: Int,
    enabled: Boolean,
    alpha: Float,
    preview: @Composable (Boolean) -> Unit,
    content: @Composable (Boolean) -> Unit,
) {
    val handler = remember(index) { ButtonHandler(index) }
    val pressed = enabled && registry.stateHolder.value.isPressed(index)
    Box(registry.handlerModifier(modifier, handler, enabled).alpha(alpha), contentAlignment = Alignment.Center) {
        preview(pressed)
        content(pressed)
    }
}

/**
 * The cross on axis [axis]: touched (when [enabled]) it sends the direction; drawn at
 * [alpha], [background] under [foreground], which gets the held direction (Unspecified while
 * untouched or when not [active]).
 */
context(registry: PointerHandlerRegistry)
@Composable
fun RadialControlFrame(
    modifier: Modifier,
    axis: Int,
    enabled: Boolean,
    active: Boolean,
    alpha: Float,
    background: @Composable () -> Unit,
    foreground: @Composable (Offset) -> Unit,
) {
    val handler = remember(axis) { DirectionHandler(axis) }
    val direction = registry.stateHolder.value.axisValue(axis)
    Box(registry.handlerModifier(modifier, handler, enabled).alpha(alpha), contentAlignment = Alignment.Center) {
        background()
        foreground(if (active && direction != null) direction else Offset.Unspecified)
    }
}

/** A layout's overlay button sending key [id] while touched (when [enabled]): [background] under [foreground]. */
context(registry: PointerHandlerRegistry)
@Composable
fun FaceButton(
    modifier: Modifier,
    id: ButtonKey,
    enabled: Boolean,
    background: @Composable (Boolean) -> Unit,
    foreground: @Composable (Boolean) -> Unit,
) = MenuSection(modifier, id.key, enabled, 1f, background, foreground)
