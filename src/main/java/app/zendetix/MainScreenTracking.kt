/*
 * Reports the shown route and its parent route to the event tracker as a user property.
 */
package app.zendetix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.push.EventTracker
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

@Composable
fun TrackScreenView(route: MainRoute, tracker: EventTracker) {
    // Keyed on route, so the effect runs again whenever the route changes.
    LaunchedEffect(route) {
        tracker.setUserProperty(
            route.routeName(),
            route.parentRoute.routeName(),
        )
    }
}

private fun MainRoute.routeName(): String =
    name.lowercase()
