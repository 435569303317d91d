package app.controllers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mellemex.touchinput.radial.settings.panelsFor
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import pointer.PointerHandlerRegistry

/** A pad drawn over the game: the controls of one side of a layout. */
typealias PadHandler = @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit

/** The game screen's touch controller: its id, whether touch controls are on, and its two pads. */
data class TouchControllerEntry(
    val id: TouchControllerID,
    val label: String,
    val touchEnabled: Boolean,
    val handlers: Handlers,
) {
    /** The left ([primary]) and right ([secondary]) pads of the controller's layout. */
    data class Handlers(val primary: PadHandler, val secondary: PadHandler)

    companion object {
        fun of(id: TouchControllerID, touchEnabled: Boolean): TouchControllerEntry =
            TouchControllerID.panelsFor(id).let { (left, right) -> TouchControllerEntry(id, id.name, touchEnabled, Handlers(left, right)) }
    }
}
