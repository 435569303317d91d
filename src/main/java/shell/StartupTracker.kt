package shell

import androidx.navigation.NavHostController
import app.zendetix.NavigationCoordinator

/**
 * Opens the main screen's first route once: the forced route when an intent names one, else the
 * online home when connected and My Games when not.
 */
class StartupTracker {
    private val coordinator = NavigationCoordinator()

    /** Returns true once the first route has been handled; false asks the caller to try again. */
    fun start(navController: NavHostController, initialRoute: String?, isOnline: Boolean): Boolean {
        coordinator.navigateToInitialRoute(navController, isOnline, initialRoute)
        return coordinator.routeHandled
    }
}
