package com.mellemex.uturn.app.mobile.feature.sybeno

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.nsd.NsdServiceInfo
import com.mellemex.uturn.app.shared.sybeno.SybeNoService
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import app.alralin.SybeNoController
import app.alralin.SybeNoControllerTest.Device
import app.alralin.SybeNoControllerTest.FolderStorage
import app.lan2.LanRendezvous
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.shared.sybeno.SybeNoPhase
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.net.InetAddress
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J38 sending: a library game's page offers it to a nearby device (a second share controller on 127.0.0.1), which receives it whole. */
class SybeNoSendProgramTest : ProgramTest() {
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun aLibraryGameSentFromItsPageArrivesWholeOnTheNearbyDevice() {
        val app = RuntimeEnvironment.getApplication()
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        val home = start()
        val zip = File(storageDirectory.apply { mkdirs() }, "star_quest.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("star_quest.nes")); it.write(Random(5).nextBytes(150_000)) }
        val rom = zip.readBytes()
        // My Games' storage prompt: access granted in the picker, the storage folder is indexed.
        grantAccessFromMyGames(home)
        awaitText("Star Quest")
        val lan = app.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        awaitTrue("the program's listener") { lan.getInt("listener_port", 0) != 0 }

        // The nearby phone: the project's share controller on its own socket, taking games into its own folder.
        val phoneDir = folder.newFolder("phone")
        val phone = Device(app, "phone")
        val phoneLan = LanRendezvous(phone, Dispatchers.IO, null)
        val receiver = SybeNoController(phone, phoneLan, FolderStorage(phoneDir, null), Dispatchers.IO)
        receiver.start()
        runBlocking { phoneLan.openLobby(null) }
        // Network service discovery finds the phone's advertisement on 127.0.0.1.
        val phonePrefs = phone.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        val advert = NsdServiceInfo().apply {
            serviceName = "phone"; serviceType = "_door-netplay._tcp."
            host = InetAddress.getLoopbackAddress(); port = phonePrefs.getInt("listener_port", 0)
            setAttribute("v", "8"); setAttribute("id", phonePrefs.getString("instance", null)); setAttribute("cap", "game-share-v1")
            setAttribute("model", "Phone")
        }
        advertiseNearby(advert)

        // The game's page shows the send button; the share screen lists the phone, ready; the user sends.
        val page = start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest")
        awaitNode(hasContentDescription("Share game P2P"))
        compose.onNodeWithContentDescription("Share game P2P").performClick()
        Robolectric.buildActivity(SybeNoActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        awaitText("Phone")
        val send = hasText(app.getString(R.string.game_share_send)) and hasClickAction() and isEnabled()
        awaitNode(send)
        compose.onNode(send).performSemanticsAction(SemanticsActions.OnClick)
        // The send runs under the program's foreground share service (Robolectric only records the start: it is run here).
        awaitTrue("the share service") { shadowOf(app).peekNextStartedService() != null }
        val service = Robolectric.buildService(SybeNoService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // The phone's user accepts the offer; the file it keeps is the one sent.
        awaitTrue("the offer on the phone") { receiver.transfer.value.incoming != null }
        val offer = receiver.transfer.value.incoming!!
        // With the file goes the game's library entry.
        assertEquals("star_quest", offer.manifest.files.single().descriptor?.romKey)
        receiver.acceptOffer(offer.id)
        awaitTrue("the transfer") { receiver.transfer.value.active?.phase == SybeNoPhase.COMPLETED }
        assertArrayEquals(rom, File(phoneDir, "star_quest.zip").readBytes())
        runBlocking { phoneLan.stop() }
    }
}
