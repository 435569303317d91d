package app.home2

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.push.NoOpTraceProvider
import app.search.TypesenseApiClient
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.utils.ShadowNativeLib
import kotlinx.coroutines.Dispatchers
import music.MusicTypesenseClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** J05: the online home loads its blocks from the backend and fills a dynamic-games block from search. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [ShadowNativeLib::class])
class HomeViewModelTest {
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun blocksLoadInOrderAndTheDynamicBlockHoldsTheMatchingRoms() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val viewModel = HomeViewModel(
            app, ApolloErrorMapper(app), client, app.getSharedPreferences("home", Context.MODE_PRIVATE),
            RomUrlResolver(SessionManager(app), EndpointUrls2(app)), TypesenseApiClient(app, NoOpTraceProvider()),
            MusicTypesenseClient(app), NoOpTraceProvider(), Dispatchers.IO,
        )

        viewModel.onIntent(ScreenAction.LoadBlocks)
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && viewModel.uiState.value.dynamicGames["hb7"].let { it == null || it == LoadState.Loading }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        client.close()

        val blocks = (viewModel.uiState.value.blocksStatus as HomeViewModel.BlocksStatus.Loaded).result
        assertEquals((1..10).map { "hb$it" }, blocks.map { it?.id })
        // NES and Mega Drive action games rated 3.5 or more: Star Quest and Sonic Road.
        val dynamic = viewModel.uiState.value.dynamicGames["hb7"] as LoadState.Content
        assertEquals(setOf("1", "6"), dynamic.value.games.map { it.id }.toSet())
    }
}
