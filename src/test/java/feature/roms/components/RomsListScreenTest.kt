package feature.roms.components

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.download2.DownloadManagerViewModel
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.lan.MaxPlayersStore
import app.launch.ApolloErrorMapper
import app.launch.NetworkMonitor
import app.launch2.LastDiscStore
import app.launch2.RomDownloadGrants
import app.launch2.SessionTimeMonitor
import app.launch2.TrustedTimeProvider
import app.push.NoOpTraceProvider
import app.search.TypesenseApiClient
import app.session.CoreNotifications
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.storage2.StorageInfoProvider
import app.troubleshooting.RomDetailRepository
import app.troubleshooting.RomLikeSyncer
import coil.ImageLoader
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.Lazy
import download.DownloadManager
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J07: a platform's ROM list shows that platform's published ROMs from the catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RomsListScreenTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }
    private val library = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        // The in-memory database stays open: the composition, disposed only after this, may still query it on Room's threads.
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun snesRomsAreListed() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create()).build()
        val api = retrofit.create(ApiService::class.java)
        val session = SessionManager(app)
        val baseGen = RomUrlResolver(session, EndpointUrls2(app))
        val scanner = LibraryScanCoordinator(LibraryMaintenanceScheduler(workManager), CoreNotifications(app))
        val trustedTime = TrustedTimeProvider(
            retrofit.create(TimestampApiService::class.java), { EndpointUrls2(app).timestampFiles() }, Dispatchers.IO,
            { app.getSharedPreferences("trusted_time_test", Context.MODE_PRIVATE) }, { System.nanoTime() / 1_000_000L }, { 1 }, null, { true },
        )
        val viewModel = RomViewModel(
            client, workManager, app, library, ApolloErrorMapper(app), api, session,
            RomDetailRepository(client, session, NoOpTraceProvider(), Dispatchers.IO), RomLikeSyncer(client, api, session, library),
            scanner, LastDiscStore(app), MaxPlayersStore(app), SessionTimeMonitor(session, trustedTime), NoOpTraceProvider(),
            TypesenseApiClient(app, NoOpTraceProvider()), SavedStateHandle(mapOf("platformId" to "SNES")), Dispatchers.IO,
        )
        val engine = DownloadManager.createBuilder().build(app)
        val descriptors = LibraryImportDescriptorStore(app)
        val cleaner = DownloadCleaner(
            app, library, engine, Lazy { error("not used") }, Lazy { error("not used") }, scanner, descriptors, LastDiscStore(app), workManager, Dispatchers.IO,
        )
        val downloads = DownloadManagerViewModel(
            engine, baseGen, app, NetworkMonitor(app), cleaner, scanner, descriptors, SessionTimeMonitor(session, trustedTime), RomDownloadGrants(app), Dispatchers.IO,
        )
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "roms") {
                composable("roms") {
                    RomsListScreen(nav, ImageLoader(app), viewModel, null, ApolloErrorMapper(app), session, baseGen = baseGen,
                        downloadManagerViewModel = downloads, storageOverViewManager = StorageInfoProvider(app))
                }
            }
        }

        rule.waitUntil(10_000) { rule.onAllNodesWithText("Kart Rally", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(1_000) { rule.onAllNodesWithText("Dragon Tale", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Only SNES ROMs: Star Quest is a NES ROM.
        assertTrue(rule.onAllNodesWithText("Star Quest", substring = true).fetchSemanticsNodes().isEmpty())
        client.close()
    }
}
