package app.game

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Clears a flag after a two-second delay.
 */
private class DelayedFlagReset(
    private val flag: MutableState<Boolean>
) {
    suspend fun run() {
        /** Waits before clearing the flag. */
        delay(timeMillis = 2000)
        // If the coroutine is cancelled during the delay, the flag stays set.
        flag.value = false
    }
}
