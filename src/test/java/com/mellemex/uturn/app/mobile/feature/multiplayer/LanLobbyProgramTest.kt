package com.mellemex.uturn.app.mobile.feature.multiplayer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.alralin.SybeNoControllerTest.Device
import app.coreoptions.CoreArtifactSpec
import app.coreoptions.CoreIntegrity
import app.lan2.LanPeer
import app.lan2.LanRendezvous
import app.model.Game
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.shared.game.BaseGameActivity
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import cores.CoreType
import java.io.File
import java.net.InetAddress
import kotlin.concurrent.thread
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild

/** J37 from the program's start: a nearby player invites to a game of the library; the main screen opens the lobby, the user accepts, the session starts. */
class LanLobbyProgramTest : ProgramTest() {
    /** The NES core as downloaded: an ELF image of this device's ABI and its integrity manifest. */
    internal fun installNesCore(app: Context) {
        val spec = CoreArtifactSpec.create(CoreType.FCEUMM)
        val wide = spec.abi == "arm64-v8a" || spec.abi == "x86_64"
        val machine = mapOf("arm64-v8a" to 183, "x86_64" to 62, "x86" to 3).getOrDefault(spec.abi, 40)
        val image = ByteArray(4096).also {
            byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), if (wide) 2 else 1).copyInto(it)
            it[18] = machine.toByte()
        }
        val core = File(StorageManager2(app).coresDir, "${spec.version}/${spec.fileName}")
        core.parentFile!!.mkdirs()
        core.writeBytes(image)
        CoreIntegrity.writeManifest(core, spec)
    }

    /** The game both phones play: "Bomber Duel" in the library, with the NES core installed. */
    internal fun addBomberDuel(main: MainActivity) {
        val app = main.application
        val rom = File(app.filesDir, "duel.nes").apply { writeBytes(Random(5).nextBytes(40_000)) }
        val game = Game(
            fileName = "duel.nes", fileUri = Uri.fromFile(rom).toString(), title = "Bomber Duel", titleFa = "",
            titleEn = "Bomber Duel", systemId = "nes", platform = "NES", userGroup = "free", developer = null,
            coverFrontUrl = null, lastIndexedAt = 1L, romKey = "bomber-duel",
        )
        thread { main.retrogradeDb.getTertiaryDao().insertAll(listOf(game)) }.join()
        installNesCore(app)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Accept's label is read off its button
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun aNearbyPlayersInviteOpensTheLobbyAndAcceptingStartsTheSession() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a")) // a 64-bit phone, as the JVM's process is
        // A phone installs the app's providers (androidx.startup's) at process start; Robolectric on first use.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        val main = start()
        awaitText("Welcome")
        addBomberDuel(main)
        val lan = app.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        awaitTrue("the listener") { lan.getInt("listener_port", 0) != 0 }

        // The other phone: the project's own rendezvous on its own socket, inviting to the same game.
        val candidate = LanGameCandidate("Bomber Duel", "nes", "bomber-duel")
        val fingerprint = LanGameFingerprint("a".repeat(64), "b".repeat(64), "fceumm", "x86_64", "c".repeat(64), "d".repeat(64))
        val phoneLan = LanRendezvous(Device(app, "phone"), Dispatchers.IO, null)
        runBlocking { phoneLan.openLobby(candidate) }
        val program = LanPeer(
            lan.getString("instance", null)!!, "uturn", InetAddress.getLoopbackAddress(), lan.getInt("listener_port", 0),
            candidate, 0L, "Uturn", setOf("libretro-lockstep-v8"),
        )
        val inviting = CoroutineScope(Dispatchers.IO).async { phoneLan.invite(program, fingerprint) }

        // The main screen opens the lobby for the invitation; the user accepts.
        val lobby = awaitStartedForResult(main, LanLobbyActivity::class.java)
        awaitText(app.getString(R.string.lan_lobby_title_invite))
        assertTrue(compose.onNodeWithText(app.getString(R.string.lan_lobby_accept)).reads())
        compose.onNodeWithText(app.getString(R.string.lan_lobby_accept)).performClick()

        val session = runBlocking { withTimeout(60_000) { inviting.await() } }
        awaitTrue("the lobby's result") { lobby.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lobby).resultCode)
        assertEquals(session.id, shadowOf(lobby).resultIntent.getStringExtra("lan_session_id"))
        // The game starts joined to that session.
        val gameStart = shadowOf(lobby).nextStartedActivity
        assertEquals(GameActivity::class.java.name, gameStart.component?.className)
        assertEquals(session.id, gameStart.getStringExtra(BaseGameActivity.EXTRA_LAN_JOIN_ADDRESS))
        runBlocking { phoneLan.stop() }
    }
}
