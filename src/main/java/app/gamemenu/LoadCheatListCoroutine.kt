/*
 * Runs CheatManager.loadCheats for the given game on the supplied dispatcher, suspending the
 * caller until the list returns.
 */
package app.gamemenu

import app.cheat.CheatEntry
import app.cheat.CheatManager
import app.model.Game
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun loadCheatList(dispatcher: CoroutineDispatcher, game: Game): List<CheatEntry> =
    withContext(dispatcher) {
        CheatManager.loadCheats(game)
    }
