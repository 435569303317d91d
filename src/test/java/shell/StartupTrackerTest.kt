package shell

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.zendetix.composableRoute
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J02: the main screen's first route is the online home when connected, My Games when not, unless an intent forces one. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartupTrackerTest {
    @get:Rule val rule = createComposeRule()

    private fun mainGraph(): NavHostController {
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = MainRoute.Default.route) {
                composableRoute(MainRoute.ONLINE_HOME) {}
                composableRoute(MainRoute.MY_GAMES) {}
                composableRoute(MainRoute.PLATFORMS) {}
            }
        }
        rule.waitForIdle()
        return nav
    }

    private fun startAndRoute(nav: NavHostController, tracker: StartupTracker, initial: String?, online: Boolean): String? {
        var handled = false
        rule.runOnIdle { handled = tracker.start(nav, initial, online) }
        rule.waitForIdle()
        assertTrue(handled)
        return nav.currentDestination?.route
    }

    @Test
    fun onlineStartsOnTheOnlineHome() {
        assertEquals(MainRoute.ONLINE_HOME.route, startAndRoute(mainGraph(), StartupTracker(), null, online = true))
    }

    @Test
    fun offlineStartsOnMyGamesOnce() {
        val nav = mainGraph()
        val tracker = StartupTracker()
        assertEquals(MainRoute.MY_GAMES.route, startAndRoute(nav, tracker, null, online = false))
        // Connectivity coming back later does not move the user again.
        assertEquals(MainRoute.MY_GAMES.route, startAndRoute(nav, tracker, null, online = true))
    }

    @Test
    fun aForcedRouteWinsOverConnectivity() {
        assertEquals(MainRoute.PLATFORMS.route, startAndRoute(mainGraph(), StartupTracker(), MainRoute.PLATFORMS.route, online = true))
    }
}
