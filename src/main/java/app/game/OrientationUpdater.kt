package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel
import com.mellemex.touchinput.radial.settings.RadialSettings

/**
 * Pushes the current orientation into the emulator view model.
 */
private class OrientationUpdater(
    private val landscape: Boolean,
    private val viewModel: EmulatorViewModel
) {
    /**
     * Reads the landscape flag fixed at construction, so a later orientation change needs a new
     * instance to reach the view model.
     */
    suspend fun run() {
        /** Stores the active radial orientation. */
        val orientation = if (landscape) {
            RadialSettings.Orientation.LANDSCAPE
        } else {
            RadialSettings.Orientation.PORTRAIT
        }
        viewModel.setOrientation(orientation)
    }
}
