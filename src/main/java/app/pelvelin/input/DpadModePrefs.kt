package app.pelvelin.input

import android.content.SharedPreferences
import settings.DpadInputMode

/** Unknown values map to [DpadInputMode.PRESS]. */
fun parseDpadInputMode(value: String?): DpadInputMode = when (value) {
    "press_release" -> DpadInputMode.PRESS_RELEASE
    "none" -> DpadInputMode.NONE
    else -> DpadInputMode.PRESS
}

/**
 * A missing key gives NONE, but an unknown stored string gives PRESS.
 */
fun SharedPreferences.dpadInputMode(key: String): DpadInputMode =
    parseDpadInputMode(getString(key, "none"))
