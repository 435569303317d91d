package app.navbar

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J02: a screen's bar config and tab menu reach the nav bar's store while the screen is shown, and leave with it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NavBarConfigTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun aScreensConfigAndMenuLiveAsLongAsTheScreen() {
        val store = NavBarStore()
        val config = NavBarState.ContextualState(key = "roms/nes", title = "NES", onBack = {})
        val menu = NavBarMenu(layout = MenuLayout.FixedTwoColumn)
        var shown by mutableStateOf(true)
        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides store) {
                if (shown) {
                    ProvideNavBarConfig(MainRoute.ROMS, config)
                    ProvideNavBarTabsMenu(MainRoute.MY_GAMES, menu)
                }
            }
        }
        rule.waitForIdle()
        assertEquals(config, store.getContextual(MainRoute.ROMS))
        assertEquals(menu, store.getMenu(MainRoute.MY_GAMES))

        // A newer owner of the route keeps its config when the older screen leaves.
        val newer = config.copy(title = "NES (2)")
        store.putContextual(MainRoute.ROMS, Any(), newer)
        shown = false
        rule.waitForIdle()
        assertEquals(newer, store.getContextual(MainRoute.ROMS))
        assertNull(store.getMenu(MainRoute.MY_GAMES))
    }
}
