package app.games

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.launch.ApolloErrorMapper
import app.push.NoOpTraceProvider
import com.apollographql.apollo.ApolloClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J06: the platforms screen's view model loads the console list from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PlatformsViewModelTest {
    private val server = BackendServer.start(0)

    @After fun stop() = server.close()

    private fun loadFrom(url: String): AccountAccess<PlatformBundle> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val client = ApolloClient.Builder().serverUrl(url).build()
        val viewModel = PlatformsViewModel(client, app, ApolloErrorMapper(app), NoOpTraceProvider())
        viewModel.onIntent(PlatformIntent.Load)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.status.let { it is AccountAccess.Loading || it is AccountAccess.Idle } &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        client.close()
        return viewModel.state.value.status
    }

    @Test fun loadShowsPublishedPlatformsWithTheirGameCounts() {
        val status = loadFrom(server.baseUrl() + "/graphql")

        val bundle = (status as AccountAccess.Success).data
        assertEquals(listOf("NES", "SNES", "GBA", "MD", "SDCAST"), bundle.platform.map { it.platform_id })
        // Only published ROMs count: Mega Drive's draft is left out.
        val counts = bundle.count.associate { (it.group as Map<*, *>)["platform_id"] to it.countDistinct?.id }
        assertEquals(mapOf("NES" to 2, "SNES" to 2, "GBA" to 2, "MD" to 1, "SDCAST" to 1), counts)
    }

    @Test fun unreachableBackendEndsInFailure() {
        server.close()
        assertTrue(loadFrom(server.baseUrl() + "/graphql") is AccountAccess.Failure)
    }
}
