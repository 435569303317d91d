/*
 * Clears the search preview filters when the owning Compose effect is disposed.
 */
package app.search

import androidx.compose.runtime.DisposableEffectResult

class PreviewResetDisposable(
    val viewModel: SearchViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.dispatch(FilterAction.SetPreviewFilters(null))
    }
}
