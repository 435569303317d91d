package resume

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import refresh.RefreshController

/** Refreshes [controller] while the app is in the foreground (resumed); in the background the call is dropped, not queued. */
suspend fun invokeIfResumed(controller: RefreshController) {
    if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        controller.refresh()
    }
}
