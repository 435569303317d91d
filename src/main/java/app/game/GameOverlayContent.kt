package app.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.layoutId
import app.uturn.control.composableAs
import com.mellemex.touchinput.radial.settings.RadialSettings
import pointer.PointerHandlerRegistry

/** Writes the game view's bounds in the root into [layoutState] each time it is placed. */
class LayoutStateCallback(private val layoutState: MutableState<Any?>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        layoutState.value = coordinates.boundsInRoot()
    }
}

/**
 * The game screen's two pads ([leftPad], [rightPad], swapped when [settings] says so) in the
 * "leftPad" and "rightPad" slots on [registry], scaled by [scale], as [GameLayoutContent] places them.
 */
@Composable
fun GameOverlayContent(
    settings: RadialSettings,
    leftPad: Function<*>,
    rightPad: Function<*>,
    registry: PointerHandlerRegistry?,
    scale: State<Float>,
) {
    if (registry == null) return
    val pads = listOf(leftPad, rightPad).map { composableAs<@Composable (PointerHandlerRegistry, Modifier, RadialSettings) -> Unit>(it) }
    val (first, second) = if (settings.swapPads) pads.reversed() else pads
    first(registry, Modifier.layoutId("leftPad").scale(scale.value), settings)
    second(registry, Modifier.layoutId("rightPad").scale(scale.value), settings)
}
