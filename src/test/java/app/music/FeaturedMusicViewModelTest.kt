package app.music

import android.app.Application
import android.os.Looper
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** J39: the music home loads platforms, featured albums and tracks from the music search, and remixes from the mixtapes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [ShadowNativeLib::class])
class FeaturedMusicViewModelTest {
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun homeSectionsLoadFromTheCatalog() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val viewModel = FeaturedMusicViewModel(MusicApi(app), client, RomUrlResolver(SessionManager(app), EndpointUrls2(app)), Dispatchers.IO)

        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && viewModel.state.value.let {
                it.isLoading || it.featuredAlbumsLoading || it.featuredTracksLoading || it.remixesLoading }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        client.close()

        val state = viewModel.state.value
        assertEquals(listOf("NES", "SNES"), state.platforms.map { it.id })
        assertEquals(setOf("Star Quest OST", "Kart Rally Sounds"), (listOfNotNull(state.featuredAlbum) + state.featuredAlbums).map { it.title }.toSet())
        assertEquals(setOf("tr1", "tr4"), (listOfNotNull(state.featuredTrack) + state.featuredTracks).map { it.trackId }.toSet())
        assertEquals(false, state.remixesError)
    }
}
