package com.mellemex.uturn.app.shared.game

import android.app.AppOpsManager
import android.os.Process
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuRouteTest
import org.garranix.garranix.GarranixActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Standalone emulator hosts from the library (J26-J29): a game of My Games opens its system's emulator, and that emulator's menu. */
@Config(shadows = [GarranixGameMenuRouteTest.SoloBridge::class], instrumentedPackages = ["org.garranix.garranix"])
class HostsProgramTest : LibraryGameProgramTest() {
    @Test
    fun aDsGameOffersItsEmbeddedRuntimeOnceInstalledAndPlaysOnTheClassicCoreMeanwhile() {
        libraryGame("Pocket Quest", "nds", "Pocket Quest.nds")
        val main = tapInMyGames("Pocket Quest")
        // The DS runtime is not installed (the stand-in cannot serve the real archives it checks), so its action waits.
        awaitText("DS launch dialog message preparing")
        compose.onNodeWithText("DS launch action classic").performClick()
        assertEquals(GameActivity::class.java.name, startedBy(main).component?.className)
    }

    @Test
    fun aPspGameFetchesTheEmulatorsAssetsThenRunsWithItsMenu() {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        libraryGame("Moon Racer", "psp", "Moon Racer.iso")
        val next = playFromMyGames("Moon Racer")
        assertEquals(GarranixActivity::class.java.name, next.component?.className)
        val psp = Robolectric.buildActivity(GarranixActivity::class.java, next).setup().get()
        @Suppress("DEPRECATION") psp.onBackPressed()
        val menu = shadowOf(psp).nextStartedActivity
        assertEquals(GarranixGameMenuActivity::class.java.name, menu.component?.className)
        Robolectric.buildActivity(GarranixGameMenuActivity::class.java, menu).setup()
        awaitText("Garranix cheats")
        compose.onAllNodesWithText("Garranix cheats").onFirst().performClick()
        awaitText("Garranix cheats master off")
    }
}
