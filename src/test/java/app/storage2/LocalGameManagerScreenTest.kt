package app.storage2

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.endpoint.EndpointUrls2
import app.games.files.GameFilesViewModel
import app.launch2.LastDiscStore
import app.model.Game
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import app.session.CoreNotifications
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.systems.GameSystem
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J15: the local game manager lists a console's games; tapping one selects it and the bar offers delete. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LocalGameManagerScreenTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val library = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        // The in-memory database stays open: the composition, disposed only after this, may still query it on Room's threads.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun listsTheConsolesGamesAndSelectsOneForDeletion() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        library.getTertiaryDao().insertAll(listOf(Game(
            fileName = "blaster.gba", fileUri = Uri.parse("file:///roms/blaster.gba").toString(), title = "Blaster",
            titleFa = "Blaster", titleEn = "Blaster", systemId = GameSystem.GBA.id, platform = "GBA", userGroup = "",
            developer = null, coverFrontUrl = null, lastIndexedAt = 1L,
        )))
        val workManager = WorkManager.getInstance(app)
        val cleaner = DownloadCleaner(
            app, library, DownloadManager.createBuilder().build(app), Lazy { error("not used") }, Lazy { error("not used") },
            LibraryScanCoordinator(LibraryMaintenanceScheduler(workManager), CoreNotifications(app)),
            LibraryImportDescriptorStore(app), LastDiscStore(app), workManager, Dispatchers.IO,
        )
        // The argument the storage overview navigates with: local_game_manager/GBA.
        val viewModel = GameFilesViewModel(library, cleaner, SavedStateHandle(mapOf("metaSystemId" to "GBA")), Dispatchers.IO)
        val bar = NavBarStore()
        val resolver = RomUrlResolver(SessionManager(app), EndpointUrls2(app))
        lateinit var nav: NavHostController
        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides bar) {
                nav = rememberNavController()
                NavHost(nav, startDestination = "games") {
                    composable("games") { LocalGameManagerScreen(nav, viewModel, resolver, ImageLoader(app)) }
                }
            }
        }
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Blaster").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("edit"), bar.getContextual(MainRoute.LOCAL_GAME_MANAGER)!!.actions.map { it.id })

        rule.onAllNodesWithText("Blaster").onFirst().performClick()
        rule.waitForIdle()

        assertEquals(setOf("Blaster"), viewModel.state.value.selectedGames.map { it.title }.toSet())
        assertEquals(listOf("delete", "select-all", "cancel-edit"), bar.getContextual(MainRoute.LOCAL_GAME_MANAGER)!!.actions.map { it.id })

        // Back while selecting only ends the selection; the screen stays.
        rule.runOnIdle { bar.getContextual(MainRoute.LOCAL_GAME_MANAGER)!!.onBack() }
        rule.waitForIdle()
        assertEquals(false, viewModel.state.value.editMode)
        assertEquals("games", nav.currentDestination?.route)
    }
}
