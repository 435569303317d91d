package com.mellemex.uturn.app.mobile.feature.sybeno

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.alralin.SybeNoController
import app.alralin.SybeNoControllerTest.Device
import app.alralin.SybeNoControllerTest.FolderStorage
import app.lan2.LanPeer
import app.lan2.LanRendezvous
import app.sybeno.ShareManagerGateway
import app.sybeno.SybeNoActivityComposables
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.shared.sybeno.SybeNoEntry
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import java.io.File
import java.net.InetAddress
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mvi.MviRoute
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J38 on the share screen: a game offered by a nearby device is accepted in the dialog and the screen follows it to completion. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SybeNoScreenTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val folder = TemporaryFolder()

    @Test fun acceptedOfferIsReceivedOnScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val senderDir = folder.newFolder("sender")
        val receiverDir = folder.newFolder("receiver")
        val rom = Random(3).nextBytes(200_000)
        File(senderDir, "kart.nes").writeBytes(rom)
        val manifest = SybeNoManifest(
            UUID.randomUUID().toString(), "Kart Rally", "nes", "kart-rally",
            listOf(SybeNoEntry("kart.nes", rom.size.toLong(), null, null)),
        )
        val senderContext = Device(app, "sender")
        val receiverContext = Device(app, "receiver")
        val senderLan = LanRendezvous(senderContext, Dispatchers.IO, null)
        val receiverLan = LanRendezvous(receiverContext, Dispatchers.IO, null)
        val sender = SybeNoController(senderContext, senderLan, FolderStorage(senderDir, manifest), Dispatchers.IO)
        val receiver = SybeNoController(receiverContext, receiverLan, FolderStorage(receiverDir, null), Dispatchers.IO)
        sender.start()
        receiver.start()
        runBlocking {
            senderLan.openLobby(null)
            receiverLan.openLobby(null)
        }

        // The receiver's share screen, opened without a game (as from the offer notification).
        val viewModel = CollectionAdapter(SavedStateHandle(), ShareManagerGateway(receiver), Dispatchers.IO)
        rule.setContent {
            MviRoute(viewModel.state, viewModel.effects, viewModel::onIntent, {}, SybeNoActivityComposables.shareActivityContent)
        }

        val prefs = receiverContext.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        val receiverPeer = LanPeer(
            prefs.getString("instance", null)!!, "receiver", InetAddress.getLoopbackAddress(),
            prefs.getInt("listener_port", 0), null, 0L, "Receiver", setOf("libretro-lockstep-v8", "game-share-v1"),
        )
        sender.share(1, receiverPeer)

        rule.waitUntil(10_000) { rule.onAllNodesWithText("Kart Rally").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.game_share_accept)).performClick()

        val completed = app.getString(R.string.game_share_phase_completed)
        rule.waitUntil(20_000) { rule.onAllNodesWithText(completed).fetchSemanticsNodes().isNotEmpty() }
        assertArrayEquals(rom, File(receiverDir, "kart.nes").readBytes())
        runBlocking {
            senderLan.stop()
            receiverLan.stop()
        }
    }
}
