/*
 * Decides which key events and input devices are routed to the PS2 pad.
 */
package com.mellemex.uturn.ps2

import android.view.InputDevice
import android.view.KeyEvent

internal fun acceptsPs2Key(
    keyCode: Int,
    sources: Int,
    registered: Boolean,
): Boolean {
    if (!registered || keyCode in intArrayOf(KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN)) {
        return false
    }
    // Back is refused only when the sources include every keyboard bit, so a gamepad's Back still
    // passes. Home, Power, volume keys and unregistered events are always refused.
    return keyCode != KeyEvent.KEYCODE_BACK || sources and InputDevice.SOURCE_KEYBOARD != InputDevice.SOURCE_KEYBOARD
}

internal fun isPs2InputDevice(
    sources: Int,
    virtual: Boolean,
): Boolean =
    !virtual && sources and (InputDevice.SOURCE_CLASS_BUTTON or InputDevice.SOURCE_CLASS_JOYSTICK) != 0
