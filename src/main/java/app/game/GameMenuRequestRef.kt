/*
 * Adapts the view model's requestGameMenu call into a no-argument callback object.
 */
package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

private class GameMenuRequestRef(
    private val viewModel: EmulatorViewModel
) : () -> Unit {
    override fun invoke() {
        /** Requests the game menu. */
        viewModel.requestGameMenu()
    }
}
