package app.subscription

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import stubs.billing.StandInBillingService

/** J50: the purchase history screen lists the purchases the store reports. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PurchaseHistoryScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        client.close()
        server.close()
    }

    @Test fun storePurchaseIsListed() {
        val store = StandInBillingService()
        store.recordPurchase(
            """{"orderId":"o1","purchaseToken":"t1","developerPayload":"p1","packageName":"app","purchaseState":0,"purchaseTime":5,"productId":"premium_month"}""",
            "sig",
        )
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("ir.mservices.market.InAppBillingService.BIND").setPackage("ir.mservices.market"),
            ComponentName("ir.mservices.market", "InAppBillingService"),
            store,
        )
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create()).build()
        val sessionManager = SessionManager(app)
        val subscriptionViewModel = SubscriptionViewModel(
            retrofit.create(BazaarPurchaseApi::class.java),
            sessionManager,
            ApolloErrorMapper(app),
            client,
            RomUrlResolver(sessionManager, EndpointUrls2(app)),
            NoOpTraceProvider(),
        )
        val supportViewModel = PurchaseSupportViewModel(client, retrofit.create(ApiService::class.java), sessionManager, app)

        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides NavBarStore()) {
                PurchaseHistoryScreen(subscriptionViewModel, supportViewModel, sessionManager, rememberNavController(), activity = rule.activity)
            }
        }

        rule.waitUntil(10_000) { rule.onAllNodesWithText("premium_month").fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("t1").fetchSemanticsNodes().isNotEmpty() }
    }
}
