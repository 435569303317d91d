package app.routes

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.coreoptions.CoresSelection
import app.systems.GameSystem
import app.session.CoreNotifications
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import cores.CoreType
import dagger.Lazy
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J55: choosing another core for a system stores it and scans for that core under the system's name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CoresSelectionViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun changedCoreIsStoredAndScannedFor() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        val selection = CoresSelection(Lazy { app.getSharedPreferences("cores", Context.MODE_PRIVATE) })
        val viewModel = CoresSelectionViewModel(
            app, selection, LibraryScanCoordinator(LibraryMaintenanceScheduler(workManager), CoreNotifications(app)),
            PendingOperationsMonitor(app),
        )
        idleUntil { viewModel.state.value.cores.isNotEmpty() }
        val psx = viewModel.state.value.cores.single { it.system == GameSystem.PSX }
        assertEquals(CoreType.PCSX_REARMED, psx.coreConfig.coreType)

        val mednafen = GameSystem.PSX.responses().single { it.coreType == CoreType.MEDNAFEN_PSX }
        viewModel.handleIntent(CoreIntent.ChangeCore(GameSystem.PSX, mednafen))
        idleUntil { workManager.getWorkInfosByTag("library_maintenance.core:${CoreType.MEDNAFEN_PSX.id}").get().isNotEmpty() }

        assertEquals(CoreType.MEDNAFEN_PSX, runBlocking { selection.resolve(GameSystem.PSX) }.coreType)
        val scan = workManager.getWorkInfosByTag("library_maintenance.core:${CoreType.MEDNAFEN_PSX.id}").get().single()
        assertTrue(scan.tags.toString(), "library_maintenance.console:PS1" in scan.tags)
    }
}
