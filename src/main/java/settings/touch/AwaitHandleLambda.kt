/*
 * Calls the view model's refresh and returns once it finishes.
 */
package settings.touch

import settings.touch.RadialSettingsViewModel

suspend fun awaitHandleLambda(viewModel: RadialSettingsViewModel) {
    viewModel.refresh()
}
