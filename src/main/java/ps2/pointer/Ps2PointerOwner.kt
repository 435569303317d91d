/*
 * Records what a tracked pointer is bound to: a named control, the touch surface with its start
 * point, or nothing.
 */
package ps2.pointer

import androidx.compose.ui.geometry.Offset

sealed interface Ps2PointerOwner {
    data class Control(
        val controlKey: String,
        val stickClick: Boolean,
        val origin: Offset,
    ) : Ps2PointerOwner

    data class Surface(
        val origin: Offset,
    ) : Ps2PointerOwner

    data object Ignored : Ps2PointerOwner
}
