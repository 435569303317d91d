/*
 * Holds the four layout choices that DsLayoutStore persists and copies them between
 * DsEngineSettings and storage.
 */
package com.mellemex.uturn.ds

import app.ds.emulator.DsCustomScreenLayout
import app.ds.emulator.LayoutMode

internal data class DsStoredScreenLayout(
    val screenLayout: Int,
    val customPortraitLayout: DsCustomScreenLayout?,
    val customLandscapeLayout: DsCustomScreenLayout?,
    val orientation: DsOrientation,
) {
    /**
     * Replaces only the layout fields in a copy of the settings; layoutScope is not stored here,
     * so the caller supplies it.
     */
    fun applyToSettings(settings: DsEngineSettings, scope: LayoutMode): DsEngineSettings {
        return settings.copy(
            screenLayout = screenLayout,
            customPortraitLayout = customPortraitLayout,
            customLandscapeLayout = customLandscapeLayout,
            orientation = orientation,
            layoutScope = scope,
        )
    }

    companion object {
        /**
         * Reads the same four fields back, leaving layoutScope out.
         */
        fun fromSettings(settings: DsEngineSettings): DsStoredScreenLayout {
            return DsStoredScreenLayout(
                screenLayout = settings.screenLayout,
                customPortraitLayout = settings.customPortraitLayout,
                customLandscapeLayout = settings.customLandscapeLayout,
                orientation = settings.orientation,
            )
        }
    }
}
