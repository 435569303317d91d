/*
 * Groups setting presentation models under one SettingsRail with integer title and icon values.
 */
package app.pelvelin.input

data class PelvelinSettingSectionModel(
    val rail: SettingsRail,
    val titleRes: Int,
    val iconRes: Int,
    val settings: List<PelvelinSettingPresentationModel>,
)
