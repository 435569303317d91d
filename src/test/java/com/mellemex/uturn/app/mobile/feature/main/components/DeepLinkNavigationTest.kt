package com.mellemex.uturn.app.mobile.feature.main.components

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.storage.migration.DeepLinkHandler
import app.zendetix.composableRoute
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J03: a link handed to the main screen opens the ROM page or the console's ROM list, once. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DeepLinkNavigationTest {
    @get:Rule val rule = createComposeRule()

    private fun open(link: String): Pair<NavHostController, DeepLinkHandler> {
        val handler = DeepLinkHandler()
        handler.initialize(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = MainRoute.Default.route) {
                composableRoute(MainRoute.ONLINE_HOME) {}
                composableRoute(MainRoute.ROM_DETAIL_BY_ID) {}
                composableRoute(MainRoute.ROMS) {}
            }
            HandleDeepLink(handler.pendingIntent, nav) { handler.consume() }
        }
        rule.waitForIdle()
        return nav to handler
    }

    @Test
    fun aRomLinkOpensThatRomsPage() {
        val (nav, handler) = open("uturn://rom/42")
        assertEquals(MainRoute.ROM_DETAIL_BY_ID.route, nav.currentDestination?.route)
        assertEquals("42", nav.currentBackStackEntry?.arguments?.getString("romId"))
        assertNull(handler.pendingIntent)
        assertEquals(2, nav.currentBackStack.value.count { it.destination.route != null })
    }

    @Test
    fun aPlatformLinkOpensThatConsolesRoms() {
        val (nav, handler) = open("uturn://platform/snes?display_name_en=Super%20Nintendo")
        assertEquals(MainRoute.ROMS.route, nav.currentDestination?.route)
        assertEquals("snes", nav.currentBackStackEntry?.arguments?.getString("platformId"))
        assertEquals("Super Nintendo", nav.currentBackStackEntry?.arguments?.getString("display_name_en"))
        assertNull(handler.pendingIntent)
    }
}
