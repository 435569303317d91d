package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Reports screen touches to the view model.
 */
private class ScreenTouchRef(
    private val viewModel: EmulatorViewModel
) : () -> Unit {
    /**
     * Carries no coordinates; the view model only learns that a touch happened.
     */
    override fun invoke() {
        /** Notifies the view model that the screen was touched. */
        viewModel.onScreenTouched()
    }
}
