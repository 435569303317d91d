package app.storage2

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.model.Game
import app.storage3.StorageManager2
import app.systems.GameSystem
import app.zendetix.storageDirectory
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import com.mellemex.uturn.app.shared.j2me.J2meDatabase
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import download.DownloadManager
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J16: the storage overview sizes each console's games on disk and deletes the leftover partial files. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StorageViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }
    private val library = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private val catalog = Room.inMemoryDatabaseBuilder(app, J2meDatabase::class.java).allowMainThreadQueries().build()

    // The in-memory databases stay open: the view model's rescans (on each download-list change) may still be
    // reading them when the test ends.
    @After fun close() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        storageDirectory.deleteRecursively()
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun consoleUsageIsSizedAndLeftoverPartialFilesAreDeleted() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        storageDirectory.mkdirs()
        val rom = File(storageDirectory, "quest.nes").apply { writeBytes(ByteArray(300)) }
        val leftover = File(storageDirectory, "gone.bt").apply { writeBytes(ByteArray(40)) }
        library.getTertiaryDao().insertAll(listOf(Game(
            fileName = rom.name, fileUri = Uri.fromFile(rom).toString(), title = "Quest", titleFa = "Quest", titleEn = "Quest",
            systemId = GameSystem.NES.id, platform = "NES", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 1L,
        )))
        val apollo = ApolloClient.Builder().serverUrl(EndpointUrls2(app).gamesApiUrl()).build()
        val viewModel = StorageViewModel(
            StorageInfoProvider(app), app, library, DownloadManager.createBuilder().build(app),
            J2meRepository(apollo, catalog, library, StorageManager2(app), Gson(), app),
        )

        viewModel.onIntent(StorageIntent.Rescan)
        await { viewModel.state.value.usageList.isNotEmpty() }

        val usage = viewModel.state.value.usageList.single()
        assertEquals(GameSystem.NES, usage.systemId)
        assertEquals(300L, usage.totalSize)
        assertEquals(listOf(leftover), viewModel.state.value.miscFiles.map { it.file })

        viewModel.onIntent(StorageIntent.DeleteDownloads)
        await { !leftover.exists() && viewModel.state.value.miscFiles.isEmpty() }
        assertFalse(leftover.exists())
        assertEquals(300L, viewModel.state.value.usageList.single().totalSize)
    }
}
