package ps2.pointer

import androidx.compose.ui.geometry.Offset
import geometry.PackedMath

/**
 * One frame of the tracker's output for RadialControllerSync: which of Ps2ControlMap's button
 * codes are held (by their index there) and the d-pad (axis 0) and sticks (axes 1, 2), packed.
 */
internal class ControlState : PointerOutput {
    private val buttonKeyCodes = Ps2ControlMap.getButtonKeyCodes()
    private val pressed = BooleanArray(buttonKeyCodes.size)
    private var dpad = Offset.Zero
    private var leftStick = Offset.Zero
    private var rightStick = Offset.Zero

    fun clear() {
        pressed.fill(false)
        dpad = Offset.Zero
        leftStick = Offset.Zero
        rightStick = Offset.Zero
    }

    fun isPressed(index: Int): Boolean = pressed[index]

    fun axis0(): Long = PackedMath.pack(dpad)

    fun axis1(): Long = PackedMath.pack(leftStick)

    fun axis2(): Long = PackedMath.pack(rightStick)

    override fun setButton(keyCode: Int) {
        val index = buttonKeyCodes.indexOf(keyCode)
        if (index >= 0) pressed[index] = true
    }

    override fun setDpad(direction: Offset) {
        dpad = direction
    }

    override fun setLeftStick(offset: Offset) {
        leftStick = offset
    }

    override fun setRightStick(offset: Offset) {
        rightStick = offset
    }
}
