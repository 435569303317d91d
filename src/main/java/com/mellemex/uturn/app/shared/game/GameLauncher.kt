package com.mellemex.uturn.app.shared.game

import android.app.Activity
import app.coreoptions.CoresSelection
import app.lan.LanLaunchHandler
import app.launch2.Ps2LaunchCoordinator
import app.model.Game
import cores.ContentId
import feature.roms.components.launchGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launch.GameLaunchTaskHandler

/** Opens a game on the libretro game screen with the core selected for its system; PS2 and PSP games go to their own runtimes. */
class GameLauncher(
    private val coresSelection: CoresSelection,
    private val gameLaunchTaskHandler: GameLaunchTaskHandler,
    private val applicationScope: CoroutineScope,
    private val ps2LaunchCoordinator: Ps2LaunchCoordinator,
    private val lanLaunchCoordinator: LanLaunchHandler,
) {
    fun launchGameAsync(activity: Activity, game: Game, loadSave: Boolean = true) {
        if (game.systemId.equals("ps2", ignoreCase = true)) {
            ps2LaunchCoordinator.show(activity, game)
            return
        }
        // PSP games run in the bundled GARRANIX emulator, not on a libretro core.
        if (game.systemId.equals("psp", ignoreCase = true)) {
            launchGame(activity, game)
            return
        }
        applicationScope.launch {
            val core = coresSelection.resolve(ContentId.fromId(game.systemId))
            gameLaunchTaskHandler.onGameLaunch(activity.applicationContext)
            // A launcher activity may already be finishing (shortcuts close at once); it can still start the game.
            withContext(Dispatchers.Main) { BaseGameActivity.launchGame(activity, core, game, false, null, loadSave) }
        }
    }

    /** Hosts [game] for nearby players: the LAN lobby opens in host mode (its result comes back to the activity). */
    fun openLanLobby(activity: Activity, game: Game) {
        applicationScope.launch { lanLaunchCoordinator.prepareLobbyLaunch(activity, game, hostMode = true, canLaunch = true) }
    }
}
