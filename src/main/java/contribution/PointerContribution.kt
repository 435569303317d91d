package contribution

import androidx.compose.ui.geometry.Offset
import buttons.ButtonIndex
import buttons.ButtonKey
import buttons.SimulatedButtonControl

/**
 * One frame of touch input: the key codes held, each stick's offset by index (1 left, 2 right)
 * and each cross/axis pair's direction by index (0 is the d-pad). Immutable; equal states compare
 * equal, so unchanged input is not sent twice.
 */
data class PointerContribution(
    val pressedKeys: Set<Int> = emptySet(),
    val sticks: Map<Int, Offset> = emptyMap(),
    val axes: Map<Int, Offset> = emptyMap(),
) {
    fun withButton(key: ButtonKey, pressed: Boolean): PointerContribution =
        copy(pressedKeys = if (pressed) pressedKeys + key.key else pressedKeys - key.key)

    fun withStick(stick: SimulatedButtonControl, offset: Offset): PointerContribution =
        copy(sticks = sticks + (stick.index to offset))

    fun withAxis(axis: ButtonIndex, direction: Offset): PointerContribution =
        copy(axes = axes + (axis.index to direction))

    fun isPressed(key: Int): Boolean = key in pressedKeys

    fun keyValue(key: Int): Boolean = isPressed(key)

    fun withKeyValue(key: Int, pressed: Boolean): PointerContribution = withButton(ButtonKey(key), pressed)

    /** The stick with this index, or null while it is not held. */
    fun buttonValue(index: Int): Offset? = sticks[index]

    fun withButtonValue(index: Int, offset: Offset?): PointerContribution =
        copy(sticks = if (offset == null) sticks - index else sticks + (index to offset))

    /** The cross/axis pair with this index, or null while it is not held. */
    fun axisValue(index: Int): Offset? = axes[index]

    fun withAxisValue(index: Int, direction: Offset?): PointerContribution =
        copy(axes = if (direction == null) axes - index else axes + (index to direction))
}
