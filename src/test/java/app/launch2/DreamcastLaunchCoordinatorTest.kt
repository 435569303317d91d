package app.launch2

import android.app.AppOpsManager
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import app.query2.ResourceIds
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.library.CacheFileFinder
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/** Starting a single-disc Dreamcast game whose URI gives no local file. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DreamcastLaunchCoordinatorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test fun aDiscWithoutALocalUriIsFoundUnderTheStorageRoot() {
        ShadowEnvironment.addExternalDir(File(app.filesDir, "sdcard").path)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val storage = StorageManager2(app)
        val chd = File(storage.storageRoot, "Coral Sea.chd").apply { writeBytes(ByteArray(16)) }
        val coordinator = DreamcastLaunchCoordinator(
            Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).build(),
            storage,
            CacheFileFinder(app, storage),
            LastDiscStore(app),
            Dispatchers.IO,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val game = Game(
            fileName = chd.name, fileUri = "content://com.android.externalstorage.documents/document/primary%3ACoral%20Sea.chd",
            title = "Coral Sea", titleFa = "", titleEn = "", systemId = "sdcast", platform = "sdcast", userGroup = "",
            developer = null, coverFrontUrl = null, lastIndexedAt = 0,
        )

        val result = runBlocking { coordinator.launchGame(activity, game) }
        chd.delete()

        // The disc is found, so the launch gets as far as the (missing) BIOS.
        assertEquals(activity.getString(ResourceIds.dreamcastBiosUnavailable), result.exceptionOrNull()?.message)
    }
}
