package app.gamemenu

import org.garranix.garranix.GarranixMenuBridge

/** One setting of the PSP core as the menu shows it: its value (always text), choices and availability. */
data class SettingContentSource(
    val id: String,
    val value: String,
    val choices: List<String>,
    val visible: Boolean,
    val enabled: Boolean,
)

/** The menu's view of a setting the core reported in its session snapshot. */
fun GarranixMenuBridge.SettingState.toContentSource() = SettingContentSource(id, value, choices, visible, enabled)
