package ps2.pointer

import androidx.compose.ui.geometry.Offset

/**
 * Receives one frame of PS2 touch input from Ps2PointerTracker.fillOutput: held key codes, the
 * d-pad direction and both stick offsets.
 */
interface PointerOutput {
    fun setButton(keyCode: Int)

    fun setDpad(direction: Offset)

    fun setLeftStick(offset: Offset)

    fun setRightStick(offset: Offset)
}
