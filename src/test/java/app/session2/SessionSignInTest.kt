package app.session2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.VerifyOtpRequestModel
import com.mellemex.uturn.app.mobile.feature.splash.domain.SessionRefreshApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionSignInTest {
    private lateinit var server: BackendServer
    private lateinit var retrofit: Retrofit
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun otpSignInGivesAnAuthenticatedSession() = runBlocking {
        val api = retrofit.create(ProfileApi::class.java)
        val sent = api.registerOrLoginUser("sig", RegisterUserRequestModel("09120000001", "key", "dev", "Pixel")).body()!!
        val code = server.issuedCode("09120000001")!!
        val signedIn = api.verifyOtp("sig", VerifyOtpRequestModel(sent.uid, code)).body()!!
        val session = SessionManager(context)
        session.saveToken(signedIn.token)
        session.saveUser(signedIn.data)
        session.setLoggedIn(true)
        assertTrue(session.isAuthenticated())
        assertEquals("u1", session.getLoggedInUserId())
        assertEquals("Bearer " + signedIn.token, session.getValidToken())
    }

    @Test
    fun refreshWithARejectedTokenFallsBackToGuest() = runBlocking {
        val session = SessionManager(context)
        session.saveToken("revoked")
        session.setLoggedIn(true)
        val result = SessionRefresher.refreshSession(session, retrofit.create(SessionRefreshApi::class.java))
        assertEquals(RefreshResult.Unauthorized, result)
        assertFalse(session.loggedInFlow.value)
        assertEquals(UserAuthResponseModel.guestToken, session.getToken())
    }
}
