package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Relays light-gun mode selection through an object callback.
 */
private class BriveLinModeRef(
    private val viewModel: EmulatorViewModel
) : (String) -> Unit {
    /**
     * The mode string is passed through unchanged, with no validation here.
     */
    override fun invoke(mode: String) {
        /** Forwards the selected light-gun mode to the view model. */
        viewModel.setBriveLinMode(mode)
    }
}
