package app.push2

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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J60: a signed-in user's installation and push token reach the backend through the app's own Apollo client. */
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
    fun startupSyncRegistersThenUpdatesTheInstallation() = runBlocking {
        val session = signIn()
        val apollo = NetworkModule().apolloNewClient(context, session, SessionRevoker(session), RomUrlResolver(session, EndpointUrls2(context)))
        val syncer = InstallationSyncer(context, apollo, InstallationIdStore(context), InstallationMetadataProvider(context), session, ConsentStore(context))
        val installationId = InstallationIdStore(context).getOrCreateInstallationId()

        syncer.sync("token-1", PermissionState.GRANTED, SyncTrigger.STARTUP)
        syncer.sync("token-2", PermissionState.DENIED, SyncTrigger.TOKEN_REFRESH)

        val rows = apollo.query(GetUserInstallationQuery(installationId)).execute().dataOrThrow().userInstallations
        assertEquals(1, rows.size)
        assertEquals("token-2", rows.single().pushToken)
        assertEquals("denied", rows.single().notificationPermission)
        assertEquals("u1", rows.single().userCreated?.id)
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
