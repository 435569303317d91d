/*
 * Holds save and load permissions, the reasons they are disabled, undo availability and the
 * settings keyed by string.
 */
package app.gamemenu

data class GarranixSessionContentSource(
    val saveAllowed: Boolean,
    val loadAllowed: Boolean,
    val saveDisabledReason: String,
    val loadDisabledReason: String,
    val undoSaveAvailable: Boolean,
    val undoLoadAvailable: Boolean,
    val settings: Map<String, SettingContentSource>
)
