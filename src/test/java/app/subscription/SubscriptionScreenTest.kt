package app.subscription

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J49: the subscription screen shows the store's plans with their prices. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SubscriptionScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        client.close()
        server.close()
    }

    @Test fun storePlansAreShownWithTheirPrices() {
        val sessionManager = SessionManager(app)
        val viewModel = SubscriptionViewModel(
            Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create()).build()
                .create(BazaarPurchaseApi::class.java),
            sessionManager,
            ApolloErrorMapper(app),
            client,
            RomUrlResolver(sessionManager, EndpointUrls2(app)),
            NoOpTraceProvider(),
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()

        rule.setContent {
            SubscriptionScreen(
                subscriptionViewModel = viewModel,
                navController = rememberNavController(),
                sessionManager = sessionManager,
                activityResultRegistry = rule.activity.activityResultRegistry,
                activity = activity,
            )
        }

        // The built-in fallback plans show no prices; the store's monthly and yearly offers do.
        rule.waitUntil(10_000) { viewModel.state.value.planOptions.none { it.id.startsWith("fallback") } }
        for (price in listOf("99,000", "890,000")) {
            val label = app.getString(R.string.subscription_price_format, price)
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
            rule.onNodeWithText(label).assertIsDisplayed()
        }
    }
}
