package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Bridges light-gun button events to the game view model.
 */
private class BriveLinButtonRef(
    private val viewModel: EmulatorViewModel
) : (Int, Boolean) -> Unit {
    /**
     * Press and release arrive as separate calls, with pressed set to true or false.
     */
    override fun invoke(buttonId: Int, pressed: Boolean) {
        /** Forwards the virtual light-gun button event. */
        viewModel.briveLinButton(buttonId, pressed)
    }
}
