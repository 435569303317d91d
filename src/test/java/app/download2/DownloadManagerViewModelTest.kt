package app.download2

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.launch.NetworkMonitor
import app.launch2.LastDiscStore
import app.launch2.RomDownloadGrants
import app.launch2.SessionTimeMonitor
import app.launch2.TrustedTimeProvider
import app.session.CoreNotifications
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.LocalGameDeleteRequest
import com.mellemex.uturn.app.shared.library.LocalGameDeleteResult
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.zennonex.Status
import dagger.Lazy
import download.DownloadManager
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J22: a ROM queued from the download manager downloads into the storage folder and is deleted from there. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DownloadManagerViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }
    private val library = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        library.close()
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    private fun await(timeoutMs: Long, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun queuedRomDownloadsAndIsDeletedAgain() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        val engine = DownloadManager.createBuilder().build(app)
        val scanner = LibraryScanCoordinator(LibraryMaintenanceScheduler(workManager), CoreNotifications(app))
        val descriptors = LibraryImportDescriptorStore(app)
        val session = SessionManager(app)
        val trustedTime = TrustedTimeProvider(
            Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create()).build()
                .create(TimestampApiService::class.java),
            { EndpointUrls2(app).timestampFiles() }, Dispatchers.IO,
            { app.getSharedPreferences("trusted_time_test", Context.MODE_PRIVATE) },
            { System.nanoTime() / 1_000_000L }, { 1 }, null, { true },
        )
        val cleaner = DownloadCleaner(
            app, library, engine, Lazy { error("not used") }, Lazy { error("not used") }, scanner, descriptors,
            LastDiscStore(app), workManager, Dispatchers.IO,
        )
        val viewModel = DownloadManagerViewModel(
            engine, RomUrlResolver(session, EndpointUrls2(app)), app, NetworkMonitor(app), cleaner, scanner, descriptors,
            SessionTimeMonitor(session, trustedTime), RomDownloadGrants(app), Dispatchers.IO,
        )
        val descriptor = LibraryImportDescriptor(
            catalogId = "3", romKey = "rom-3", fileName = "star_quest.zip", romNameOriginal = null, titleEn = "Star Quest",
            titleFa = "Star Quest", platformId = "SNES", platformName = "SNES", userGroup = "free", developer = null, coverId = null,
        )

        viewModel.enqueueDownload(server.baseUrl() + "/files/star_quest.zip", "star_quest.zip", "zip", "", "Star Quest", "3", descriptor)
        await(15_000) { viewModel.buckets.value.successful.isNotEmpty() }

        val file = File(storageDirectory, "star_quest.zip")
        assertEquals(Status.SUCCESS, viewModel.downloads.value.single().status)
        assertEquals(file.length(), viewModel.buckets.value.successful.single().total)
        assertNotNull(descriptors.loadDescriptor("star_quest.zip"))

        var result: LocalGameDeleteResult? = null
        viewModel.deleteLocalGame(LocalGameDeleteRequest(setOf("star_quest.zip"))) { result = it }
        await(5_000) { result != null }
        assertEquals(setOf("star_quest.zip"), result!!.deletedFileNames)
        assertFalse(file.exists())
    }
}
