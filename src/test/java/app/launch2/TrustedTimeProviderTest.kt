package app.launch2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.model.Game
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TrustedTimeProviderTest {
    private lateinit var server: BackendServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        server.close()
    }

    private fun provider(urls: () -> List<String>) = TrustedTimeProvider(
        Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(TimestampApiService::class.java),
        urls,
        Dispatchers.IO,
        { context.getSharedPreferences("trusted_time_test", Context.MODE_PRIVATE) },
        { System.nanoTime() / 1_000_000L },
        { 1 },
        null,
        { true },
    )

    @Test
    fun serverTimeBecomesAnAdvancingTrustedTime() = runBlocking {
        val provider = provider { EndpointUrls2(context).timestampFiles() }
        val snapshot = provider.refreshIfNeeded(force = true).getOrThrow()
        assertTrue(snapshot.advancing)
        assertTrue(abs(snapshot.epochMillis - System.currentTimeMillis()) < 5_000L)
        assertEquals(AvailabilityState.Available(snapshot), provider.currentState().value)
    }

    @Test
    fun unreachableSourcesLeaveTheLockWithoutTrustedTime() = runBlocking {
        val provider = provider { listOf(server.baseUrl() + "/missing/") }
        val result = provider.refreshIfNeeded(force = true)
        assertTrue(result.exceptionOrNull() is TrustedTimeFailuresException)
        assertNull(provider.currentTrustedTimeOrNull())
        assertEquals(AvailabilityState.Failed(null), provider.currentState().value)
    }

    @Test
    fun aGuestSeesAFutureReleaseLockedOnlyOnceTimeIsTrusted() = runBlocking {
        val provider = provider { EndpointUrls2(context).timestampFiles() }
        val monitor = SessionTimeMonitor(SessionManager(context), provider)
        val releaseAt = System.currentTimeMillis() + 3_600_000L
        val game = Game(
            fileName = "g.zip", fileUri = "file:///g.zip", title = "G", titleFa = "G", titleEn = "G",
            systemId = "nes", platform = "NES", userGroup = "free", developer = null, coverFrontUrl = null,
            lastIndexedAt = 0L, publishedAtEpochMs = releaseAt,
        )
        assertTrue(monitor.resolveForGame(game) is TimeLockState.VerificationRequired)
        monitor.refreshTrustedTime(force = true).getOrThrow()
        val locked = monitor.resolveForGame(game) as TimeLockState.LockedGuest
        assertTrue(locked.remainingMillis in 3_590_000L..3_601_000L)
    }
}
