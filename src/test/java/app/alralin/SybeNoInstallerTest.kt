package app.alralin

import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.model.Game
import app.session.CoreNotifications
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J38: the sender side builds the share manifest of an installed game from the library database. */
@RunWith(RobolectricTestRunner::class)
class SybeNoInstallerTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @After fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun installedGameIsOfferedWithItsFileAndImportDescriptor() = runBlocking {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val db = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
        val rom = java.io.File(app.filesDir, "duel.nes").apply { writeBytes(ByteArray(1234) { 3 }) }
        val id = db.getTertiaryDao().insertAll(listOf(Game(
            fileName = "duel.nes", fileUri = Uri.fromFile(rom).toString(), title = "Bomber Duel", titleFa = "",
            titleEn = "Bomber Duel", systemId = "nes", platform = "NES", userGroup = "free", developer = null,
            coverFrontUrl = null, lastIndexedAt = 0L, romKey = "bomber-duel",
        ))).single().toInt()
        val installer = SybeNoInstaller(
            app, Dispatchers.IO, db, StorageManager2(app), LibraryImportDescriptorStore(app),
            LibraryScanCoordinator(LibraryMaintenanceScheduler(WorkManager.getInstance(app)), CoreNotifications(app)),
        )

        val offer = installer.loadEntryAt(id).manifest
        assertEquals("nes" to "bomber-duel", offer.platform to offer.gameKey)
        val entry = offer.files.single()
        assertEquals("duel.nes" to 1234L, entry.name to entry.sizeBytes)
        assertEquals("bomber-duel", entry.descriptor?.romKey)
        db.close()
    }
}
