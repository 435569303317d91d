package app.story.ui

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.sections.banner.openBannerTarget
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.zendetix.composableRoute
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: a stored ROM story is played with the ROM's titles and is marked seen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StoryScreenTest {
    @get:Rule val rule = createComposeRule()

    @Test fun romStoryIsShownAndMarkedSeen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // What StoryManager.saveStories stores from the stories query.
        val story = """[{"id":"s1","status":"published","dateCreated":"2026-01-01T00:00:00.000Z","storyType":"story_rom",
            "storyText":"","storyActionText":"","storyAction":"rom","duration":"60000",
            "storyAsset":{"id":"a1","filenameDisk":"a1.jpg","filenameDownload":"a1.jpg"},
            "storyRom":{"id":"1","platformId":"1","titleEn":"Rom One","titleFa":"Rom One Fa"}}]"""
        app.getSharedPreferences("story_preferences", Context.MODE_PRIVATE).edit().putString("story_response", story).commit()
        val storyManager = StoryManager(app)
        val session = SessionManager(app)
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "story") {
                composable("story") { StoryScreen(nav, storyManager, RomUrlResolver(session, EndpointUrls2(app)), ImageLoader(app)) }
            }
        }
        rule.onNodeWithText("Rom One").assertExists()
        rule.onNodeWithText("Rom One Fa").assertExists()
        rule.mainClock.advanceTimeBy(500)
        assertEquals(setOf("s1"), storyManager.getSeenStories())
    }

    @Test fun bannerOpensItsStory() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        fun rom(id: String, title: String) = """{"id":"$id","status":"published","dateCreated":"2026-01-01T00:00:00.000Z",
            "storyType":"story_rom","storyText":"","storyActionText":"","storyAction":"rom","duration":"60000",
            "storyAsset":{"id":"a1","filenameDisk":"a1.jpg","filenameDownload":"a1.jpg"},
            "storyRom":{"id":"$id","platformId":"1","titleEn":"$title","titleFa":"$title Fa"}}"""
        app.getSharedPreferences("story_preferences", Context.MODE_PRIVATE).edit()
            .putString("story_response", "[${rom("s1", "Rom One")},${rom("s2", "Rom Two")}]").commit()
        val storyManager = StoryManager(app)
        val session = SessionManager(app)
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") {}
                composableRoute(MainRoute.STORY) {
                    StoryScreen(nav, storyManager, RomUrlResolver(session, EndpointUrls2(app)), ImageLoader(app), it.arguments?.getString("storyId"))
                }
            }
        }
        rule.runOnIdle { openBannerTarget("s2", nav) }
        rule.onNodeWithText("Rom Two").assertExists()
        rule.onNodeWithText("Rom One").assertDoesNotExist()
    }
}
