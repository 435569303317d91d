/*
 * Turns the current overlay configuration into a stream of pointer contributions from one shared
 * OverlayRenderer, and forwards pause and resume to that renderer. setConfiguration feeds a state
 * flow, and observeConfiguration restarts its inner stream on each new value, so only the latest
 * configuration drives the renderer.
 */
package app.input2

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.flow.mapping.SettingsManager
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import overlay.OverlayConfiguration
import overlay.OverlayRenderer
import pointer.PointerContribution

class ControlsLifecycleObserver(
    appContext: Context,
    private val settingsManager: SettingsManager,
) : DefaultLifecycleObserver {
    private val overlayController = OverlayRenderer(appContext)
    /**
     * Starts as Hidden, so collectors get nothing until a visible configuration is set; setting an
     * equal value again does not restart collection.
     */
    private val configState = MutableStateFlow<OverlayConfiguration>(OverlayConfiguration.Hidden)

    fun setConfiguration(config: OverlayConfiguration) {
        configState.value = config
    }

    /**
     * transformLatest cancels the previous block when a new configuration arrives, which runs
     * onCompletion and deactivates the renderer before the next block starts.
     */
    fun observeConfiguration(): Flow<PointerContribution> =
        configState.transformLatest { current ->
            if (current is OverlayConfiguration.Hidden) {
                // Hidden overlay: stay idle until the configuration changes.
                emitAll(flow<PointerContribution> { awaitCancellation() })
            } else {
                overlayController.setOpacity(settingsManager.readOpacity())
                val events = overlayController.events()
                    .onStart { overlayController.setActive(true) }
                    .onCompletion { overlayController.setActive(false) }

                // Consecutive identical contributions are dropped.
                emitAll(events.map { evt -> current.toContribution(evt) }.distinctUntilChanged())
            }
        }

    fun configurationState(): Flow<OverlayConfiguration> = configState

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        overlayController.setResumed(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        overlayController.setResumed(true)
    }
}
