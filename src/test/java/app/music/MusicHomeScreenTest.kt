package app.music

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.ids.StringIds
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.utils.ShadowNativeLib
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

        // Every section loads first: one that arrives later moves the tiles, and a tap on a moving tile opens nothing.
        composeRule.waitUntil(60_000) { viewModel.state.value.run { !isLoading && !featuredTracksLoading && !featuredAlbumsLoading && !remixesLoading } }
        assertFalse(viewModel.state.value.toString(), viewModel.state.value.hasError)
        // The SNES platform tile (its name beside its album count; featured tracks may name the same platform above it).
        val tile = hasText("SNES") and hasText(app.getString(StringIds.albums), substring = true) and hasClickAction()
        composeRule.waitUntil(60_000) { composeRule.onAllNodes(tile).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onAllNodes(tile).onFirst().performClick()
        client.close()

        assertEquals(listOf("SNES"), opened)
    }
}
