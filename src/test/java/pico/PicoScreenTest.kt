package pico

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.coreoptions.CoreVersionManager
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.push.NoOpTraceProvider
import app.storage3.StorageManager2
import coil.ImageLoader
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J32: entering the PICO screen loads the backend's PICO-8 catalogue and shows a card per cart. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PicoScreenTest {
    @get:Rule val rule = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also {
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl())
    }
    private val db = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        // The in-memory database stays open: the composition, disposed only after this, may still query it on Room's threads.
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun enteringTheScreenListsTheCatalogsCarts() {
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val workManager = WorkManager.getInstance(context)
        val storage = StorageManager2(context)
        val apollo = ApolloClient.Builder().serverUrl(EndpointUrls2(context).gamesApiUrl()).build()
        val manager = PicoCartridgeManager(apollo, OkHttpClient(), storage, db, NoOpTraceProvider())
        val viewModel = CoreUpdateViewModel(
            manager, CoreVersionManager(storage), workManager, LibraryMaintenanceScheduler(workManager), Dispatchers.IO,
        )
        rule.setContent { PicoScreen(viewModel, ImageLoader(context), onBack = {}, onPlay = {}) }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Celeste Classic").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Pico Racer").assertExists()
        assertEquals(setOf("Celeste Classic", "Pico Racer"), viewModel.state.value.games.map { it.name }.toSet())
    }
}
