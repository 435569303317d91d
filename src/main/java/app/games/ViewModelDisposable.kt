/*
 * Sends DismissError to the view model when its DisposableEffect is disposed.
 */
package app.games

import androidx.compose.runtime.DisposableEffectResult

class ViewModelDisposable(
    private val viewModel: PlatformsViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onIntent(PlatformIntent.DismissError)
    }
}
