/*
 * Redirects four retired settings routes to the settings screen. isRetiredRoute identifies them.
 * RetiredLocalNetworkRoute pops back to settings when settings is on the back stack. Otherwise it
 * navigates there, clearing the stack above the start destination and using single-top launch.
 */
package app.zendetix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

internal fun MainRoute.isRetiredRoute(): Boolean {
    return this == MainRoute.SETTINGS_LOCAL_NETWORK ||
        this == MainRoute.SETTINGS_LOCAL_TRANSFER ||
        this == MainRoute.SETTINGS_LOCAL_TRANSFER_DEVICES ||
        this == MainRoute.SETTINGS_LOCAL_TRANSFER_PLATFORM
}

@Composable
internal fun RetiredLocalNetworkRoute(
    navController: NavHostController,
    entry: NavBackStackEntry,
) {
    // Because the effect is keyed on the entry id, it runs once per back stack entry and not on
    // every recomposition.
    val route = entry.id
    LaunchedEffect(route) {
        val settingsRoute = MainRoute.SETTINGS.route
        // popBackStack returns false when settings is not on the stack, and only then does a new
        // navigation happen.
        if (!navController.popBackStack(route = settingsRoute, inclusive = false)) {
            navController.navigate(settingsRoute) {
                configureSettingsNavigation(navController, this)
            }
        }
    }
}

private fun configureSettingsNavigation(
    navController: NavHostController,
    optionsBuilder: NavOptionsBuilder,
) {
    optionsBuilder.popUpTo(navController.graph.findStartDestination().id)
    optionsBuilder.launchSingleTop = true
}
