package app.community.ui

import android.app.Application
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import app.push.NoOpTraceProvider
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J45: a profile's comments list with the viewer's likes; taking a like back reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProfileCommentsViewModelTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = server.close()

    @Test fun unlikingACommentIsSavedOnTheServer() {
        val session = signIn(server, app)
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql")
            .addHttpHeader("Authorization", session.getValidToken()!!).build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val viewModel = ProfileCommentsViewModel(client, NoOpTraceProvider(), api, session, app)
        val load = CommunityIntent.LoadAction("u2", listOf("published", "approved"), isRefresh = true)

        viewModel.handleIntent(load)
        waitFor { viewModel.state.value.items.isNotEmpty() }
        val liked = viewModel.state.value.items.single()
        assertEquals(Triple("Great game", 1, true), Triple(liked.body, liked.likeCount, liked.isLikedByViewer))

        viewModel.handleIntent(CommunityIntent.ToggleLikeAction("c1"))
        waitFor { viewModel.state.value.pendingLikeCommentIds.isEmpty() }
        viewModel.handleIntent(load)
        waitFor { !viewModel.state.value.isLoading }
        client.close()

        val unliked = viewModel.state.value.items.single()
        assertEquals(0 to false, unliked.likeCount to unliked.isLikedByViewer)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // The like is sent after a short debounce, so the main looper's clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
