package app.community.ui

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointUrls2
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J44: another user's community profile shows their counts, liked ROMs and followers; J43: the own profile, and signing out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CommunityProfileViewModelTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    private val clients = mutableListOf<ApolloClient>()

    @After fun stop() {
        clients.forEach { it.close() }
        db.close()
        server.close()
    }

    private fun viewModelFor(session: app.session2.SessionManager): CommunityProfileViewModel {
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql")
            .addHttpHeader("Authorization", session.getValidToken()!!).build().also { clients += it }
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        return CommunityProfileViewModel(
            client, api, session, RomUrlResolver(session, EndpointUrls2(app)), db, app,
            Dispatchers.IO, Dispatchers.Default, NoOpTraceProvider(),
        )
    }

    private fun CommunityProfileViewModel.load(action: ProfileAction): CommunityProfileViewModel.UiState {
        handleIntent(action)
        val deadline = System.currentTimeMillis() + 10_000
        while (uiStateFlow.value.let { it is CommunityProfileViewModel.UiState.Loading || it is CommunityProfileViewModel.UiState.Idle } &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return uiStateFlow.value
    }

    @Test fun anotherUsersProfileShowsTheirActivity() {
        val viewModel = viewModelFor(signIn(server, app))
        val profile = (viewModel.load(ProfileAction.LoadUserProfile("u2", force = false)) as CommunityProfileViewModel.UiState.Success).profile
        assertFalse(profile.isOwnProfile)
        assertEquals("u2", profile.user.id)
        assertEquals(listOf("3"), profile.likedRoms.map { it.romId })
        assertEquals(listOf("u1"), profile.followers.map { it.id })
        assertEquals(emptyList<String>(), profile.following.map { it.id })
    }

    @Test fun ownProfileUntilSignOut() {
        val session = signIn(server, app)
        val viewModel = viewModelFor(session)
        val profile = (viewModel.load(ProfileAction.LoadOwnProfile()) as CommunityProfileViewModel.UiState.Success).profile
        assertTrue(profile.isOwnProfile)
        assertEquals("u1", profile.user.id)
        assertEquals(listOf("1", "1", "1", "1", "1"), profile.stats.map { it.value })
        assertEquals(listOf("NES classics"), profile.lists.map { it.name })
        assertEquals(listOf("1"), profile.likedRoms.map { it.romId })
        assertEquals(listOf("u3"), profile.followers.map { it.id })
        assertEquals(listOf("u2"), profile.following.map { it.id })

        session.clearSession()
        assertEquals(CommunityProfileViewModel.UiState.LoginRequired, viewModel.load(ProfileAction.LoadOwnProfile(force = true)))
    }

    @Test fun aStoredProfileOfTheSignedInUserReloadsTheOwnProfileShown() {
        val viewModel = viewModelFor(signIn(server, app))
        viewModel.handleIntentOnce(UserTarget.Self)
        awaitMain { viewModel.uiStateFlow.value is CommunityProfileViewModel.UiState.Success }
        server.data().find("directus_users", "u1")!!["title"] = "Speedrunner"
        db.runInTransaction {
            db.openHelper.writableDatabase.execSQL("INSERT INTO profiles (id, userId) VALUES (?, ?), (?, ?)", arrayOf("p1", "u1", "p2", "u2"))
        }
        awaitMain {
            viewModel.profileEntitiesFlow.value == listOf(ProfileEntity("p1", "u1")) &&
                (viewModel.uiStateFlow.value as? CommunityProfileViewModel.UiState.Success)?.profile?.user?.title == "Speedrunner"
        }
    }

    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
