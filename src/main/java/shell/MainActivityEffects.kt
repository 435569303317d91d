package shell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.zendetix.MissingZendeTixBottomSheet
import app.zendetix.TrackScreenView
import app.zendetix.navigateToControllerMapping
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.mobile.feature.main.MainEvent
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.main.ToolbarRefreshCoroutine

/**
 * Effects that follow the current destination of the main screen: the view model learns the
 * route (auto-save support, navigation bar), so does the title-theme music, and the screen view is tracked;
 * and the missing-button sheet of a newly connected controller.
 */
@Composable
fun MainActivityEffects(activity: MainActivity, navController: NavHostController) {
    // A controller that connects with unbound buttons: the sheet offers its mapping page.
    val mainState by activity.mainViewModel.state.collectAsStateWithLifecycle()
    mainState.controllerMappingWarning?.let { warning ->
        val dismiss = { activity.mainViewModel.handleIntent(MainEvent.DismissWarningEvent(warning.deviceId)) }
        MissingZendeTixBottomSheet(warning, onOpenSettings = { dismiss(); navController.navigateToControllerMapping(warning.deviceKey) }, onNotNow = dismiss)
    }
    val entry by navController.currentBackStackEntryAsState()
    val route = MainRoute.fromPattern(entry?.destination?.route) ?: return
    LaunchedEffect(route) {
        activity.mainViewModel.handleIntent(MainEvent.RouteChangedEvent(route))
        // Title-theme music: a ROM route keeps its track, any other route drops it.
        activity.titleThemeAudioManager.showRoute(route, entry?.arguments?.getString("trackKey"))
        // The toolbar's LAN host access is checked again on each route.
        ToolbarRefreshCoroutine(activity).invoke()
    }
    TrackScreenView(route, activity.analyticsTracker)
}
