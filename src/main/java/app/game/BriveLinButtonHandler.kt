package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Forwards light-gun button presses to the view model.
 */
private class BriveLinButtonHandler(
    private val viewModel: EmulatorViewModel
) : (Int, Boolean) -> Unit {
    /**
     * Same forwarding as BriveLinButtonRef; either can serve as the two-argument button callback.
     */
    override fun invoke(buttonId: Int, pressed: Boolean) {
        /** Sends the button state. */
        viewModel.briveLinButton(buttonId, pressed)
    }
}
