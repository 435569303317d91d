package app.alralin

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.lan2.LanPeer
import app.lan2.LanRendezvous
import com.mellemex.uturn.app.shared.sybeno.SybeNoEntry
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoPhase
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J38: one device shares a game with another on 127.0.0.1; the receiver accepts and gets the same bytes. */
@RunWith(RobolectricTestRunner::class)
class SybeNoControllerTest {
    @get:Rule
    val folder = TemporaryFolder()

    internal class Device(base: Context, private val tag: String) : ContextWrapper(base) {
        override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("${tag}_$name", mode)
    }

    /** A library folder: games are files in [root]; [shared] is the one game it offers. */
    internal class FolderStorage(private val root: File, private val shared: SybeNoManifest?) : SybeNoStorage {
        override suspend fun loadEntryAt(afterId: Int) =
            GameSource(shared!!, shared.files.associate { it.name to Uri.fromFile(File(root, it.name)) })
        override suspend fun loadManifest(manifest: SybeNoManifest) =
            if (manifest.files.all { File(root, it.name).exists() }) SybeNoReadiness.ALREADY_INSTALLED else SybeNoReadiness.READY
        override suspend fun saveEntries(manifest: SybeNoManifest, entries: List<SybeNoEntry>) {
            entries.forEach { check(tempEntryFile(manifest, it).renameTo(File(root, it.name))) }
        }
        override fun saveManifest(manifest: SybeNoManifest) {
            manifest.files.forEach { tempEntryFile(manifest, it).delete() }
        }
        override fun openEntryStream(bundle: GameSource, entry: SybeNoEntry): InputStream = File(root, entry.name).inputStream()
        override fun entryFile(manifest: SybeNoManifest, entry: SybeNoEntry) =
            File(root, entry.name).takeIf { it.isFile && it.length() == entry.sizeBytes }
        override fun tempEntryFile(manifest: SybeNoManifest, entry: SybeNoEntry) = File(root, entry.name + ".part")
    }

    @Test
    fun sharedGameArrivesWhole() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val senderDir = folder.newFolder("sender")
        val receiverDir = folder.newFolder("receiver")
        val rom = Random(7).nextBytes(300_000)
        File(senderDir, "duel.nes").writeBytes(rom)
        val manifest = SybeNoManifest(
            UUID.randomUUID().toString(), "Bomber Duel", "nes", "bomber-duel",
            listOf(SybeNoEntry("duel.nes", rom.size.toLong(), null, null)),
        )
        val senderContext = Device(app, "sender")
        val receiverContext = Device(app, "receiver")
        val senderLan = LanRendezvous(senderContext, Dispatchers.IO, null)
        val receiverLan = LanRendezvous(receiverContext, Dispatchers.IO, null)
        val sender = SybeNoController(senderContext, senderLan, FolderStorage(senderDir, manifest), Dispatchers.IO)
        val receiver = SybeNoController(receiverContext, receiverLan, FolderStorage(receiverDir, null), Dispatchers.IO)
        sender.start()
        receiver.start()
        senderLan.openLobby(null)
        receiverLan.openLobby(null)

        val prefs = receiverContext.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        val receiverPeer = LanPeer(
            prefs.getString("instance", null)!!, "receiver", InetAddress.getLoopbackAddress(),
            prefs.getInt("listener_port", 0), null, 0L, "Receiver", setOf("libretro-lockstep-v8", "game-share-v1"),
        )
        sender.share(1, receiverPeer)
        val offer = withTimeout(10_000) {
            while (receiver.transfer.value.incoming == null) delay(20)
            receiver.transfer.value.incoming!!
        }
        assertEquals("Bomber Duel", offer.manifest.title)
        receiver.acceptOffer(offer.id)

        withTimeout(20_000) {
            while (receiver.transfer.value.active?.phase != SybeNoPhase.COMPLETED ||
                sender.transfer.value.active?.phase != SybeNoPhase.COMPLETED
            ) {
                delay(20)
            }
        }
        assertArrayEquals(rom, File(receiverDir, "duel.nes").readBytes())
        senderLan.stop()
        receiverLan.stop()
    }
}
