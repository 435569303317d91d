package app.mygames

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.launch2.TimeLockState
import app.model.Game
import app.session.RomUrlResolver
import app.session2.SessionManager
import coil.ImageLoader
import com.mellemex.uturn.app.shared.j2me.J2meGame
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15: the consoles tab of My Games lists the consoles with games; tapping one opens its games. */
@RunWith(RobolectricTestRunner::class)
class MyGamesConsolesTabTest {
    @get:Rule val rule = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test fun tappingAConsoleOpensItsGames() {
        val game = Game(
            id = 7, fileName = "mario.nes", fileUri = "file:///roms/nes/mario.nes", title = "Mario Bros", titleFa = "",
            titleEn = "Mario Bros", systemId = "nes", platform = "nes", userGroup = "", developer = null,
            coverFrontUrl = null, lastIndexedAt = 1L,
        )
        val consoles = listOf(ConsoleEntry("nes", "NES", 1, game, null, null), ConsoleEntry("gba", "GBA", 3, null, null, null))
        val selectedKey = mutableStateOf<String?>(null)
        val resolver = RomUrlResolver(SessionManager(app), EndpointUrls2(app))

        rule.setContent {
            CompositionLocalProvider(LocalRomReleaseAccess provides RomReleaseAccessTicker { TimeLockState.Available }) {
                val games = remember { flowOf(PagingData.from(listOf(game))) }.collectAsLazyPagingItems()
                val console = consoles.firstOrNull { it.systemId == selectedKey.value }
                myGamesContentPane(
                    console, consoles, mapOf("nes" to listOf(game)), ImageLoader(app), resolver, games, {}, {},
                    remember { mutableStateOf<ConsoleEntry?>(null) }, remember { mutableStateOf(emptyMap<String, J2meGame>()) },
                    selectedKey, console != null,
                )
            }
        }

        rule.onNodeWithText("GBA").assertExists()
        rule.onNodeWithText("Mario Bros", substring = true).assertDoesNotExist()
        rule.onNodeWithText("NES").performClick()
        rule.waitForIdle()

        assertEquals("nes", selectedKey.value)
        rule.onNodeWithText("Mario Bros", substring = true).assertExists()
    }
}
