package app.games.files

import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.launch2.LastDiscStore
import app.model.Game
import app.session.CoreNotifications
import app.systems.GameSystem
import app.zendetix.storageDirectory
import com.zennonex.Status
import com.zennonex.internal.database.DatabaseInstance
import com.zennonex.internal.database.DownloadEntity
import com.zennonex.internal.utils.UserAction
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.Lazy
import download.DownloadManager
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** J15/J16: deleting a console game's file in the local game manager removes the file, its catalog entry and the game. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GameFilesViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val library = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        library.close()
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test fun deletingAGamesOnlyFileRemovesTheGame() = runBlocking {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // The all-files access the user grants from the storage prompt.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        storageDirectory.mkdirs()
        val rom = File(storageDirectory, "blaster.gba").apply { writeBytes(ByteArray(500)) }
        val uri = Uri.fromFile(rom).toString()
        val games = library.getTertiaryDao()
        games.insertAll(listOf(Game(
            fileName = rom.name, fileUri = uri, title = "Blaster", titleFa = "Blaster", titleEn = "Blaster",
            systemId = GameSystem.GBA.id, platform = "GBA", userGroup = "", developer = null, coverFrontUrl = null,
            lastIndexedAt = 1L, romKey = "rom-blaster",
        )))
        library.openHelper.writableDatabase.execSQL(
            "INSERT INTO library_sources (fileUri, romKey, fileName, sizeBytes, modifiedAt, metadataState, lastSeenGeneration, missingConfirmations) VALUES (?, 'rom-blaster', ?, 500, 1, 'RESOLVED', 1, 0)",
            arrayOf<Any>(uri, rom.name),
        )
        val workManager = WorkManager.getInstance(app)
        val downloads = DownloadManager.createBuilder().build(app)
        // The finished download the file came from.
        DatabaseInstance.getInstance(app).downloadDao().insert(DownloadEntity(
            id = 7401, url = "https://example.invalid/blaster.gba", path = storageDirectory.path, fileName = rom.name,
            status = Status.SUCCESS.name, userAction = UserAction.START.name,
        ))
        val cleaner = DownloadCleaner(
            app, library, downloads, Lazy { error("not used") }, Lazy { error("not used") },
            LibraryScanCoordinator(LibraryMaintenanceScheduler(workManager), CoreNotifications(app)),
            LibraryImportDescriptorStore(app), LastDiscStore(app), workManager, Dispatchers.IO,
        )
        val viewModel = GameFilesViewModel(library, cleaner, SavedStateHandle(mapOf("metaSystemId" to "GBA")), Dispatchers.IO)
        val game = games.findByFileUri(uri)!!

        val result = viewModel.deleteGameFiles(game, setOf(rom.name))

        assertEquals(setOf(rom.name), result.deletedFileNames)
        assertTrue(result.failures.isEmpty())
        assertEquals(500L, result.freedBytes)
        assertTrue(result.gameRemoved)
        assertFalse(rom.exists())
        assertNull(games.findByFileUri(uri))
        assertTrue(library.getSettingsDao().findGameById("rom-blaster").isEmpty())
        // Its download row is cleared, not started again.
        withTimeoutOrNull(5_000L) { while (downloads.queryDownloads().any { it.id == 7401 }) delay(20L) }
        assertTrue(downloads.queryDownloads().none { it.id == 7401 })
    }
}
