package app.events

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Removes the observer from the owner's lifecycle when the effect leaves the composition. */
class LifecycleObserverHandle(
    val lifecycleOwner: LifecycleOwner,
    val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Called when the DisposableEffect leaves composition or its key changes, so the observer
     * stops receiving events.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
