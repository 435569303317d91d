package app.community.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J46: a profile's ROM lists tab loads the lists the user made, with their ROM count and previews. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RomListViewModelTest {
    private val server = BackendServer.start(0)
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        client.close()
        server.close()
    }

    @Test fun createdListsOfTheUserLoad() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = RomListViewModel(
            SavedStateHandle(mapOf("userId" to "u1")), client, NoOpTraceProvider(),
            RomUrlResolver(SessionManager(app), EndpointUrls2(app)), app,
        )
        viewModel.onIntent(CommunityRomListsIntent.Load(ListKind.Created, refresh = false))
        val deadline = System.currentTimeMillis() + 10_000
        while (!viewModel.state.value.created.hasLoaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val created = viewModel.state.value.created
        assertEquals(null, created.errorMessage)
        assertEquals(listOf("NES classics"), created.items.map { it.name })
        assertEquals(2, created.items.single().romCount)
        assertEquals(false, created.canLoadMore)
    }
}
