/*
 * Describes a named set of key codes that opens the game menu, and finds one in the list
 * GameMenuShortcuts.get returns for an input device.
 */
package app.input

import android.view.InputDevice
import app.controller.GameMenuShortcuts

internal data class GameMenuShortcut(
    val name: String,
    val keys: Set<Int>,
) {
    companion object {
        /**
         * Matches the name exactly. Returns null when no listed shortcut has that name, or the
         * first one when several do.
         */
        fun findShortcutByName(
            device: InputDevice,
            name: String,
        ): GameMenuShortcut? = GameMenuShortcuts
            .get(device)
            .list()
            .firstOrNull { it.name == name }

        // First shortcut whose keys are all present on the device.
        fun findSupportedShortcut(device: InputDevice): GameMenuShortcut? = GameMenuShortcuts
            .get(device)
            .list()
            .firstOrNull { shortcut ->
                device
                    .hasKeys(*shortcut.keys.toIntArray())
                    .all { it }
            }
    }
}
