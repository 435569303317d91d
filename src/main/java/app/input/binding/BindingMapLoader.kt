/*
 * Builds a map from setting path to a (value, type tag) pair, starting from the gamepad settings,
 * then moves the pause hotkey entry to the pause menu hotkey and adds a haptic feedback flag.
 */
package app.input.binding

import android.content.Context
import preferences.SharedPreferencesProvider
import app.query2.ResourceIds

object BindingMapLoader {
    fun loadBindingMap(context: Context): Map<String, Pair<String, String>> {
        // If building the settings throws, an empty map is used, so the result still holds the
        // three forced entries.
        val guestControls = runCatching { GamepadBindings.instance.buildSettings(context) }
            .getOrElse { emptyMap() }
        val bindings = guestControls.toMutableMap()
        // The old pause hotkey binding is cleared and carried over to the pause menu hotkey.
        val legacyQuitBinding = bindings.remove("Hotkeys/TogglePause")
        bindings["Hotkeys/TogglePause"] = "" to "remove"
        // Only a "stringset" entry carries over. For example, ("Start", "stringset") becomes the
        // OpenPauseMenu value, while any other type or a missing key yields ("", "remove").
        bindings["Hotkeys/OpenPauseMenu"] = legacyQuitBinding
            ?.takeIf { it.second == "stringset" }
            ?.let { it.first to "stringset" }
            ?: ("" to "remove")
        val guestHapticFeedback = (SharedPreferencesProvider.getPreferences(context)
            .getString(context.getString(ResourceIds.hapticFeedbackKey), "none") ?: "none") != "none"
        bindings["TouchscreenController/HapticFeedback"] = guestHapticFeedback.toString() to "bool"
        return bindings
    }
}
