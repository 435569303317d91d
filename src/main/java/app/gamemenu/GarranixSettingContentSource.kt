/*
 * Immutable description of one setting's kind, value, choices, visibility, enabled state and
 * restart need.
 */
package app.gamemenu

data class GarranixSettingContentSource(
    val id: String,
    val kind: SettingKind,
    val value: String,
    val choices: List<SettingChoiceContentSource>,
    val visible: Boolean,
    val enabled: Boolean,
    val disabledReason: String,
    val restartRequired: Boolean,
)
