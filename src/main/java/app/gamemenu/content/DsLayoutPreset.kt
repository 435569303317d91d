/*
 * Bundles a custom screen layout with its title, note and drawable icon, for showing as a preset.
 */
package app.gamemenu.content

import androidx.annotation.DrawableRes
import app.ds.emulator.DsCustomScreenLayout

data class DsLayoutPreset(
    val id: String,
    val title: String,
    val note: String,
    @param:DrawableRes val iconRes: Int,
    val layout: DsCustomScreenLayout,
)
