package com.mellemex.uturn.app.mobile.feature.sybeno

import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.Process
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.alralin.SybeNoController
import app.alralin.SybeNoControllerTest.Device
import app.alralin.SybeNoControllerTest.FolderStorage
import app.lan2.LanPeer
import app.lan2.LanRendezvous
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.sybeno.SybeNoEntry
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J38 from the program's start: its share listener takes a game a nearby device offers; the user accepts from the notification, or sees it on the main screen, whose view of the share opens the share screen. */
class SybeNoProgramTest : ProgramTest() {
    @get:Rule val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private val rom = Random(11).nextBytes(180_000)
    private val descriptor = LibraryImportDescriptor(
        "7", "bomber-duel", "duel.nes", romNameOriginal = null, titleEn = "Bomber Duel", titleFa = "",
        platformId = "nes", platformName = "NES", userGroup = "free", developer = null, coverId = null,
    )

    @Test
    fun aGameANearbyDeviceSendsLandsInTheLibrary() {
        val (_, phoneLan) = aPhoneOffersAGame()
        // The offer notification opens the share screen, where the user accepts.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitTrue("the offer notification") { notifications.allNotifications.isNotEmpty() }
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        Robolectric.buildActivity(SybeNoActivity::class.java, tap).setup()
        awaitText("Bomber Duel")
        // The offer's title shows no placeholder; the notification's title reads the same.
        awaitNode(hasText("Game share offer"))
        assertEquals("Game share offer", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // The main screen behind it shows the same offer; the share screen's is the last one.
        compose.onAllNodesWithText(app.getString(R.string.game_share_accept)).onLast().performClick()
        awaitText(app.getString(R.string.game_share_phase_completed))

        assertArrayEquals(rom, File(StorageManager2(app).storageRoot, "duel.nes").readBytes())
        assertEquals(descriptor, LibraryImportDescriptorStore(app).loadDescriptor("duel.nes"))
        runBlocking { phoneLan.stop() }
    }

    @Test
    fun whileAnOfferComesInTheMainScreenShowsItAndTheShareWhoseViewOpensTheShareScreen() {
        val (main, phoneLan) = aPhoneOffersAGame()
        awaitText("Bomber Duel")
        awaitText(app.getString(R.string.game_share_receiving))
        compose.onNodeWithText(app.getString(R.string.game_share_receiving)).performClick()
        assertEquals(SybeNoActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        runBlocking { phoneLan.stop() }
    }

    /** The program on its main screen; the user has given it access to all files (its games folder). A nearby phone offers it a game. */
    private fun aPhoneOffersAGame(): Pair<MainActivity, LanRendezvous> {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // A phone installs the app's providers (androidx.startup's) at process start; Robolectric on first use.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        val main = start()
        awaitText("Welcome")
        // In the foreground the program's nearby listener opens.
        val lan = app.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        awaitTrue("the listener") { lan.getInt("listener_port", 0) != 0 }

        // The other phone: the project's own share controller on its own socket, offering one game.
        val phoneDir = folder.newFolder("phone").also { File(it, "duel.nes").writeBytes(rom) }
        val manifest = SybeNoManifest(
            UUID.randomUUID().toString(), "Bomber Duel", "nes", "bomber-duel",
            listOf(SybeNoEntry("duel.nes", rom.size.toLong(), null, descriptor)),
        )
        val phone = Device(app, "phone")
        val phoneLan = LanRendezvous(phone, Dispatchers.IO, null)
        val sender = SybeNoController(phone, phoneLan, FolderStorage(phoneDir, manifest), Dispatchers.IO)
        runBlocking { phoneLan.openLobby(null) }
        val program = LanPeer(
            lan.getString("instance", null)!!, "uturn", InetAddress.getLoopbackAddress(), lan.getInt("listener_port", 0),
            null, 0L, "Uturn", setOf("game-share-v1"),
        )
        sender.share(1, program)
        return main to phoneLan
    }
}
