package app.community.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.push.NoOpTraceProvider
import com.apollographql.apollo.ApolloClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J47: the support tab lists the signed-in user's open tickets and counts them against the quota. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TicketsViewModelTest {
    private val server = BackendServer.start(0)

    @After fun stop() = server.close()

    @Test fun signedInUserSeesTheirOpenTicket() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val session = signIn(server, app)
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql")
            .addHttpHeader("Authorization", session.getValidToken()!!).build()
        val viewModel = TicketsViewModel(client, NoOpTraceProvider(), session, app)

        viewModel.handleIntent(CommunityTicketsUiIntent.Initialize)
        val deadline = System.currentTimeMillis() + 10_000
        while ((viewModel.state.value.isLoading || viewModel.state.value.isQuotaLoading) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        client.close()

        val state = viewModel.state.value
        assertEquals(null, state.errorMessage)
        assertEquals(listOf("t1" to "Purchase sync"), state.items.map { it.id to it.subject })
        assertEquals("My purchase did not sync", state.items.single().latestCommentBody)
        assertEquals(1, state.openTicketCount)
    }
}
