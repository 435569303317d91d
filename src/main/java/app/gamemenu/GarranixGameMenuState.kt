/*
 * Holds the whole game menu screen state as one immutable value. Callers make updates with copy,
 * as withRoute does. Default values describe the first frame: the main screen, initial loading
 * under way, and nothing loaded.
 */
package app.gamemenu

import com.mellemex.uturn.app.mobile.feature.gamemenu.CheatNotice
import mvi.UiState
import org.garranix.garranix.GarranixMenuBridge

/**
 * mutatingId and mutatingCheat each hold at most one id in progress. Cheat errors are kept in
 * cheatErrorCode, apart from errorCode, so withRoute clears only the latter.
 */
data class GarranixGameMenuState(
    val route: GameMenuScreen = GameMenuScreen.MAIN,
    val snapshot: GarranixMenuBridge.SessionSnapshot? = null,
    val multiplayerActive: Boolean = false,
    val slots: List<GarranixSaveSlotEntry> = emptyList(),
    val loadingInitial: Boolean = true,
    val loadingSlots: Boolean = false,
    val mutatingId: String? = null,
    val operation: GarranixMenuBridge.StateOperation? = null,
    val errorCode: String? = null,
    val warningCode: String? = null,
    val autosaveExitFailed: Boolean = false,
    val cheatSnapshot: GarranixMenuBridge.CheatSnapshot? = null,
    val loadingCheats: Boolean = false,
    val downloadingCheats: Boolean = false,
    val importingCheats: Boolean = false,
    val mutatingCheat: String? = null,
    val cheatErrorCode: String? = null,
    val cheatNotice: CheatNotice? = null,
    val cheatFilter: CheatFilter2 = CheatFilter2.ALL,
    val favoriteCheats: Set<String> = emptySet(),
) : UiState
