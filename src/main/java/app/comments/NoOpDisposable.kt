/*
 * Disposal result for effects that have nothing to clean up.
 */
package app.comments

import androidx.compose.runtime.DisposableEffectResult

private class NoOpDisposable : DisposableEffectResult {
    override fun dispose(): Unit = Unit
}
