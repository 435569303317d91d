/*
 * Maps a stored preference string to a touch runtime mode, with a separate key for each of three
 * runtimes.
 */
package app.launch2

import android.content.SharedPreferences
import pointer.TouchRuntimeMode

object TouchRuntimeStore {
    fun getLibretroMode(preferences: SharedPreferences): TouchRuntimeMode = readMode(preferences, "touch_runtime_libretro")

    fun getPelvelinMode(preferences: SharedPreferences): TouchRuntimeMode = readMode(preferences, "touch_runtime_pelvelin")

    fun getPs2Mode(preferences: SharedPreferences): TouchRuntimeMode = readMode(preferences, "touch_runtime_ps2")

    /**
     * A missing key falls back to low_latency. Any value other than legacy or shadow, including
     * null, also yields LOW_LATENCY.
     */
    fun readMode(preferences: SharedPreferences, key: String): TouchRuntimeMode {
        return when (preferences.getString(key, "low_latency")) {
            "legacy" -> TouchRuntimeMode.LEGACY
            "shadow" -> TouchRuntimeMode.SHADOW
            else -> TouchRuntimeMode.LOW_LATENCY
        }
    }
}
