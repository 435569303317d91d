/*
 * Adapts the view model's openPicoMenu call into a no-argument callback object.
 */
package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

private class PicoMenuRef(
    private val viewModel: EmulatorViewModel
) : () -> Unit {
    override fun invoke() {
        /** Opens the Pico menu. */
        viewModel.openPicoMenu()
    }
}
