/*
 * Caches a time-lock evaluation per game and re-evaluates it about once a second while a shown
 * game has a visible countdown. The composable access call remembers its result keyed on the game
 * and a snapshot-backed tick. runTicker, run in a coroutine, bumps the tick only if needsRefresh
 * was set, which forces recomposition and a fresh evaluation.
 */
package app.mygames

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import app.launch2.TimeLockState
import app.model.Game
import app.multiplayer.premium.isCountdownVisible
import kotlinx.coroutines.delay

class RomReleaseAccessTicker(
    private val evaluate: (Game) -> TimeLockState
) {
    var needsRefresh: Boolean = false
    private val tickState = mutableLongStateOf(0L)

    @Composable
    fun access(game: Game): TimeLockState {
        val tick = tick
        val access = remember(game, tick) { evaluate(game) }
        if (access.isCountdownVisible()) {
            needsRefresh = true
        }
        return access
    }

    var tick: Long
        get() = tickState.longValue
        set(value) { tickState.longValue = value }

    fun incrementTick() {
        tick++
    }

    suspend fun runTicker() {
        delay(1_000L)
        while (true) {
            if (needsRefresh) {
                needsRefresh = false
                incrementTick()
            }
            delay(1_000L)
        }
    }
}
