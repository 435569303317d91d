package app.controller

import android.view.InputDevice
import android.view.KeyEvent
import app.input.GameMenuShortcut

/**
 * The key combinations that can open the game menu on a device, in order of preference. A device
 * that is not a gamepad or joystick has none.
 */
internal class GameMenuShortcuts private constructor(private val shortcuts: List<GameMenuShortcut>) {

    fun list(): List<GameMenuShortcut> = shortcuts

    companion object {
        private val GAMEPAD_SHORTCUTS = listOf(
            GameMenuShortcut("Select + Start", setOf(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_START)),
            GameMenuShortcut("L1 + R1", setOf(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1)),
            GameMenuShortcut("L3 + R3", setOf(KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR)),
        )

        fun get(device: InputDevice): GameMenuShortcuts {
            val isPad = device.supportsSource(InputDevice.SOURCE_GAMEPAD) ||
                device.supportsSource(InputDevice.SOURCE_JOYSTICK)
            return GameMenuShortcuts(if (isPad) GAMEPAD_SHORTCUTS else emptyList())
        }
    }
}
