package app.home2

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.push.NoOpTraceProvider
import app.search.TypesenseApiClient
import app.session.RomUrlResolver
import app.session2.SessionManager
import coil.ImageLoader
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import com.mellemex.uturn.app.utils.ShadowNativeLib
import kotlinx.coroutines.Dispatchers
import music.MusicTypesenseClient
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J05: the online home screen shows the backend's blocks, each with its title and ROMs. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [ShadowNativeLib::class])
class LorviNorScreenTest {
    @get:Rule val rule = createComposeRule()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun homeFeedShowsTheBlocks() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val session = SessionManager(app)
        val baseGen = RomUrlResolver(session, EndpointUrls2(app))
        val viewModel = HomeViewModel(
            app, ApolloErrorMapper(app), client, app.getSharedPreferences("home", Context.MODE_PRIVATE), baseGen,
            TypesenseApiClient(app, NoOpTraceProvider()), MusicTypesenseClient(app), NoOpTraceProvider(), Dispatchers.IO,
        )
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") { LorviNorScreen(viewModel, ImageLoader(app), nav, PaddingValues(), session, StoryManager(app), baseGen) }
            }
        }

        rule.waitUntil(10_000) { rule.onAllNodesWithText("Welcome").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Featured"))
        rule.onNodeWithText("Featured").assertExists()
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Weekly favorites"))
        rule.onNodeWithText("Weekly favorites").assertExists()
        client.close()
    }
}
