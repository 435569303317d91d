package settings.touch

import settings.touch.RadialSettingsViewModel as TouchProfileEditorSession

/**
 * Waits for refresh to finish; any exception from refresh reaches the caller uncaught.
 */
suspend fun awaitHandleLambda(viewModel: TouchProfileEditorSession) {
    viewModel.refresh()
}
