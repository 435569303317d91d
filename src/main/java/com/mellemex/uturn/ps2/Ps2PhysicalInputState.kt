package com.mellemex.uturn.ps2

/**
 * Tracks the controls supplied by physical input devices so they can be released as a set.
 *
 * @property writeButton writes controller button state.
 * @property writeAxis writes controller axis state.
 */
class Ps2PhysicalInputState(
    private val writeButton: (Int, Int, Boolean) -> Unit,
    private val writeAxis: (Int, Int, Float) -> Unit,
) {
    /**
     * Held buttons keyed by (index, key). The linked set releases them in the order they were
     * pressed.
     */
    private val buttons = linkedSetOf<Pair<Int, Int>>()
    private val axes = linkedMapOf<Pair<Int, Int>, Float>()

    /** Returns false when the axis value did not change and no write was needed. */
    fun axis(
        index: Int,
        axis: Int,
        value: Float,
    ): Boolean {
        val key = index to axis
        if (axes[key] == value) return false
        axes[key] = value
        writeAxis(index, axis, value)
        return true
    }

    fun button(
        index: Int,
        key: Int,
        pressed: Boolean,
    ) {
        // Unlike axis, the write always happens, even when the state is unchanged.
        val control = index to key
        if (pressed) {
            buttons.add(control)
        } else {
            buttons.remove(control)
        }
        writeButton(index, key, pressed)
    }

    fun releaseAll() {
        buttons.forEach { (port, index) -> writeButton(port, index, false) }
        // Only non-zero axes get a zero write. Both collections are cleared after the writes.
        axes.filterValues { it != 0f }.forEach { (key, _) ->
            writeAxis(key.first, key.second, 0f)
        }
        buttons.clear()
        axes.clear()
    }
}
