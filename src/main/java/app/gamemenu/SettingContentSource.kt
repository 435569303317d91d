package app.gamemenu

import org.garranix.garranix.GarranixMenuBridge

/** One setting of the PSP core as the menu shows it: its kind, value (always text), choices and availability. */
data class SettingContentSource(
    val id: String,
    val kind: GarranixMenuBridge.SettingKind,
    val value: String,
    val choices: List<String>,
    val visible: Boolean,
    val enabled: Boolean,
    /** Why the setting is disabled (a reasonStringRes key), or empty. */
    val disabledReason: String,
    val restartRequired: Boolean,
)

/** The menu's view of a setting the core reported in its session snapshot. */
fun GarranixMenuBridge.SettingState.toContentSource() = SettingContentSource(id, kind, value, choices, visible, enabled, disabledReason, restartRequired)
