/*
 * Runs CheatManager.downloadCheats on the given dispatcher; the cheats screen treats its Boolean
 * result as whether cheats are available.
 */
package app.gamemenu

import android.content.Context
import app.cheat.CheatManager
import app.model.Game
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun loadCheatState(dispatcher: CoroutineDispatcher, context: Context, game: Game): Boolean =
    withContext(dispatcher) {
        CheatManager.downloadCheats(context, game)
    }
