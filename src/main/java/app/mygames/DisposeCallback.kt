/*
 * Stops the given network monitor when Compose disposes of the effect that returned this result.
 */
package app.mygames

import app.launch.NetworkMonitor
import androidx.compose.runtime.DisposableEffectResult

class DisposeCallback(
    private val monitor: NetworkMonitor
) : DisposableEffectResult {
    override fun dispose() {
        monitor.stopMonitoring()
    }
}
