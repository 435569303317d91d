package app.gamemenu

/**
 * Mirrors GarranixSettingSectionModel field for field, so values map across one-to-one.
 */
data class GarranixSettingSectionPresentation(
    val id: String,
    val titleRes: Int,
    val iconRes: Int,
    val settings: List<GarranixSettingPresentation>,
)
