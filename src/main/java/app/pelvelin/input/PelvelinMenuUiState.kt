/*
 * Holds the menu screen's state as an immutable value that implements UiState. Every field has a
 * default, so constructing it with no arguments gives a starting state with the MAIN route,
 * loading set to true, auto-save on, no snapshot, no slots and no error.
 */
package app.pelvelin.input

import app.gamemenu.GarranixSaveSlotEntry
import com.pelvelin.emulator.PelvelinMenuBridge
import mvi.UiState

data class PelvelinMenuUiState(
    val route: GameRoute = GameRoute.MAIN,
    val activeIndex: Int = 0,
    val selectedSettingId: String? = null,
    val showExitConfirm: Boolean = false,
    val autoSaveEnabled: Boolean = true,
    val snapshot: PelvelinMenuBridge.SessionSnapshot? = null,
    val slots: List<GarranixSaveSlotEntry> = emptyList(),
    val loading: Boolean = true,
    val operation: MenuOperation? = null,
    val mutatingSettingId: String? = null,
    val errorCode: String? = null,
    val discSession: PelvelinMenuBridge.DiscSessionState? = null,
) : UiState
