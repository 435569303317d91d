/*
 * Pairs a setting source with resource ids for its title, help text and icon.
 */
package app.gamemenu

data class GarranixSettingPresentationModel(
    val source: SettingContentSource,
    val titleRes: Int,
    val helpRes: Int,
    val iconRes: Int,
)
