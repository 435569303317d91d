package priravel

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J13: the systems grid shows a card per library system; a tap opens that system's route. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PriraVelScreenTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Left open: the composition, disposed only after the test, may still query it on Room's threads.
    private val db = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @Test fun tappingASystemCardOpensItsSystemsRoute() {
        db.getTertiaryDao().insertAll(listOf(Game(
            fileName = "a.nes", fileUri = "file:///roms/nes/a.nes", title = "a", titleFa = "a", titleEn = "a",
            systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null,
            lastIndexedAt = 1L, romKey = "rom-a",
        )))
        val viewModel = PriraVelViewModel(db, app)
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "grid") {
                composable("grid") { PriraVelScreen(navController = nav, viewModel = viewModel) }
                composable("systems/{contentId}") { entry -> Text("system " + entry.arguments?.getString("contentId")) }
            }
        }
        rule.waitUntil(10_000) { viewModel.state.value.availablePriraVel.isNotEmpty() }

        rule.onNodeWithText("NES").performClick()

        rule.onNodeWithText("system NES").assertExists()
        assertEquals("systems/{contentId}", nav.currentDestination?.route)
    }
}
