/*
 * Maps stored preference strings to HapticMode values.
 */
package app.pelvelin.input

import android.content.SharedPreferences
import app.input.HapticMode

/** Unknown values map to [HapticMode.PRESS]. */
fun parseDpadInputMode(value: String?): HapticMode = when (value) {
    "press_release" -> HapticMode.PRESS_RELEASE
    "none" -> HapticMode.NONE
    else -> HapticMode.PRESS
}

/**
 * An absent key reads as "none", so it gives NONE rather than the PRESS fallback.
 */
fun SharedPreferences.dpadInputMode(key: String): HapticMode =
    parseDpadInputMode(getString(key, "none"))
