package app.launch

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.lan.NetplayMode
import app.storage3.StorageManager2
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import feature.roms.components.showGarranixMultiplayerLaunchDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** J29/J37: a PSP game is prepared for the GARRANIX activity on a ready memstick, alone or in a LAN session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GarranixLauncherTest.PspApp::class)
class GarranixLauncherTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /** The application hands the launcher its storage; multiplayer setup is not part of a solo launch. */
    class PspApp : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : LocalNetworkEntryPoint, GeneratedComponent {
            override fun networkAccess() = StorageManager2(this@PspApp)
            override fun configurator() = throw UnsupportedOperationException("solo launch")
            override fun settingsStore() = throw UnsupportedOperationException("solo launch")
        }
    }

    @Test
    fun soloLaunchTargetsGarranixWithTheGameAndMultiplayerOff() {
        val context = RuntimeEnvironment.getApplication()
        val game = File(context.cacheDir, "Racer.iso").apply { writeText("iso") }

        val result = runBlocking { prepareGarranixLaunch(context, game, null, NetplayMode.Solo) }

        assertTrue(result.message, result.success)
        val intent = requireNotNull(result.intent)
        assertEquals("org.garranix.garranix.GarranixActivity", intent.component?.className)
        assertEquals(game.absolutePath, intent.getStringExtra("org.garranix.garranix.Shortcuts"))
        assertFalse(intent.getBooleanExtra("com.mellemex.uturn.garranix.MultiplayerEnabled", true))
        val memstick = StorageManager2(context).pspExternalDir
        assertTrue(File(memstick, "PSP/SAVEDATA").isDirectory)
        assertEquals(memstick.absolutePath, File(context.filesDir, "memstick_dir.txt").readText())
    }

    @Test
    fun lanSessionLaunchCarriesTheSessionsHostAndNickname() {
        val context = RuntimeEnvironment.getApplication()
        val game = File(context.cacheDir, "Racer.iso").apply { writeText("iso") }
        val session = NetplayMode.Session(hostMode = false, hostAddress = "192.168.1.20", nickname = "Guest_2")

        val intent = requireNotNull(runBlocking { prepareGarranixLaunch(context, game, null, session) }.intent)

        assertTrue(intent.getBooleanExtra("com.mellemex.uturn.garranix.MultiplayerEnabled", false))
        assertFalse(intent.getBooleanExtra("com.mellemex.uturn.garranix.MultiplayerHostMode", true))
        assertEquals("192.168.1.20", intent.getStringExtra("com.mellemex.uturn.garranix.MultiplayerHostAddress"))
        assertEquals("Guest_2", intent.getStringExtra("com.mellemex.uturn.garranix.MultiplayerNickname"))
    }

    @Test
    fun multiplayerDialogsContinueKeepsMultiplayerAndPlaySoloTurnsItOff() {
        val calls = mutableListOf<String>()
        val show = { rule.runOnUiThread { showGarranixMultiplayerLaunchDialog(rule.activity, onLaunch = { calls += "solo" }, onContinue = { calls += "multiplayer" }) } }

        show()
        rule.onNodeWithText(rule.activity.getString(R.string.common_continue)).performClick()
        show()
        rule.onNodeWithText(rule.activity.getString(R.string.settings_multiplayer_play_again_solo)).performClick()

        assertEquals(listOf("multiplayer", "solo"), calls)
    }
}
