/*
 * Entry points for the embedded PS2 core's stored settings and its running game session.
 * preferences prepares storage and runs the legacy settings migration before handing out the
 * preferences. Every settings write here goes through it, so keys are migrated before new values
 * land. applySettingsWrites turns typed string pairs into editor calls, and
 * refreshControllerSettings and resetDefaultSettings both feed it. The session queries read
 * Ps2GameSessionState.current and check whether NativeLibrary has an emulation thread.
 */
package com.mellemex.uturn.ps2

import android.content.Context
import android.content.SharedPreferences
import com.mellemex.uturn.ps2.internal.Ps2GameSessionState
import com.mellemex.uturn.ps2.internal.Ps2Preferences
import com.mellemex.uturn.ps2.internal.Ps2Storage
import java.io.File
import xyz.calvevia.android.NativeLibrary

object Ps2Embedded {
    /**
     * Storage is prepared and the migration applied before the preferences are returned, so
     * callers only ever see keys in the current layout.
     */
    fun preferences(context: Context): SharedPreferences {
        val appContext = context.applicationContext
        Ps2Storage.prepare(appContext)
        val prefs = Ps2Preferences.get(context)
        Ps2LegacySettingsMigration.migrateIfNeeded(prefs)
        return prefs
    }

    /**
     * Each entry maps a key to a pair of raw text and type tag. For example ("3","int") stores Int
     * 3. ("abc","int") fails toIntOrNull, so that key is left as it was rather than removed. For
     * "bool", any text other than a case-insensitive "true" stores false. "stringset" splits on
     * newlines and drops blank lines. An unknown tag stores the raw text as a String. A typed put
     * is preceded by remove, so a value of another type under the same key is replaced. apply()
     * persists asynchronously.
     */
    fun applySettingsWrites(context: Context, writes: Map<String, Pair<String, String>>) {
        // Returning early on an empty map also skips preferences(), so no storage preparation or
        // migration runs.
        if (writes.isEmpty()) return
        preferences(context).edit().run {
            writes.forEach { (key, value) ->
                val raw = value.first
                when (value.second) {
                    "bool" -> remove(key).putBoolean(key, raw.equals("true", ignoreCase = true))
                    "int" -> raw.toIntOrNull()?.let { remove(key).putInt(key, it) }
                    "float" -> raw.toFloatOrNull()?.let { remove(key).putFloat(key, it) }
                    "stringset" ->
                        remove(key).putStringSet(
                            key,
                            raw.split('\n').filter { it.isNotBlank() }.toSet(),
                        )
                    "remove" -> remove(key)
                    else -> remove(key).putString(key, raw)
                }
            }
            apply()
        }
    }

    /**
     * Only runs when an emulation thread exists, and any failure from the native apply is
     * swallowed.
     */
    fun applySettingsToRunningCore() {
        if (NativeLibrary.hasEmulationThread()) {
            runCatching { NativeLibrary.applySettings() }
        }
    }

    fun refreshControllerSettings(context: Context) {
        // A null result from the launcher means there is nothing controller-specific to write.
        Ps2Launcher.currentControllerSettings(context)?.let { writes ->
            applySettingsWrites(context, writes)
        }
    }

    /**
     * Controller settings are rewritten after the reset, so they sit on top of the freshly reset
     * defaults.
     */
    fun resetDefaultSettings(context: Context) {
        Ps2EmbeddedDefaultSettings.reset(context)
        refreshControllerSettings(context)
    }

    /**
     * False when there is no session. Otherwise a game counts as ready only with a non-blank
     * serial and a non-zero CRC.
     */
    fun isGameReady(): Boolean {
        return NativeLibrary.hasEmulationThread() &&
            Ps2GameSessionState.current?.let { it.serial.isNotBlank() && it.crc != 0 } == true
    }

    /**
     * Returns null when no session is recorded or no emulation thread is running. The file is
     * resolved against the native data directory.
     */
    fun stateFile(slot: Int): File? {
        val session = Ps2GameSessionState.current ?: return null
        if (!NativeLibrary.hasEmulationThread()) return null
        return session.stateFile(NativeLibrary.getDataDirectory(), slot)
    }

    /**
     * Copies the current session's serial, title, CRC and path into a SessionInfo, or returns null
     * when no session exists.
     */
    fun currentSession(): SessionInfo? =
        Ps2GameSessionState.current?.let { SessionInfo(it.serial, it.title, it.crc, it.path) }

    data class SessionInfo(val serial: String, val title: String, val crc: Int, val path: String?)
}
