/*
 * Upgrades stored PS2 settings once, up to contract version 2, tracked by an integer marker. It
 * reads a snapshot of all preferences, then in one editor applies the version-1 steps only when
 * starting below 1, followed by the version-2 steps. The marker is written in the same synchronous
 * commit. Checks read the snapshot, so edits made earlier in the same pass do not affect later
 * checks.
 */
package com.mellemex.uturn.ps2

import android.content.SharedPreferences
import java.util.Locale

object Ps2LegacySettingsMigration {
    /**
     * A missing marker reads as 0, meaning no migration has run yet.
     */
    const val MARKER = "Uturn/PluginSettingsContractVersion"
    const val VERSION = 2

    fun migrateIfNeeded(preferences: SharedPreferences) {
        val version = preferences.getInt(MARKER, 0)
        if (version >= VERSION) return
        // The snapshot is taken before any edits, so the copySetting checks below see the original
        // values.
        val settings = preferences.all
        preferences.edit().run {
            if (version < 1) {
                copySetting(settings, this, "EmuCore/GS/interlace", "EmuCore/GS/deinterlace_mode")
                copySetting(settings, this, "", "")
                // true or "true" becomes "1", and false or "false" becomes "0". Any other value
                // returns null, so the target is not written, but the source key is still removed.
                copySetting(settings, this, "EmuCore/GS/BilinearFiltering", "EmuCore/GS/linear_present_mode") {
                    when {
                        it == true || it == "true" -> "1"
                        it == false || it == "false" -> "0"
                        else -> null
                    }
                }
                // The value is inverted: true becomes false for the new key, "false" becomes true,
                // and an unparseable string is dropped.
                copySetting(settings, this, "EmuCore/GS/ThreadedPresentation", "EmuCore/GS/DisableThreadedPresentation") {
                    when (it) {
                        is Boolean -> !it
                        is String -> it.toBooleanStrictOrNull()?.not()
                        else -> null
                    }
                }
                copySetting(settings, this, "EmuCore/GS/TextureBarriersOverride", "EmuCore/GS/OverrideTextureBarriers")
                copySetting(settings, this, "EmuCore/GS/GeometryShaderOverride", "EmuCore/GS/OverrideGeometryShaders")
                copySetting(settings, this, "EmuCore/GS/disable_framebuffer_fetch", "EmuCore/GS/DisableFramebufferFetch")
                remove("EmuCore/GS/HWDisableReadbacks")
                (settings["EmuCore/GS/upscale_multiplier"] as? String)?.toFloatOrNull()?.let {
                    putString("EmuCore/GS/upscale_multiplier", "".format(Locale.US, it))
                }
                // Only a stored string "3" is removed; other values are kept.
                if (settings["EmuCore/GS/UserHacks_TriFilter"] as? String == "3") {
                    remove("EmuCore/GS/UserHacks_TriFilter")
                }
            }
            // Always true here because of the early return, so these steps run when starting from
            // either 0 or 1.
            if (version < VERSION) {
                val legacyRenderer = settings["EmuCore/GS/Renderer"]
                // Any renderer value other than "12" or "13", including a missing one, is replaced
                // with "12".
                if (legacyRenderer != "12" && legacyRenderer != "13") {
                    putString("EmuCore/GS/Renderer", "12")
                }
                listOf(
                    "EmuCore/GS/Crop",
                    "EmuCore/GS/CropLeft",
                    "EmuCore/GS/CropTop",
                    "EmuCore/GS/CropRight",
                    "EmuCore/GS/CropBottom",
                    "EmuCore/GS/StretchY",
                ).forEach(::remove)
                putBoolean("EmuCore/Speedhacks/fastCDVD", false)
            }
            // The marker goes in the same commit as the changes, so a failed commit leaves the old
            // version and the migration runs again. A false commit throws.
            check(putInt(MARKER, VERSION).commit()) {
                "Unable to persist embedded PS2 settings migration"
            }
        }
    }

    /**
     * When the source is missing or null, nothing is done and no key is removed. When the target
     * already exists in the snapshot, it is kept and only the source is removed. When the
     * transform returns null or an unsupported type, such as a string set, the target is not
     * written but the source is still removed. For example, Int 3 under interlace with no
     * deinterlace_mode stores Int 3 under deinterlace_mode and removes interlace.
     */
    private fun copySetting(
        settings: Map<String, Any?>,
        editor: SharedPreferences.Editor,
        sourceKey: String,
        targetKey: String,
        transform: (Any) -> Any? = { it },
    ) {
        val rawValue = settings[sourceKey] ?: return
        if (!settings.containsKey(targetKey)) {
            when (val value = transform(rawValue)) {
                is Boolean -> editor.putBoolean(targetKey, value)
                is Int -> editor.putInt(targetKey, value)
                is Float -> editor.putFloat(targetKey, value)
                is String -> editor.putString(targetKey, value)
            }
        }
        editor.remove(sourceKey)
    }
}
