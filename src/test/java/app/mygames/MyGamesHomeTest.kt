package app.mygames

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.launch2.TimeLockState
import app.model.Game
import app.query2.ResourceIds
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.systems.GameSystem
import coil.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J15: My Games shows the library's games as cards; a tap plays a game, a long press opens its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MyGamesHomeTest {
    @get:Rule val rule = createComposeRule()

    private fun game(id: Int, title: String) = Game(
        id = id, fileName = "$title.nes", fileUri = "", title = title, titleFa = "", titleEn = title,
        systemId = GameSystem.NES.id, platform = "NES", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 1L,
    )

    @Test fun libraryGamesShowAsCardsThatPlayAndOpenTheirActions() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val calls = mutableListOf<String>()
        rule.setContent {
            CompositionLocalProvider(LocalRomReleaseAccess provides RomReleaseAccessTicker { TimeLockState.Available }) {
                GamesRow(
                    games = listOf(game(1, "Quest"), game(2, "Racer")),
                    imageLoader = ImageLoader(app),
                    baseGen = RomUrlResolver(SessionManager(app), EndpointUrls2(app)),
                    onPlay = { calls += "play ${it.title}" },
                    onMenu = { calls += "menu ${it.title}" },
                )
            }
        }
        rule.onNodeWithText("Quest").assertIsDisplayed().performClick()
        rule.onNodeWithText("Racer").assertIsDisplayed().performTouchInput { longClick() }
        assertEquals(listOf("play Quest", "menu Racer"), calls)
    }

    @Test fun aGameBeforeItsReleaseShowsTheCountdownOnItsCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val locked = game(3, "Soon")
        rule.setContent {
            CompositionLocalProvider(LocalRomReleaseAccess provides RomReleaseAccessTicker { if (it.id == 3) TimeLockState.LockedGuest(0L, 90_061_500L) else TimeLockState.Available }) {
                GamesRow(listOf(locked, game(4, "Out")), imageLoader = ImageLoader(app), baseGen = RomUrlResolver(SessionManager(app), EndpointUrls2(app)), onPlay = {}, onMenu = {})
            }
        }
        // 90,061.5 s round up to 1 day 01:01:02, in Extended Arabic-Indic digits.
        rule.onNodeWithText("\u06f1 ${app.getString(ResourceIds.rom_release_countdown_day)} \u06f0\u06f1:\u06f0\u06f1:\u06f0\u06f2").assertIsDisplayed()
        rule.onAllNodesWithText(app.getString(ResourceIds.rom_release_countdown_day), substring = true).assertCountEquals(1)
    }
}
