package app.settings4

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.session.CoreNotifications
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.settings.CacheResetter
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J53: the advanced settings list the cache sizes; a factory reset without a network is refused with a toast. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AdvancedSettingsScreenTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun cacheSizesShownAndOfflineResetRefused() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val coordinator = LibraryScanCoordinator(LibraryMaintenanceScheduler(WorkManager.getInstance(app)), CoreNotifications(app))
        val viewModel = CacheSettingsViewModel(app, CacheResetter(app, StorageManager2(app), coordinator))
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).clearAllNetworks()
        shadowOf(cm).setDefaultNetworkActive(false)
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "advanced") {
                composable("advanced") { AdvancedSettingsScreen(viewModel = viewModel, navController = nav) }
            }
        }
        assertEquals(4, rule.onAllNodesWithText("Automatic cache size").fetchSemanticsNodes().size)

        rule.onNodeWithText("Fifth option").performScrollTo().performClick()
        rule.onNodeWithText("Factory reset confirm").performClick()
        rule.waitForIdle()
        assertEquals("Factory reset failed", ShadowToast.getTextOfLatestToast())
    }
}
