/*
 * Describes a setting by its id, its SettingsRail and integer title, help and icon values.
 */
package app.pelvelin.input

data class PelvelinSettingSpec(
    val id: String,
    val rail: SettingsRail,
    val titleRes: Int,
    val helpRes: Int,
    val iconRes: Int,
)
