package download

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.zennonex.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendServer
import java.io.File
import java.util.concurrent.Executors
import java.util.zip.ZipFile

/** J21: a queued ROM is fetched from the mirror into its folder and the queue reports it done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerTest {

    /** WorkManager keeps its instance in statics; each test starts its own. */
    @After
    fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun queuedRomDownloadsToItsFolder() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The emulated network reports itself validated, as a working connection does.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val server = BackendServer.start(0)
        val folder = File(context.filesDir, "roms/snes")
        val manager = DownloadManager.createBuilder().build(context)
        val id = manager.enqueue(url = server.baseUrl() + "/files/star_quest.zip", path = folder.path, fileName = "star_quest.zip")

        val deadline = System.currentTimeMillis() + 15_000
        var status: Status? = null
        while (System.currentTimeMillis() < deadline && status != Status.SUCCESS && status != Status.FAILED) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            status = runBlocking { manager.queryDownloads() }.firstOrNull { it.id == id }?.status
        }

        assertEquals(Status.SUCCESS, status)
        ZipFile(File(folder, "star_quest.zip")).use { zip -> assertTrue(zip.entries().hasMoreElements()) }
    }
}
