/*
 * Combines two cleanup callbacks into one Compose dispose result, running them in order.
 */
package app.music

import androidx.compose.runtime.DisposableEffectResult

private class DisposeAll(
    private val first: () -> Unit,
    private val second: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        first()
        second()
    }
}
