package app.launch

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import android.content.ComponentName
import android.net.Uri
import app.external.ExternalEmulator
import app.external.ExternalEmulatorLauncher
import com.mellemex.uturn.app.mobile.feature.gamemenu.PS2GameMenuActivity
import java.io.File
import org.robolectric.Robolectric
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * J51: a story whose action is a store page opens that app's page in the store the program sells through; the external
 * PS2 emulator's update page opens there too, and a game handed to that emulator comes back to the program's PS2 menu.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the story's image, after which its action shows
class StoreLauncherProgramTest : ProgramTest() {
    @Test
    fun aMarketStoryOpensTheAppsPageInTheStore() {
        ProgramDevice.data.find("stories", "s1").apply {
            put("date_created", Instant.now().minusSeconds(60).toString())
            put("duration", "60000")
            put("story_type", "story_image")
            put("story_action", "market_action")
            put("story_action_text", null)
            put("market_action", "com.example.partner")
        }
        // The stories' dates as the server writes them (with milliseconds, which the story page's clock text reads).
        ProgramDevice.data.find("stories", "s2")["date_created"] = Instant.now().minusSeconds(120).toString()
        val activity = start()
        awaitText("Welcome")
        openImageStoryUntil("Story open bazaar")
        compose.onNodeWithText("Story open bazaar").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("myket://details?id=com.example.partner", opened.dataString)
        assertEquals("ir.mservices.market", opened.`package`)
    }

    @Test
    fun theExternalPs2EmulatorsUpdatePageOpensInTheStore() {
        val activity = start()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // What the PS2 launch dialog's update offer runs for an outdated stand-alone emulator.
        ExternalEmulator.openUpdatePage(activity)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("myket://check-update?id=${ExternalEmulator.PACKAGE_NAME}", opened.dataString)
        assertEquals("ir.mservices.market", opened.`package`)
    }

    @Test
    fun aPs2GameHandedToTheExternalEmulatorOpensTheProgramsPs2MenuOverIt() {
        val activity = start()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        val emulator = ComponentName(ExternalEmulator.PACKAGE_NAME, "xyz.calvevia.android.EmulationActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(emulator)
        val game = File(activity.filesDir, "game.iso").apply { writeText("iso") }
        // What the PS2 launch dialog's "open in the emulator" runs for an installed stand-alone emulator.
        ExternalEmulatorLauncher.launch(activity, game.toURI().toString()).getOrThrow()
        val handed = shadowOf(activity).nextStartedActivity
        assertEquals(emulator, handed.component)
        // The game goes as a content URI the emulator is granted, not as a path of the program's storage.
        assertEquals("content", Uri.parse(handed.getStringExtra("uturnps2.boot")).scheme)
        // The emulator opens the program's PS2 menu over its game with the game's serial and CRC.
        val menu = Intent().setClassName(activity, PS2GameMenuActivity::class.java.name)
            .putExtra("uturnps2.game_serial", "SLUS-20062").putExtra("uturnps2.game_crc", 0x1234ABCD)
        Robolectric.buildActivity(PS2GameMenuActivity::class.java, menu).setup()
        awaitText("SLUS-20062 · 1234ABCD")
    }
}
