package app.subscription

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi
import com.mellemex.uturn.app.bazaar.domain.models.UserPurchaseInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J49: the subscribe screen's plans come from the store's offers; an unpaid purchase is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SubscriptionViewModelTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
    private val sessionManager = SessionManager(app)
    private val viewModel = SubscriptionViewModel(
        Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(BazaarPurchaseApi::class.java),
        sessionManager,
        ApolloErrorMapper(app),
        client,
        RomUrlResolver(sessionManager, EndpointUrls2(app)),
        NoOpTraceProvider(),
    )

    @After fun stop() {
        client.close()
        server.close()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun plansComeFromTheStoreOffers() {
        waitFor { viewModel.state.value.planOptions.none { it.id.startsWith("fallback") } }

        val plans = viewModel.state.value.planOptions
        assertEquals(listOf("monthly", "yearly"), plans.map { it.productId })
        assertEquals(listOf(99000, 890000), plans.map { it.discountPrice })
        assertEquals(1188000, plans[1].productPrice)
        assertEquals("monthly", viewModel.state.value.selectedOption.productId)
    }

    @Test fun unpaidPurchaseIsRefused() {
        val purchase = UserPurchaseInfo("order-1", "u1", "token-unpaid", "", app.packageName, 0, 0L, "yearly", "{}", "sig")

        viewModel.onIntent(PurchaseAction.SendPurchaseData("sig", purchase))
        waitFor { viewModel.state.value.purchaseStatus is SubscriptionViewModel.PurchaseState.Failure }

        assertEquals(
            SubscriptionViewModel.PurchaseState.Failure("Failed with code: 402"),
            viewModel.state.value.purchaseStatus,
        )
        assertFalse(sessionManager.loggedInFlow.value)
    }
}
