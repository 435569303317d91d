/*
 * Performs a single navigation to a start route or a requested route. After the first successful
 * decision, the routeHandled latch blocks later calls. Both public entry points strip query
 * arguments from the current destination and compare it with the target. They navigate only when
 * the two differ.
 */
package app.zendetix

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import timber.log.Timber

class NavigationCoordinator {
    /**
     * Nothing here resets this latch, so once it is true every navigateIfNeeded call returns
     * false.
     */
    var routeHandled: Boolean = false
        private set

    fun navigateToInitialRoute(
        navController: NavHostController,
        isTenantConnected: Boolean,
        initialRoute: String?,
    ) {
        if (routeHandled) return

        val defaultRoute = if (isTenantConnected) {
            MainRoute.ONLINE_HOME.route
        } else {
            MainRoute.MY_GAMES.route
        }

        // A null or blank initial route, for example " ", falls back to the default route chosen
        // by tenant connectivity.
        val targetRoute = initialRoute.takeIf { it.isNullOrBlank().not() } ?: defaultRoute
        try {
            // Query arguments are dropped, so "games?id=3" compares as "games".
            val currentRoute = navController.currentDestination
                ?.route
                ?.substringBefore("?")
            navigateIfNeeded(
                currentRoute = currentRoute,
                targetRoute = targetRoute,
                navigate = { route -> navigateToRoute(navController, route) },
            )
        } catch (throwable: Exception) {
            // If navigation throws, routeHandled is never set, so a later call can try again.
            Timber.d(throwable, "MainConnectivityNavigationCoordinator: route change failed")
        }
    }

    fun navigateIfNeeded(
        currentRoute: String?,
        targetRoute: String,
        navigate: (String) -> Unit,
    ): Boolean {
        // A null current route means the graph has no destination yet. Returning false leaves the
        // latch open for a retry.
        if (routeHandled || currentRoute == null) return false

        if (currentRoute != targetRoute) {
            navigate(targetRoute)
        }
        // The latch is set even when the current route already matches the target and no
        // navigation happens.
        routeHandled = true
        return true
    }

    /** Opens [route] from [navController]'s current destination unless a launch is being prepared (DelayedNavigationCoroutine). */
    fun navigateIfNeeded(navController: NavHostController, isLaunchPreparationBusy: Boolean, route: String): Boolean {
        // While a launch is busy, the method returns false without touching the latch.
        if (isLaunchPreparationBusy) return false
        return navigateIfNeeded(
            currentRoute = navController.currentDestination?.route?.substringBefore("?"),
            targetRoute = route,
            navigate = { navigateToRoute(navController, it) },
        )
    }

    private fun navigateToRoute(navController: NavHostController, route: String) {
        navController.navigate(route) {
            applyNavOptions()
        }
    }

    private fun NavOptionsBuilder.applyNavOptions() {
        // Reuses an existing top entry instead of stacking a duplicate, and restores any saved
        // state for the route.
        launchSingleTop = true
        restoreState = true
    }
}
