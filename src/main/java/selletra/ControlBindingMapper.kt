/*
 * Translates skin binding strings into input targets: key codes for buttons and actions, stick
 * controls for analog sticks, button indices for dpad-style pads, and display names for controls.
 * Some action bindings map to negative key codes outside Android's own range, while fast_forward
 * uses the platform media key. Face buttons from different consoles share the A, B, X and Y key
 * codes, so several bindings can map to one key. toKeyName reuses toKeyCode for face buttons, so
 * the two tables must stay in step. Every function returns null for an unknown binding.
 */
package selletra

import android.view.KeyEvent
import app.touch.FaceControlKeys
import buttons.ButtonIndex
import buttons.ButtonKey
import buttons.SimulatedButtonControl

/**
 * Maps skin binding IDs for face/system actions, stick targets and dpad-like controls.
 */
fun toKeyCode(binding: String): ButtonKey? = when (binding) {
    "quick_save_slot_0" -> ButtonKey(-10004)
    "quick_load_slot_0" -> ButtonKey(-10005)
    "fast_forward_button" -> ButtonKey(-10006)
    "fast_forward" -> ButtonKey(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)

    "button_a" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_A)
    "button_b" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_B)
    "button_x" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_X)
    "button_y" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_Y)

    "psx_cross" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_B)
    "psx_square" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_Y)
    "psx_triangle" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_X)
    "psx_circle" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_A)

    "n64_a" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_B)
    "n64_b" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_Y)
    "n64_z" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_L2)

    "genesis_a" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_Y)
    "genesis_b" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_B)
    "genesis_c" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_A)
    "genesis_x" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_L1)
    "genesis_y" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_X)
    "genesis_z" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_R1)

    "l1" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_L1)
    "l2" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_L2)
    "l3" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_THUMBL)
    "r1" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_R1)
    "r2" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_R2)
    "r3" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_THUMBR)

    "start" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_START)
    "select" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_SELECT)
    "menu" -> ButtonKey(KeyEvent.KEYCODE_BUTTON_MODE)
    else -> null
}

/**
 * Only "left_stick" and "right_stick" match, giving control 1 and 2. Dpad bindings and any other
 * string return null.
 */
fun stickFor(binding: String): SimulatedButtonControl? = when (binding) {
    "left_stick" -> SimulatedButtonControl(1)
    "right_stick" -> SimulatedButtonControl(2)
    else -> null
}

/**
 * Only "dpad" and "n64_cpad" match, giving index 0 and 2. Any other binding returns null.
 */
fun dpadFor(binding: String): ButtonIndex? = when (binding) {
    "dpad" -> ButtonIndex(0)
    "n64_cpad" -> ButtonIndex(2)
    else -> null
}

/**
 * Checks the control's type first, then its binding, so a binding under the wrong type gives null:
 * type "analog" with binding "dpad" returns null. Named bindings such as start or l1 get fixed
 * names, and both fast-forward bindings give "FAST_FORWARD". Other action or button bindings go
 * through toKeyCode and FaceControlKeys.faceKey. For example, "psx_cross" maps to
 * KEYCODE_BUTTON_B, and that code is then passed to faceKey.
 */
fun toKeyName(control: SelleTraControl): String? = when (control.type) {
    "action", "button" -> when (control.binding) {
        "fast_forward_button" -> "FAST_FORWARD"
        "select" -> "SELECT"
        "fast_forward" -> "FAST_FORWARD"
        "l1" -> "L1"
        "l2" -> "L2"
        "l3" -> "L3"
        "r1" -> "R1"
        "r2" -> "R2"
        "r3" -> "R3"
        "menu" -> "MENU"
        "start" -> "START"
        else -> toKeyCode(control.binding)?.let { FaceControlKeys.faceKey(it.key) }
    }
    "dpad" -> when (control.binding) {
        "dpad" -> "DPAD"
        "n64_cpad" -> "RIGHT_STICK"
        else -> null
    }
    "analog" -> when (control.binding) {
        "left_stick" -> "LEFT_STICK"
        "right_stick" -> "RIGHT_STICK"
        else -> null
    }
    else -> null
}
