/*
 * Carries the raw menu state that buildContentModel turns into GameMenuContent, including the
 * multiplayer flag that restricts saving, loading and some settings.
 */
package app.gamemenu

data class GarranixGameMenuContentSource(
    val route: GameMenuScreen,
    val session: GarranixSessionContentSource?,
    val slots: List<GarranixSaveSlotEntry>,
    val loadingInitial: Boolean,
    val loadingSlots: Boolean,
    val mutatingId: String?,
    val operation: StateOperation?,
    val errorCode: String?,
    val autosaveExitFailed: Boolean,
    val multiplayerActive: Boolean,
)
