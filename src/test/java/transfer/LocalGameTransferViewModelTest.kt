package transfer

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.localnetwork.state.LocalNetworkState
import app.model.Game
import app.session.CoreNotifications
import app.storage2.StorageInfoProvider
import com.google.gson.Gson
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferDirection
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferJobStatus
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalTransferQueueStore
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsStore
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.File
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** J38: two devices on 127.0.0.1 — the receiver's transfer screen lists the sender's catalog and a queued game arrives byte for byte. */
@RunWith(RobolectricTestRunner::class)
class LocalGameTransferViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val databases = mutableListOf<RetrogradeDatabase>()

    @Before fun setUp() {
        System.setProperty("uturn.localnetwork.bindAddress", "127.0.0.1")
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executor { it.run() }).build())
    }

    @After fun tearDown() {
        scope.cancel()
        databases.forEach { it.close() }
    }

    private fun device(name: String): LocalNetworkPeerManager {
        val db = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
        databases += db
        val prefs = context.getSharedPreferences("peer_$name", Context.MODE_PRIVATE)
        val gson = Gson()
        return LocalNetworkPeerManager(
            context, gson, { prefs }, db, StorageInfoProvider(context), PendingOperationsMonitor(context),
            LibraryScanCoordinator(LibraryMaintenanceScheduler(WorkManager.getInstance(context)), CoreNotifications(context)),
            scope, LibraryImportDescriptorStore(context), MultiplayerSettingsStore(context), LocalTransferQueueStore(gson) { prefs },
        )
    }

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        error("timed out")
    }

    @Test fun receiverListsSenderCatalogAndReceivesTheGameFile() = runBlocking {
        val rom = File(context.cacheDir, "sent/hero.nes").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(70_000) { (it % 251).toByte() }) }
        val sender = device("sender")
        databases.last().getTertiaryDao().insertAll(listOf(Game(
            fileName = "hero.nes", fileUri = rom.toURI().toString(), title = "Hero", titleFa = "Hero", titleEn = "Hero",
            systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 1L,
        )))
        val receiver = device("receiver")
        sender.setAvailabilityEnabled(true)
        receiver.setAvailabilityEnabled(true)
        val node = sender.state.value.localNode!!
        assertTrue(receiver.connectToPeer(LocalNetworkPeerManager.DiscoveredPeer(node.instanceId, node.deviceName, "127.0.0.1", null, null, node.servicePort, 0L)))
        assertEquals(receiver.instanceId, sender.state.value.connections.single().instanceId)

        val viewModel = LocalGameTransferViewModel(context, receiver, SavedStateHandle(mapOf("transferDirection" to "RECEIVE")))
        val catalog = await { viewModel.state.value.peerCatalog as? LocalNetworkState.Ready }
        assertEquals(listOf("nes" to 1), catalog.summary.platforms.map { it.platformId to it.gameCount })

        val connection = receiver.state.value.connections.single()
        receiver.enqueueTransfer(connection, TransferDirection.RECEIVE, receiver.loadPeerPlatformGames(connection.instanceId, "nes")!!)
        val job = await { receiver.transferJobsState.value.jobs.singleOrNull()?.takeIf { it.status == TransferJobStatus.COMPLETED || it.status == TransferJobStatus.FAILED } }
        assertEquals(TransferJobStatus.COMPLETED, job.status)
        val received = File(context.getExternalFilesDir(null) ?: context.filesDir, "local-transfer/nes/hero.nes")
        assertArrayEquals(rom.readBytes(), received.readBytes())
    }
}
