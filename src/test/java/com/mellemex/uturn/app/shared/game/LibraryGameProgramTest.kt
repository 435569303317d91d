package com.mellemex.uturn.app.shared.game

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.model.Game
import app.zendetix.storageDirectory
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.shared.playtime.PlayActivityProvider
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Before
import org.garranix.garranix.GarranixActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** Steps of tests that play a game of My Games: its ROM file in the storage folder, its library entry, the tap. */
abstract class LibraryGameProgramTest : ProgramTest() {
    protected val app = RuntimeEnvironment.getApplication()

    /** A ROM file in the storage folder and its game in the library, as the index leaves it. */
    protected fun libraryGame(title: String = "Cave Runner", systemId: String = "nes", file: String = "$title.nes"): Game {
        val rom = File(storageDirectory.apply { mkdirs() }, file).apply { writeBytes(ByteArray(16)) }
        val db = EntryPointAccessors.fromApplication(app, PlayActivityProvider.PlaytimeEntryPoint::class.java).getDatabase()
        val game = Game(fileName = rom.name, fileUri = Uri.fromFile(rom).toString(), title = title, titleFa = title,
            titleEn = title, systemId = systemId, platform = systemId.uppercase(), userGroup = "", developer = null, coverFrontUrl = null,
            lastIndexedAt = 1L, lastPlayedAt = 2L)
        var id = 0
        thread { id = db.getTertiaryDao().insertAll(listOf(game)).single().toInt() }.join()
        return game.copy(id = id)
    }

    /** The phone's cache has room for downloads. */
    @Before
    fun roomInTheCache() = ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 2_097_152, 2_097_152, 2_097_152)

    /** Runs the main looper until [done] holds or 40 s pass. */
    protected fun <T : Any> awaitMain(done: () -> T?): T? {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < end) {
            done()?.let { return it }
            looper.idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        return null
    }

    /** Starts the program, opens My Games and taps [title]; returns the main screen. */
    protected fun tapInMyGames(title: String): MainActivity {
        val main = start()
        awaitText("Welcome")
        compose.onAllNodesWithText("My games").onFirst().performClick()
        awaitText(title)
        compose.onAllNodesWithText(title).onFirst().performClick()
        return main
    }

    /** The next activity [activity] starts. */
    protected fun startedBy(activity: Activity): Intent =
        awaitMain { shadowOf(activity).nextStartedActivity } ?: throw AssertionError("the tap started nothing")

    /** Starts the program, opens My Games and taps [title]; returns the activity the launch started. */
    protected fun playFromMyGames(title: String): Intent = startedBy(tapInMyGames(title))

    /**
     * In the open touch controls editor, drags [controllerId]'s "A" (stored under [aKey]: the face buttons, "FACE", where
     * they move as one; where the faces are symbols, its Start, "START") left and taps done; waits until the manager
     * stores it for [orientation].
     */
    protected fun moveAInTheEditor(manager: TouchControllerSettingsManager, controllerId: TouchControllerID,
        orientation: RadialSettings.Orientation = RadialSettings.Orientation.PORTRAIT, aKey: String = "FACE") {
        val done = app.getString(R.string.done)
        awaitNode(hasContentDescription(done))
        val lettered = compose.onAllNodesWithText("A").fetchSemanticsNodes().isNotEmpty()
        val key = if (lettered) aKey else "START"
        val control = if (lettered) compose.onNodeWithText("A") else compose.onNodeWithContentDescription("Start")
        // A tap selects it (where controls lie on each other, a tap picks one); the drag then moves it.
        control.performClick()
        control.performTouchInput {
            down(center)
            repeat(4) { moveBy(Offset(-20f, 0f)) }
            up()
        }
        compose.onNodeWithContentDescription(done).performClick()
        awaitTrue("the move stored") {
            val stored = manager.getOrientationSettings(manager.loadProfile(controllerId), controllerId, orientation)
            (stored.offsets[key]?.x ?: 0f) < -20f
        }
    }

    /** With storage access, plays the PSP game "Moon Racer" from My Games; returns the PSP emulator's activity. */
    protected fun playPspGame(): GarranixActivity {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        libraryGame("Moon Racer", "psp", "Moon Racer.iso")
        val next = playFromMyGames("Moon Racer")
        assertEquals(GarranixActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(GarranixActivity::class.java, next).setup().get()
    }
}
