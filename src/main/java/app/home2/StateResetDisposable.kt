/*
 * When the effect is disposed, tells the view model to save the scroll position.
 */
package app.home2

import androidx.compose.runtime.DisposableEffectResult

internal class StateResetDisposable(
    private val viewModel: HomeViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onIntent(ScreenAction.SaveScrollPosition)
    }
}
