package app.launch2

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.model.Game
import app.session.CoreNotifications
import app.storage3.StorageManager2
import app.storage3.StorageProviders
import com.mellemex.uturn.app.shared.library.CacheFileFinder
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.Lazy
import gamefiles.GameFileResolver
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J26: a PS2 game tapped on a device the PS2 runtime cannot run on gets one explaining dialog, however often it is tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class Ps2LaunchCoordinatorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun unsupportedDeviceShowsOneDialogAndLaunchesNothing() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val storage = StorageManager2(app)
        val coordinator = Ps2LaunchCoordinator(
            LibraryScanCoordinator(LibraryMaintenanceScheduler(WorkManager.getInstance(app)), CoreNotifications(app)),
            Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).build(),
            GameFileResolver(Lazy { StorageProviders(app, emptySet()) }),
            CacheFileFinder(app, storage),
            LastDiscStore(app),
            Dispatchers.IO,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val game = Game(
            id = 3, fileName = "game.iso", fileUri = "file:///sdcard/game.iso", title = "Game", titleFa = "", titleEn = "",
            systemId = "ps2", platform = "ps2", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0,
        )
        var started = false

        coordinator.show(activity, game, onLaunchStarted = { started = true })
        shadowOf(Looper.getMainLooper()).idle()
        val shownAfterFirstTap = ShadowDialog.getShownDialogs().size
        coordinator.show(activity, game, onLaunchStarted = { started = true })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shownAfterFirstTap > 0)
        assertEquals(shownAfterFirstTap, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(!started)
    }
}
