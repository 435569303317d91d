package app.game

import androidx.compose.runtime.DisposableEffectResult
import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Clears the paused state when the game composition is disposed.
 */
private class GameSessionDisposable(
    private val viewModel: EmulatorViewModel
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition, so the session never stays paused after the game
     * screen goes away.
     */
    override fun dispose() {
        /** Releases the paused flag. */
        viewModel.setPaused(false)
    }
}
