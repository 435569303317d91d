package app.push2

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.push.ConsentStore
import app.query2.GetUserInstallationQuery
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.session3.SessionRevoker
import com.mellemex.uturn.app.di.NetworkModule
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.VerifyOtpRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J60: at start the signed-in user's installation reaches the backend (PushSessionSync, as UturnApplication starts it); a new push token updates it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class InstallationSyncerTest {
    private lateinit var server: BackendServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test
    fun startupSyncRegistersTheInstallationAndATokenRefreshUpdatesIt() = runBlocking {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val session = signIn()
        val apollo = NetworkModule().apolloNewClient(context, session, SessionRevoker(session), RomUrlResolver(session, EndpointUrls2(context)))
        val syncer = InstallationSyncer(context, apollo, InstallationIdStore(context), InstallationMetadataProvider(context), session, ConsentStore(context))
        val pushSync = PushSyncManager(PushPermissionStore(context, NotificationChannels(context)), ConsentStore(context), syncer)
        val installationId = InstallationIdStore(context).getOrCreateInstallationId()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        PushSessionSync(context, session, pushSync).startObservers(scope)
        val registered = withTimeout(10_000) {
            var rows = emptyList<GetUserInstallationQuery.UserInstallation>()
            while (rows.isEmpty()) {
                delay(50)
                rows = apollo.query(GetUserInstallationQuery(installationId)).execute().dataOrThrow().userInstallations
            }
            rows.single()
        }
        scope.cancel()
        assertEquals("granted", registered.notificationPermission)
        assertEquals("u1", registered.userCreated?.id)

        pushSync.syncTokenRefresh("token-2")
        val rows = apollo.query(GetUserInstallationQuery(installationId)).execute().dataOrThrow().userInstallations
        assertEquals(listOf("token-2"), rows.map { it.pushToken })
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
