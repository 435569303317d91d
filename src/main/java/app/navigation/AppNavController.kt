package app.navigation

import android.content.Context
import androidx.navigation.NavHostController

/** A nav host controller that tells whether a navigation is still in flight (invokeIfResumed in app.multiplayer.premium). */
open class AppNavController(context: Context) : NavHostController(context) {
    /** True while the current back stack entry is not yet the one shown: a navigation is still settling. */
    fun isPending(): Boolean = visibleEntries.value.lastOrNull() != currentBackStackEntry
}
