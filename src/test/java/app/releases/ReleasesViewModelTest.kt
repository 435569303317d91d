package app.releases

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.launch2.TrustedTimeProvider
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J10: the upcoming-releases screen's view model lists the catalogue's ROMs published after the server's time. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ReleasesViewModelTest {
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun upcomingListsOnlyReleasesAfterTheTrustedTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val timestamps = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(TimestampApiService::class.java)
        val urls = EndpointUrls2(app)
        val viewModel = ReleasesViewModel(
            app, client, RomUrlResolver(SessionManager(app), urls), ApolloErrorMapper(app),
            TrustedTimeProvider(app, timestamps, urls, Dispatchers.IO), NoOpTraceProvider(),
        )

        viewModel.loadUpcoming()
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (viewModel.state.value.isLoading && System.currentTimeMillis() < deadline)
        client.close()

        val state = viewModel.state.value
        assertNull(state.error)
        // ROM 7 (2099) is the only one still to come; the others were released long ago, so none is recent either.
        assertEquals(listOf("7" to "Moon Harbor (fa)"), state.games.map { it.id to it.title })
        assertEquals(emptyList<UpcomingReleaseGame>(), state.recentlyAvailableGames)
    }
}
