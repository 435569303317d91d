/*
 * Disposal result that undoes a window and layout-listener setup when its effect leaves
 * composition.
 */
package app.comments

import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

private class SoftInputRestorer(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
    private val window: Window,
    private val softInputMode: Int
) : DisposableEffectResult {
    /**
     * Removes the global layout listener and restores the saved soft-input mode. It then hides the
     * system bars through app.search.hideSystemBars.
     */
    override fun dispose() {
        val observer = view.viewTreeObserver
        observer.removeOnGlobalLayoutListener(listener)
        window.setSoftInputMode(softInputMode)
        app.search.hideSystemBars(view)
    }
}
