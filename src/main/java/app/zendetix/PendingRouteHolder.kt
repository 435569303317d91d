/*
 * Holds one pending route until a caller with a known current route consumes it, navigating only
 * when the two differ.
 */
package app.zendetix

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PendingRouteHolder {
    private val _pendingRoute = MutableStateFlow<String?>(null)
    val flow: StateFlow<String?> = _pendingRoute.asStateFlow()

    fun setPending(route: String?) {
        // Null or blank input is ignored, so this method can never clear a pending route.
        if (route.isNullOrBlank().not()) {
            _pendingRoute.value = route
        }
    }

    fun consumePending(route: String?, navigate: (String) -> Unit): Boolean {
        val pendingRoute = _pendingRoute.value ?: return false
        // A null current route keeps the pending value for a later attempt.
        if (route == null) return false

        if (route != pendingRoute) {
            navigate(pendingRoute)
        }

        // Clears only if the value is unchanged, so a route set during navigate survives.
        if (_pendingRoute.value == pendingRoute) {
            _pendingRoute.value = null
        }
        return true
    }
}
