package input

import androidx.compose.ui.geometry.Offset

/** One change of the touch pad's state: a key pressed or released, a d-pad or a stick moved. */
sealed interface InputEvent {
    data class KeyEvent(val code: Int, val pressed: Boolean) : InputEvent

    data class DpadEvent(val index: Int, val offset: Offset) : InputEvent

    data class StickEvent(val stickIndex: Int, val offset: Offset) : InputEvent
}
