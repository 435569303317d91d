package app.music

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.utils.ShadowNativeLib
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J39: the music home shows the catalog's platforms, and a tapped platform tile opens that platform. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [ShadowNativeLib::class], qualifiers = "w411dp-h3000dp")
class MusicHomeScreenTest {
    @get:Rule val composeRule = createComposeRule()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun platformTileOpensThatPlatform() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val viewModel = FeaturedMusicViewModel(MusicApi(app), client, RomUrlResolver(SessionManager(app), EndpointUrls2(app)), Dispatchers.IO)
        val opened = mutableListOf<String>()
        composeRule.setContent {
            MusicHomeScreen(
                viewModel = viewModel,
                playerState = MusicPlayerUiState(),
                remixesEnabled = true,
                onOpenPlatform = { opened += it.id },
                onOpenAlbum = {},
                onPlayFeaturedTrack = {},
                onPlayRemix = {},
                onOpenRemixArchive = {},
            )
        }

        composeRule.waitUntil(10_000) { !viewModel.state.value.isLoading }
        // Platform tiles come last in the grid; featured tracks may name the same platform above them.
        composeRule.onAllNodesWithText("SNES").onLast().performClick()
        client.close()

        assertEquals(listOf("SNES"), opened)
    }
}
