package app.community.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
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

/** J47: an open ticket's detail shows its thread, and a reply sent from it joins the thread. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TicketDetailViewModelTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = server.close()

    @Test fun replyToAnOpenTicketJoinsItsThread() {
        val session = signIn(server, app)
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val viewModel = TicketDetailViewModel(
            SavedStateHandle(mapOf("ticketId" to "t1")), api, session,
            RomUrlResolver(session, EndpointUrls2(app)), app, Dispatchers.IO, NoOpTraceProvider(),
        )

        viewModel.handleIntent(TicketDetailIntent.Start)
        waitFor { viewModel.state.value.hasLoaded }
        assertEquals(listOf("My purchase did not sync"), viewModel.state.value.ticket!!.comments.map { it.body })

        viewModel.handleIntent(TicketDetailIntent.BodyChanged("It synced after a restart"))
        viewModel.handleIntent(TicketDetailIntent.Submit)
        waitFor { viewModel.state.value.ticket!!.comments.size == 2 && !viewModel.state.value.isSending }
        assertEquals("It synced after a restart", viewModel.state.value.ticket!!.comments.first().body)
        assertEquals("", viewModel.state.value.body)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
