package app.community.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J46: a ROM list's detail shows its ROMs, and its owner renames it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CommunityRomListDetailViewModelTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = server.close()

    @Test fun ownerRenamesTheOpenList() {
        val session = signIn(server, app)
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql")
            .addHttpHeader("Authorization", session.getValidToken()!!).build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val viewModel = CommunityRomListDetailViewModel(client, NoOpTraceProvider(), api, session, RomUrlResolver(session, EndpointUrls2(app)), app)

        viewModel.handleIntent(RomListAction.Load("l1", refresh = true))
        waitFor { viewModel.state.value.items.isNotEmpty() && !viewModel.state.value.isLoading }
        val loaded = viewModel.state.value
        assertTrue(loaded.isOwnList)
        assertEquals(listOf("1", "2"), loaded.items.map { it.romId })
        assertEquals(1, loaded.likeCount)

        viewModel.handleIntent(RomListAction.UpdateDetails("NES gems", "Best of the NES"))
        waitFor { viewModel.state.value.name == "NES gems" && !viewModel.state.value.isSaving }
        client.close()
        assertEquals("NES gems", server.data().find("rom_lists", "l1")["name"])
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
