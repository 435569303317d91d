/*
 * Groups setting presentations under one id, title and icon for a section.
 */
package app.gamemenu

data class GarranixSettingSectionModel(
    val id: String,
    val titleRes: Int,
    val iconRes: Int,
    val settings: List<GarranixSettingPresentationModel>,
)
