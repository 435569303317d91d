package app.gamemenu

/**
 * mostRecentIndex may be null, so check it before indexing entries.
 */
data class RetroSlotPresentation(
    val entries: List<RetroSlotDisplay>,
    val mostRecentIndex: Int?
)
