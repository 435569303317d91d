package app.storage2

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.home.HomeViewModel
import app.launch.formatFileSize
import app.launch2.SessionTimeMonitor
import app.launch2.TrustedTimeProvider
import app.model.Game
import app.session2.SessionManager
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import app.push.NoOpTraceProvider
import app.storage3.StorageManager2
import okhttp3.OkHttpClient
import pico.PicoCartridgeManager
import app.systems.GameSystem
import app.zendetix.storageDirectory
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import com.mellemex.uturn.app.shared.j2me.J2meDatabase
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import download.DownloadManager
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J16: the storage overview shows how much storage each console's games take and the total. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StorageOverviewScreenTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }
    private val library = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private val catalog = Room.inMemoryDatabaseBuilder(app, J2meDatabase::class.java).allowMainThreadQueries().build()

    // The in-memory databases stay open: the view model's rescans (on each download-list change) may still be
    // reading them when the test ends.
    @After fun close() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        storageDirectory.deleteRecursively()
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun showsEachConsolesStorageUse() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        storageDirectory.mkdirs()
        val rom = File(storageDirectory, "quest.nes").apply { writeBytes(ByteArray(300)) }
        library.getTertiaryDao().insertAll(listOf(Game(
            fileName = rom.name, fileUri = Uri.fromFile(rom).toString(), title = "Quest", titleFa = "Quest", titleEn = "Quest",
            systemId = GameSystem.NES.id, platform = "NES", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 1L,
        )))
        val apollo = ApolloClient.Builder().serverUrl(EndpointUrls2(app).gamesApiUrl()).build()
        val j2me = J2meRepository(apollo, catalog, library, StorageManager2(app), Gson(), app)
        val storage = StorageViewModel(StorageInfoProvider(app), app, library, DownloadManager.createBuilder().build(app), j2me)
        val trustedTime = TrustedTimeProvider(
            Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create()).build()
                .create(TimestampApiService::class.java),
            { EndpointUrls2(app).timestampFiles() }, Dispatchers.IO,
            { app.getSharedPreferences("trusted_time_test", Context.MODE_PRIVATE) },
            { System.nanoTime() / 1_000_000L }, { 1 }, null, { true },
        )
        val home = HomeViewModel(
            app, library, PendingOperationsMonitor(app), SessionTimeMonitor(SessionManager(app), trustedTime),
            PicoCartridgeManager(apollo, OkHttpClient(), StorageManager2(app), library, NoOpTraceProvider()), j2me,
        )
        app.cacheDir.resolve("leftover.tmp").writeText("x")
        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides NavBarStore()) {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "storage") {
                    composable("storage") { StorageOverviewScreen(nav, storage, home) }
                }
            }
        }

        // With files in the app cache only the clear-cache card shows; clearing it opens the details.
        rule.onNode(hasText("Clear cache") and hasClickAction()).performClick()

        // The NES row gives its games' size on disk.
        val size = formatFileSize(300L)
        rule.waitUntil(5_000) { rule.onAllNodesWithText(size).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Total storage used", substring = true).assertExists()
    }
}
