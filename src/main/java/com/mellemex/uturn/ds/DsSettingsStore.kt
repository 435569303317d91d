/*
 * Persists DsEngineSettings for either the global profile or one game. Scalar options go into a
 * private SharedPreferences file, and screen layouts go to a DsLayoutStore. On load, layout keys
 * still found in preferences are moved into the layout store and then removed from preferences. A
 * game layout wins over the global one and selects GAME scope. On save, the settings' layoutScope
 * decides whether the layout goes to the game or the global store. The same editor pass also
 * writes the scalar options and strips obsolete keys.
 */
package com.mellemex.uturn.ds

import android.content.Context
import android.content.SharedPreferences
import app.ds.emulator.DsCustomScreenLayout
import app.ds.emulator.LayoutMode
import app.ds.emulator.PaperRect
import app.storage3.StorageManager2
import java.util.Locale

class DsSettingsStore(
    context: Context,
    private val gameKey: String?,
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("uturn_ds_engine_settings_v1", Context.MODE_PRIVATE)
    /**
     * Null when there is no game key or it normalizes to nothing. For "My Game!" the prefix is
     * "game_my_game_".
     */
    private val keyPrefix = gameKey?.let { normalizeKey(it) }?.let { "game_${it}_" }
    private val layoutStore = DsLayoutStore(StorageManager2(context.applicationContext).settingsDirectory(), gameKey)

    fun loadSettings(): DsEngineSettings {
        val settings = DsEngineSettings(
            frameskipType = prefs.getInt("frameskip_type", 0),
            frameskipValue = prefs.getInt("frameskip_value", 4),
            safeFrameskip = prefs.getBoolean("safe_frameskip", false),
            soundEnabled = prefs.getBoolean("sound_enabled", true),
            audioLatency = prefs.getInt("audio_latency", 3),
            audioVolume = prefs.getInt("audio_volume", 100),
            cheatsEnabled = prefs.getBoolean("cheats_enabled", true),
            threaded3d = prefs.getBoolean("threaded_3d", false),
            workerThreads = prefs.getInt("worker_threads", recommendedWorkerThreads()),
            highResolution3d = prefs.getBoolean("high_resolution_3d", false),
            use16BitRendering = prefs.getBoolean("use_16_bit_rendering", false),
            disableEdgeMarking = prefs.getBoolean("disable_edge_marking", false),
            keepMainScreenOnTop = prefs.getBoolean("keep_main_screen_on_top", false),
            slot2Type = prefs.getInt("slot_2_type", 1),
            useSystemTime = prefs.getBoolean("use_system_time", false),
            backupInSaveStates = prefs.getBoolean("backup_in_save_states", true),
            ignoreGamecardLimit = prefs.getBoolean("ignore_gamecard_limit", false),
            autoTrim = prefs.getBoolean("auto_trim", true),
            rawSaveFormat = prefs.getBoolean("raw_save_format", false),
        )
        // When no global layout file exists, the unprefixed preference keys are read and written
        // to the store. The read profile is used even if that write does not succeed.
        val globalLayout = layoutStore.loadGlobalLayout() ?: readLayoutProfile("").also(layoutStore::saveGlobalLayout)
        // Prefixed game keys are read only when that game's override flag is set, so stray
        // prefixed keys without the flag are ignored.
        val legacyGameLayout = keyPrefix?.takeIf { prefix -> prefs.getBoolean(prefix + LAYOUT_OVERRIDE_KEY, false) }?.let { prefix -> readLayoutProfile(prefix) }
        // A migrated game layout counts only if saving it reports success. On failure gameLayout
        // stays null, the global layout is used, and the legacy keys survive for the next load.
        val gameLayout = layoutStore.loadGameLayout() ?: legacyGameLayout?.takeIf { layout ->
            layoutStore.saveGameLayout(layout)
        }
        // Runs on every load unless a legacy game layout failed to migrate, so legacy layout keys
        // disappear after the first successful migration.
        if (legacyGameLayout == null || gameLayout != null) resetLayoutOverrides()
        // The scope returned tells the caller which store this layout came from, and saveSettings
        // uses it to decide where to write.
        return (gameLayout ?: globalLayout).applyToSettings(
            settings,
            if (gameLayout != null) LayoutMode.GAME else LayoutMode.GLOBAL,
        )
    }

    fun saveSettings(settings: DsEngineSettings) {
        val layout = DsStoredScreenLayout.fromSettings(settings)
        // GAME scope without a game key takes the global branch. check throws
        // IllegalStateException when the game save returns false.
        if (gameKey != null && settings.layoutScope == LayoutMode.GAME) {
            check(layoutStore.saveGameLayout(layout)) { "A game key is required to save a per-game DS screen layout" }
        } else {
            layoutStore.saveGlobalLayout(layout)
            // Saving globally deletes the game file, so this game afterwards falls back to the
            // global layout.
            layoutStore.deleteGameFile()
        }
        // Layout values are not written here: they went to layoutStore above, and the old layout
        // keys are removed in the same edit.
        val editor = prefs.edit()
            .putInt("frameskip_type", settings.frameskipType)
            .putInt("frameskip_value", settings.frameskipValue)
            .putBoolean("safe_frameskip", settings.safeFrameskip)
            .putBoolean("sound_enabled", settings.soundEnabled)
            .putInt("audio_latency", settings.audioLatency)
            .putInt("audio_volume", settings.audioVolume)
            .remove("microphone_enabled")
            .remove("autosave_mode")
            .putRemovedLayoutKeysBase()
            .putBoolean("cheats_enabled", settings.cheatsEnabled)
            .putBoolean("threaded_3d", settings.threaded3d)
            .putInt("worker_threads", settings.workerThreads)
            .putBoolean("high_resolution_3d", settings.highResolution3d)
            .putBoolean("use_16_bit_rendering", settings.use16BitRendering)
            .putBoolean("disable_edge_marking", settings.disableEdgeMarking)
            .putBoolean("keep_main_screen_on_top", settings.keepMainScreenOnTop)
            .putInt("slot_2_type", settings.slot2Type)
            .putBoolean("use_system_time", settings.useSystemTime)
            .putBoolean("backup_in_save_states", settings.backupInSaveStates)
            .putBoolean("ignore_gamecard_limit", settings.ignoreGamecardLimit)
            .putBoolean("auto_trim", settings.autoTrim)
            .putBoolean("raw_save_format", settings.rawSaveFormat)
            .removeByPrefix("")
        keyPrefix?.let { editor.remove(it + LAYOUT_OVERRIDE_KEY).removeByPrefix(it) }
        // apply commits to the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    /**
     * Clears only preference keys, both unprefixed and this game's prefixed ones. Files in the
     * layout store are left as they are.
     */
    fun resetLayoutOverrides() {
        val editor = prefs.edit().removeByPrefix("").putRemovedLayoutKeysBase()
        keyPrefix?.let { editor.remove(it + LAYOUT_OVERRIDE_KEY).removeByPrefix(it) }
        editor.apply()
    }

    private fun readLayoutProfile(prefix: String): DsStoredScreenLayout =
        DsStoredScreenLayout(
            screenLayout = prefs.getInt(prefix + "screen_layout", 0),
            customPortraitLayout = readCustomLayout(prefix, "portrait"),
            customLandscapeLayout = readCustomLayout(prefix, "landscape"),
            orientation = DsOrientation.fromStorageValue(prefs.getString(prefix + "orientation", null)),
        )

    private fun readCustomLayout(prefix: String, orientationKey: String): DsCustomScreenLayout? {
        // Without the enabled flag the orientation has no custom layout, whatever coordinate keys
        // remain.
        if (!prefs.getBoolean(prefix + "custom_${orientationKey}_enabled", false)) return null
        return DsCustomScreenLayout(
            readTouchArea(prefix, orientationKey, "top", 0.25f),
            readTouchArea(prefix, orientationKey, "bottom", 0.58f),
        )
    }

    private fun readTouchArea(prefix: String, orientationKey: String, screenKey: String, height: Float): PaperRect =
        PaperRect(
            prefs.getFloat(prefix + "custom_${orientationKey}_${screenKey}_x", 0.5f),
            prefs.getFloat(prefix + "custom_${orientationKey}_${screenKey}_y", height),
            prefs.getFloat(prefix + "custom_${orientationKey}_${screenKey}_w", 0.9f),
        )

    /**
     * Removes exactly the 16 keys readLayoutProfile can read for a prefix: screen_layout,
     * orientation, and per orientation one flag plus x, y and w for top and bottom.
     */
    private fun SharedPreferences.Editor.removeByPrefix(prefix: String): SharedPreferences.Editor {
        remove(prefix + "screen_layout")
        remove(prefix + "orientation")
        listOf("portrait", "landscape").forEach { orientation ->
            remove(prefix + "custom_${orientation}_enabled")
            listOf("top", "bottom").forEach { screen ->
                listOf("x", "y", "w").forEach { value -> remove(prefix + "custom_${orientation}_${screen}_$value") }
            }
        }
        return this
    }

    // Removes the older, orientation-independent custom layout keys.
    private fun SharedPreferences.Editor.putRemovedLayoutKeysBase(): SharedPreferences.Editor {
        remove("custom_screen_layout_enabled")
        listOf("top", "bottom").forEach { screen ->
            remove("custom_${screen}_center_x")
            remove("custom_${screen}_center_y")
            remove("custom_${screen}_width")
        }
        return this
    }

    companion object {
        /**
         * Maps the core count to 1, 2 or 3 threads; 8 cores still give 3, although packBits would
         * accept up to 8.
         */
        fun recommendedWorkerThreads(): Int = when (Runtime.getRuntime().availableProcessors()) {
            1 -> 1
            2, 3 -> 2
            else -> 3
        }

        /**
         * Runs of characters outside a-z and 0-9 become one underscore, edge underscores are
         * dropped, and the result is cut to 64 characters. A key with no letters or digits yields
         * null, so that game gets no prefix.
         */
        private fun normalizeKey(key: String): String? =
            key.trim().lowercase(Locale.ROOT)
                .replace(Regex("[^a-z0-9]+"), "_")
                .trim('_')
                .take(64)
                .ifBlank { null }

        /**
         * Appended to keyPrefix, giving for example "game_my_game_layout_override".
         */
        private const val LAYOUT_OVERRIDE_KEY = "layout_override"
    }
}
