package app.push

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.push2.InstallationMetadataProvider
import app.push2.NotificationChannels
import app.push2.PushPermissionStore
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.VerifyOtpRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.SharedPreferencesProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J59: the signed-in user's id reaches analytics only while the usage-analytics opt-in is on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushPermissionTrackerTest {
    private lateinit var server: BackendServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = BackendServer.start(0)
    }

    @After
    fun stop() = server.close()

    @Test
    fun analyticsGetsTheUserIdOnlyWithUsageConsent() = runBlocking {
        val session = signIn()
        assertEquals(listOf<String?>("u1"), flushedUserIds(session))

        SharedPreferencesProvider.getPreferences(context).edit().putBoolean("telemetry_usage_analytics_enabled", false).commit()
        assertEquals(listOf<String?>(null), flushedUserIds(session))
    }

    private fun flushedUserIds(session: SessionManager): List<String?> {
        val flushed = mutableListOf<String?>()
        val tracker = object : EventTracker {
            override fun trackScreen(name: String, value: String) = Unit
            override fun flush(userId: String?) {
                flushed += userId
            }
            override fun trackEvent(name: String, parameters: Map<String, String>) = Unit
            override fun setUserProperty(screenName: String, screenClass: String) = Unit
        }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        PushPermissionTracker(tracker, session, PushPermissionStore(context, NotificationChannels(context)),
            InstallationMetadataProvider(context), ConsentStore(context)).observeState(scope)
        scope.cancel()
        return flushed
    }

    private suspend fun signIn(): SessionManager {
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ProfileApi::class.java)
        val sent = api.registerOrLoginUser("sig", RegisterUserRequestModel("09120000001", "key", "dev", "Pixel")).body()!!
        val signedIn = api.verifyOtp("sig", VerifyOtpRequestModel(sent.uid, server.issuedCode("09120000001")!!)).body()!!
        return SessionManager(context).apply {
            saveToken(signedIn.token)
            saveUser(signedIn.data)
            setLoggedIn(true)
        }
    }
}
