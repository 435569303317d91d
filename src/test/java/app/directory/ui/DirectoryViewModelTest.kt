package app.directory.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.query2.ResourceIds
import app.storage3.StorageManager2
import app.session.CoreNotifications
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.app.shared.settings.CacheResetter
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.SharedPreferencesProvider
import savesync.SaveSyncManagerImpl

/** J52: the settings screen shows the storage folder the folder picker stored, and follows a new choice. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DirectoryViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    private fun awaitDirectory(viewModel: DirectoryViewModel, expected: String): String {
        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.state.value.currentDirectory != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.state.value.currentDirectory
    }

    @Test fun storedFolderIsShownAndFollowed() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val key = app.getString(ResourceIds.storage_directory_key)
        // What StorageFrameworkPickerLauncher writes once a folder is chosen.
        val prefs = SharedPreferencesProvider.getPrimaryPreferences(app)
        prefs.edit().putString(key, "file:///sdcard/Roms").commit()
        val storage = StorageManager2(app)
        val coordinator = LibraryScanCoordinator(LibraryMaintenanceScheduler(WorkManager.getInstance(app)), CoreNotifications(app))
        val viewModel = DirectoryViewModel(
            app, CacheResetter(app, storage, coordinator), coordinator, SaveSyncManagerImpl(app, storage), PendingOperationsMonitor(app),
        )

        assertEquals("file:///sdcard/Roms", awaitDirectory(viewModel, "file:///sdcard/Roms"))
        assertEquals(true, viewModel.state.value.isSaveSyncSupported)
        prefs.edit().putString(key, "file:///sdcard/Games").commit()
        assertEquals("file:///sdcard/Games", awaitDirectory(viewModel, "file:///sdcard/Games"))
    }
}
