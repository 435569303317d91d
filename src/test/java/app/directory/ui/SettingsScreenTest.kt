package app.directory.ui

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import app.session.CoreNotifications
import app.storage3.StorageManager2
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.app.shared.settings.CacheResetter
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import savesync.SaveSyncManagerImpl

/** J52: the settings screen opens under its top bar; turning low latency on is stored and switches smoothing off. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SettingsScreenTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun lowLatencyIsStoredAndTurnsSmoothingOff() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val storage = StorageManager2(app)
        val coordinator = LibraryScanCoordinator(LibraryMaintenanceScheduler(WorkManager.getInstance(app)), CoreNotifications(app))
        val viewModel = DirectoryViewModel(
            app, CacheResetter(app, storage, coordinator), coordinator, SaveSyncManagerImpl(app, storage), PendingOperationsMonitor(app),
        )
        val store = NavBarStore()
        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides store) {
                SettingsScreen(viewModel = viewModel, navController = rememberNavController())
            }
        }
        rule.waitForIdle()
        assertEquals(app.getString(R.string.settings_title), store.getContextual(MainRoute.SETTINGS)?.title)

        rule.onNodeWithText(app.getString(R.string.settingsTitle401)).performClick()
        rule.waitForIdle()

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_setting_shader), false))
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_use_smoothing), true))
    }
}
