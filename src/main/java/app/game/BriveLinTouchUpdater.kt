package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Synchronizes light-gun touch enablement with the active emulator view.
 */
private class BriveLinTouchUpdater(
    private val viewModel: EmulatorViewModel,
    private val enabled: Boolean
) {
    suspend fun run() {
        /** Current emulator view, if any. */
        val retroView = viewModel.emulatorCore.retroView
        retroView?.setBriveLinTouchEnabled(enabled)

        // Disabling also releases held input so no light-gun press stays stuck; both calls do
        // nothing while no view exists.
        if (enabled.not()) {
            /** Clears active light-gun input when touch is disabled. */
            retroView?.releaseBriveLinInput()
        }
    }
}
