/*
 * Defines the closed set of intents the game menu accepts. Actions that need no input are data
 * objects, and the others are data classes carrying the slot, route, setting id and value, or
 * cheat key they act on.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import app.gamemenu.CheatFilter2
import app.gamemenu.GameMenuScreen
import mvi.MviIntent

sealed interface GameMenuAction : MviIntent {
    data object RefreshSnapshot : GameMenuAction

    data object RefreshSlots : GameMenuAction

    data class SetRoute(
        val route: GameMenuScreen,
    ) : GameMenuAction

    data class Invoke(
        val id: String,
    ) : GameMenuAction

    data class Load(
        val slot: Int,
    ) : GameMenuAction

    /**
     * autosaveExit defaults to false, so plain slot saves need not pass it.
     */
    data class Save(
        val slot: Int,
        val autosaveExit: Boolean = false,
    ) : GameMenuAction

    data object RestartCurrentGame : GameMenuAction

    data class Mutate(
        val id: String,
        val value: String,
    ) : GameMenuAction

    /**
     * Holds the same fields as Mutate and differs only by type, which lets a handler tell the two
     * apart.
     */
    data class MutateAndRestart(
        val id: String,
        val value: String,
    ) : GameMenuAction

    data object UndoSave : GameMenuAction

    data object UndoLoad : GameMenuAction

    data object ClearAutosaveFailure : GameMenuAction

    data class SetCheatFilter(
        val filter: CheatFilter2,
    ) : GameMenuAction

    /**
     * One cheat is addressed by its fingerprint plus an ordinal, not by the fingerprint alone.
     */
    data class SetCheatEnabled(
        val fingerprint: String,
        val ordinal: Int,
        val enabled: Boolean,
    ) : GameMenuAction

    data class ToggleCheatFavorite(
        val fingerprint: String,
    ) : GameMenuAction

    data class SetCheatMasterEnabled(
        val enabled: Boolean,
    ) : GameMenuAction

    data object DisableAllCheats : GameMenuAction
}
