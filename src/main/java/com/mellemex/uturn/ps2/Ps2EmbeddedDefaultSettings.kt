/*
 * Resets the embedded PS2 core to its defaults and then writes a fixed set of preference overrides
 * on top. reset calls the native default settings and default pad settings first, then writes the
 * overrides through Ps2Embedded.preferences, then flushes the settings backup. The override write
 * is synchronous and throws if it cannot be persisted.
 */
package com.mellemex.uturn.ps2

import android.content.Context
import android.content.SharedPreferences
import com.mellemex.uturn.ps2.internal.Ps2Storage
import xyz.calvevia.android.NativeLibrary

object Ps2EmbeddedDefaultSettings {
    /**
     * Only Boolean, Int, Float and String values are accepted, and any other type makes
     * applyOverrides throw. The two EE speedhack entries are String literals, so they are stored
     * with putString; writing them as Int literals would change the stored preference type.
     */
    internal val overrides: Map<String, Any> = mapOf(
        "TouchscreenController/View" to "analog_sticks",
        "TouchscreenController/AutoHideTime" to 15,
        "TouchscreenController/AutoHide" to true,
        "TouchscreenController/BindToRightStick" to false,
        "TouchscreenController/TouchGliding" to false,
        "EmuCore/EnableFastBoot" to false,
        "EmuCore/WarnAboutUnsafeSettings" to false,
        "EmuCore/Speedhacks/EECycleRate" to "-1",
        "EmuCore/Speedhacks/EECycleSkip" to "1",
        "EmuCore/GS/OsdShowMessages" to false,
        "EmuCore/GS/OsdShowIndicators" to false,
    )

    /**
     * Native defaults come first so that the override values written afterwards are the ones left
     * in preferences.
     */
    fun reset(context: Context) {
        NativeLibrary.setDefaultSettings(false)
        NativeLibrary.setDefaultPadSettings()
        applyOverrides(Ps2Embedded.preferences(context))
        Ps2Storage.flushSettingsBackup()
    }

    /**
     * Each key is removed before being put so that a stored value of a different type is replaced.
     * If error() fires for an unsupported type, the editor is never committed and nothing from
     * this pass is saved.
     */
    internal fun applyOverrides(preferences: SharedPreferences) {
        val editor = preferences.edit()
        for ((key, value) in overrides) {
            when (value) {
                is Boolean -> editor.remove(key).putBoolean(key, value)
                is Int -> editor.remove(key).putInt(key, value)
                is Float -> editor.remove(key).putFloat(key, value)
                is String -> editor.remove(key).putString(key, value)
                else -> error("Unsupported embedded PS2 default type for $key: ${value::class.java.name}")
            }
        }
        // commit() is synchronous, and a false result becomes an IllegalStateException from check.
        check(editor.commit()) { "Unable to persist embedded PS2 default settings" }
    }
}
