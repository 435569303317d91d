/*
 * Turns a stored key code into the short label shown for an input binding. Axis codes go to the
 * AxisCodes singleton, and code 0 shows as " - ". A fixed set of modifier and gamepad keys get
 * hand-written names. Every other code takes the last word of its KeyEvent constant name.
 */
package com.mellemex.uturn.app.shared.input

import android.view.KeyEvent
import app.input.axis.AxisCodes
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
@JvmInline
value class InputKey(val keyCode: Int) {
    fun keyLabel(): String {
        // Axis codes are checked first, so an axis code that matches a key below still gets its
        // axis label.
        if (AxisCodes.INSTANCE.isAxisCode(keyCode)) {
            return AxisCodes.INSTANCE.axisLabel(keyCode)
        }
        if (keyCode == 0) return " - "
        when (keyCode) {
            // These names are written out because the last-word rule would turn META_LEFT into
            // just "Left" and THUMBL into "Thumbl".
            KeyEvent.KEYCODE_META_LEFT -> return "Left Meta"
            KeyEvent.KEYCODE_META_RIGHT -> return "Right Meta"
            KeyEvent.KEYCODE_CTRL_LEFT -> return "Left Ctrl"
            KeyEvent.KEYCODE_CTRL_RIGHT -> return "Right Ctrl"
            KeyEvent.KEYCODE_ALT_LEFT -> return "Left Alt"
            KeyEvent.KEYCODE_ALT_RIGHT -> return "Right Alt"
            KeyEvent.KEYCODE_SHIFT_LEFT -> return "Left Shift"
            KeyEvent.KEYCODE_SHIFT_RIGHT -> return "Right Shift"
            KeyEvent.KEYCODE_BUTTON_MODE -> return "Options"
            KeyEvent.KEYCODE_BUTTON_THUMBL -> return "L3"
            KeyEvent.KEYCODE_BUTTON_THUMBR -> return "R3"
            else -> {}
        }

        // Otherwise use the last word of the KeyEvent constant name, capitalized
        val friendlyKeyCodeName = KeyEvent.keyCodeToString(keyCode)
        // split always returns at least one element, so last() cannot throw; for example,
        // KEYCODE_DPAD_UP gives "UP", which becomes "Up".
        val segments = friendlyKeyCodeName.split("_")
        val lastSegmentRaw = segments.last().lowercase()
        val lastSegmentFormatted = if (lastSegmentRaw.isNotEmpty()) {
            // The fixed locale keeps the capitalized label the same whatever the device language
            // is.
            lastSegmentRaw[0].toString().uppercase(Locale.ENGLISH) + lastSegmentRaw.substring(1)
        } else ""
        return lastSegmentFormatted
    }

    companion object {
        /** The key a stored binding code stands for. */
        fun normalize(storageCode: Int): InputKey = InputKey(storageCode)

        fun keyLabel(key: InputKey): String = key.keyLabel()
    }
}
