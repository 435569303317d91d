package shell

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds a route a later intent forces the main screen to open ("extra_force_main_route"); the
 * screen navigates to it and sets it back to null.
 */
class ForcedRouteHandler {
    private val forcedRoute = MutableStateFlow<String?>(null)
    val route: StateFlow<String?> = forcedRoute.asStateFlow()

    /** Opens the forced route, if one is set and is not [currentRoute], through [navigate], and clears it. */
    fun consumePending(currentRoute: String?, navigate: (String) -> Unit) {
        val pending = forcedRoute.value ?: return
        forcedRoute.value = null
        if (pending != currentRoute) navigate(pending)
    }

    fun setRoute(route: String?) {
        // A blank extra forces nothing.
        forcedRoute.value = route?.takeIf { it.isNotBlank() }
    }
}
