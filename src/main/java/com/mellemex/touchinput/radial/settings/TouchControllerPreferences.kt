package com.mellemex.touchinput.radial.settings

import android.content.SharedPreferences

/** The app preferences touch settings read; installed once by TouchProfileModule. */
object TouchControllerPreferences {
    private const val KEY_TOUCH_ENABLED = "touch_controls_enabled"

    @Volatile
    private var preferences: SharedPreferences? = null

    fun install(sharedPreferences: SharedPreferences) {
        preferences = sharedPreferences
    }

    fun isTouchEnabled(): Boolean = preferences?.getBoolean(KEY_TOUCH_ENABLED, true) ?: true
}
