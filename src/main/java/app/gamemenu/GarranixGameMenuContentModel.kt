/*
 * Immutable snapshot of the game menu screen: the current route, session, memory stick slots,
 * loading and mutation flags, the pending operation, error details and setting sections.
 */
package app.gamemenu

data class GarranixGameMenuContentModel(
    val route: GameMenuScreen,
    val session: GarranixSessionContentSource?,
    val slots: List<MemoryStickSlotContentSource>,
    val loadingInitial: Boolean,
    val loadingSlots: Boolean,
    val mutatingId: String?,
    val operation: GameMenuOperation?,
    val errorCode: String?,
    val autosaveExitFailed: Boolean,
    val settingSections: List<SettingCategory>,
    val backupSetting: GarranixSettingContentSource?,
    val multiplayerActive: Boolean,
) {
    /**
     * Derived from operation, so it can never disagree with it.
     */
    val hasOperation: Boolean get() = operation != null
}
