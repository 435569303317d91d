package app.community.ui

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J43: the profile tab shows the signed-in user; signing out from its menu clears the session and asks for sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CommunityProfileScreenTest {
    @get:Rule val rule = createComposeRule()
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private lateinit var client: ApolloClient

    @After fun stop() {
        client.close()
        // The in-memory database stays open: the composition, disposed only after this, may still query it on Room's threads.
        server.close()
    }

    @Test fun ownProfileShowsTheUserAndSignsOut() {
        val session = signIn(server, app)
        client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql")
            .addHttpHeader("Authorization", session.getValidToken()!!).build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val viewModel = CommunityProfileViewModel(
            client, api, session, RomUrlResolver(session, EndpointUrls2(app)), db, app,
            Dispatchers.IO, Dispatchers.Default, NoOpTraceProvider(),
        )
        val navBar = NavBarStore()
        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides navBar) {
                CommunityProfileScreen(
                    viewModel = viewModel, sessionManager = session,
                    onLoginClick = { }, onLoginRequired = { }, onSupportClick = { }, onTicketsClick = { }, onBack = { },
                    onUserClick = { }, onRomListsSeeAll = { }, onLikedRomsSeeAll = { }, onCommentsSeeAll = { _, _ -> },
                    onPeopleSeeAll = { _, _ -> }, onRomClick = { }, onRomListClick = { }, onCommentClick = { _, _ -> },
                )
            }
        }
        waitFor("NES classics")
        assertTrue(rule.onAllNodesWithText("Ava", substring = true).fetchSemanticsNodes().isNotEmpty())

        // The profile's menu (on the nav bar) holds sign-out, which asks before clearing the session.
        navBar.getMenu(MainRoute.PROFILE)!!.items.single { it.id == "signout" }.onClick()
        rule.onNodeWithText("Sign out dialog confirm").performClick()
        waitFor("Account action login")
        assertFalse(session.isAuthenticated())
    }

    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }
}
