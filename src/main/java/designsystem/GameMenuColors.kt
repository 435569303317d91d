package designsystem

import androidx.compose.ui.graphics.Color
import app.gamemenu.RetroPalette

/** The game menu's colours as the subscription screen calls them, over the retro menu palette. */
object GameMenuColors {
    fun primary(): Color = RetroPalette.primary

    fun accent(): Color = RetroPalette.accentLight

    fun secondary(): Color = RetroPalette.secondary

    fun onSurface(): Color = RetroPalette.textPrimary

    fun textMuted(): Color = RetroPalette.textMuted

    fun caption(): Color = RetroPalette.secondaryText

    // PS2 settings rows' help icon (app.gamemenu.drawSettingTitle): its box, tint and help dot.
    val iconBackground: Color get() = RetroPalette.panelStrong()
    val iconTint: Color get() = RetroPalette.iconTint
    val helpMarker: Color get() = RetroPalette.accent
}
