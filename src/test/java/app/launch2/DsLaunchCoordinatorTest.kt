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
import app.query2.ResourceIds
import app.session.CoreNotifications
import app.storage3.StorageManager2
import app.storage3.StorageProviders
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import cores.CoreType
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

/** J27: starting a DS game in the embedded runtime when that runtime is not installed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DsLaunchCoordinatorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun missingRuntimeFailsTheLaunchAndQueuesItsInstall() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        val coordinator = DsLaunchCoordinator(
            LibraryScanCoordinator(LibraryMaintenanceScheduler(workManager), CoreNotifications(app)),
            StorageManager2(app),
            Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).build(),
            GameFileResolver(Lazy { StorageProviders(app, emptySet()) }),
            Dispatchers.IO,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val game = Game(
            id = 7, fileName = "game.nds", fileUri = "file:///sdcard/game.nds", title = "Game", titleFa = "", titleEn = "",
            systemId = "nds", platform = "nds", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0,
        )
        var failure: String? = null
        var launched = false

        val started = coordinator.startGameLaunch(activity, game, { launched = true }, { failure = it })
        val deadline = System.currentTimeMillis() + 5_000
        while (failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(started)
        assertEquals(activity.getString(ResourceIds.ds_launch_error_generic), failure)
        assertTrue(!launched)
        val tag = "library_maintenance.core:${CoreType.DRASTIC_EMBEDDED.id}"
        assertTrue(workManager.getWorkInfosByTag(tag).get().isNotEmpty())
    }
}
