package app.game

import androidx.compose.runtime.MutableState

/**
 * Clears a piece of Compose state.
 */
private class ClearValueAction(
    private val state: MutableState<Any?>
) {
    /**
     * Readers of this state recompose when the value actually changes to null.
     */
    suspend fun run() {
        /** Resets the held value. */
        state.value = null
    }
}
