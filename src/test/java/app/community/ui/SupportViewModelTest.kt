package app.community.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import kotlinx.coroutines.Dispatchers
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

/** J47: a new support ticket is created under the quota, with its first message. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SupportViewModelTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = server.close()

    @Test fun ticketIsCreatedWithItsFirstMessage() {
        val session = signIn(server, app)
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql")
            .addHttpHeader("Authorization", session.getValidToken()!!).build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val viewModel = SupportViewModel(client, api, session, app, Dispatchers.IO)

        viewModel.onIntent(SupportIntent.Load)
        waitFor { viewModel.state.value.hasLoadedQuota && viewModel.state.value.isUserGroupLimited }
        viewModel.onIntent(SupportIntent.SubjectChanged("Controller lag"))
        viewModel.onIntent(SupportIntent.BodyChanged("Inputs arrive late in SNES games"))
        viewModel.onIntent(SupportIntent.TypeSelected("controller_input"))
        viewModel.onIntent(SupportIntent.Submit)
        waitFor { server.data().rows("tickets").size == 2 && !viewModel.state.value.isSubmitting }
        client.close()

        assertEquals(null, viewModel.state.value.submissionErrorMessage)
        val ticket = server.data().rows("tickets").last()
        assertEquals(listOf("Controller lag", "controller_input", "u1"), listOf(ticket["subject"], ticket["type"], ticket["user_created"]))
        val comment = server.data().find("ticket_comments", (ticket["comments"] as List<*>).single())
        assertEquals("Inputs arrive late in SNES games", comment["body"])
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
