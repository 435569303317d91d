package app.library.startup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.bios2.GarranixCheatDatabaseManager
import app.session.CoreNotifications
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.library.DatabaseChangeObserver
import com.mellemex.uturn.app.shared.library.DatabaseRepairer
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import dagger.Lazy
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Startup work: the first start queues a library scan; a start with nothing changed since queues none. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StartupManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun firstStartScansTheLibraryOnce() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        val storage = StorageManager2(app)
        val scheduler = LibraryMaintenanceScheduler(workManager)
        val coordinator = LibraryScanCoordinator(scheduler, CoreNotifications(app))
        val scope = CoroutineScope(SupervisorJob())
        val manager = StartupManager(
            app, storage,
            DatabaseChangeObserver(storage, LibraryImportDescriptorStore(app), Lazy { coordinator }, scope),
            Lazy { coordinator }, scheduler, DatabaseRepairer(app), GarranixCheatDatabaseManager(storage),
            scope, Dispatchers.Unconfined,
        )
        fun scans() = workManager.getWorkInfosByTag("library_maintenance.local").get().size

        manager.launchStartupTasks()
        assertEquals(1, scans())

        workManager.cancelAllWorkByTag("library_maintenance.local").result.get()
        workManager.pruneWork().result.get()
        manager.launchStartupTasks()
        assertEquals(0, scans())
    }
}
