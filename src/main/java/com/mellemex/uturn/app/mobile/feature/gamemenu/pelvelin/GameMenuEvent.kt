/*
 * Defines the closed set of events for the game menu: save-slot loading, session load or failure,
 * navigation changes (route, section, selected setting, exit confirmation), and start/finish pairs
 * for setting changes and menu operations. Because the interface is sealed, a `when` over these
 * events can be exhaustive.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import app.gamemenu.GarranixSaveSlotEntry
import com.pelvelin.emulator.PelvelinMenuBridge
import app.pelvelin.input.GameRoute
import app.pelvelin.input.MenuOperation

sealed interface GameMenuEvent {
    data object SlotsLoading : GameMenuEvent

    /**
     * `errorCode` defaults to null, so a successful load needs only the slot list.
     */
    data class SlotsLoaded(
        val slots: List<GarranixSaveSlotEntry>,
        val errorCode: String? = null
    ) : GameMenuEvent

    data class SessionLoaded(
        val snapshot: PelvelinMenuBridge.SessionSnapshot,
        val discSession: PelvelinMenuBridge.DiscSessionState?
    ) : GameMenuEvent

    data class SessionFailed(
        val errorCode: String
    ) : GameMenuEvent

    data class RouteChanged(
        val route: GameRoute
    ) : GameMenuEvent

    data class SectionSelected(
        val index: Int
    ) : GameMenuEvent

    data class SettingSelectionChanged(
        val id: String?
    ) : GameMenuEvent

    data class ExitConfirmationChanged(
        val visible: Boolean
    ) : GameMenuEvent

    data class SettingStarted(
        val id: String
    ) : GameMenuEvent

    /**
     * Both fields are nullable and nothing here requires exactly one of them to be set.
     */
    data class SettingFinished(
        val snapshot: PelvelinMenuBridge.SessionSnapshot?,
        val errorCode: String?
    ) : GameMenuEvent

    data class OperationStarted(
        val operation: MenuOperation
    ) : GameMenuEvent

    /**
     * Pairs with `OperationStarted`, carrying either the updated disc session or an error code.
     */
    data class OperationFinished(
        val discSession: PelvelinMenuBridge.DiscSessionState?,
        val errorCode: String?
    ) : GameMenuEvent
}
