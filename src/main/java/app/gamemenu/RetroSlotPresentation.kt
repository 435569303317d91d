/*
 * Slot entries paired with Int keys, plus an optional most recent index.
 */
package app.gamemenu

data class RetroSlotPresentation(
    val entries: List<Pair<Int, RetroSlotDisplay>>,
    val mostRecentIndex: Int?
)
