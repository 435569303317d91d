package app.multiplayer.premium

import androidx.lifecycle.Lifecycle
import app.navigation.AppNavController

/**
 * Runs [action] on this controller right away when there is no current back stack entry,
 * or when the current entry is RESUMED and the controller is not pending.
 * Otherwise the action is skipped.
 */
@Suppress("unused")
fun AppNavController.invokeIfResumed(action: (AppNavController.() -> Unit)? = null) {
    val entry = currentBackStackEntry
    if (entry == null) {
        action?.invoke(this)
        return
    }

    // An action arriving while the entry is not resumed or the controller is pending is dropped,
    // not queued.
    if (entry.lifecycle.currentState == Lifecycle.State.RESUMED && !isPending()) {
        action?.invoke(this)
    }
}
