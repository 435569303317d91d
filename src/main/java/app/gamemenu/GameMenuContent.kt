package app.gamemenu

/** The PSP game menu as buildContentModel leaves it: the session (multiplayer rules applied) and its settings sections. */
data class GameMenuContent(
    val route: GameMenuScreen,
    val session: GarranixSessionContentSource?,
    val slots: List<GarranixSaveSlotEntry>,
    val loadingInitial: Boolean,
    val loadingSlots: Boolean,
    val mutatingId: String?,
    val operation: StateOperation?,
    val errorCode: String?,
    val undoAvailable: Boolean,
    val multiplayerActive: Boolean,
    val sections: List<GarranixSettingSectionModel>,
    val audioBackups: SettingContentSource?,
)
