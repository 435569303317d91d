package com.mellemex.uturn.app.shared.library

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.bios2.GarranixCheatDatabaseManager
import app.storage3.StorageManager2
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuRouteTest
import com.mellemex.uturn.app.shared.game.LibraryGameProgramTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The PSP cheat database (J25): the PSP menu's cheats page installs it from the cheat storage. */
@Config(shadows = [GarranixGameMenuRouteTest.SoloBridge::class], instrumentedPackages = ["org.garranix.garranix"])
class CheatDatabaseProgramTest : LibraryGameProgramTest() {
    @Test
    fun thePspCheatsPageInstallsTheCheatDatabase() {
        val psp = playPspGame()
        @Suppress("DEPRECATION") psp.onBackPressed()
        Robolectric.buildActivity(GarranixGameMenuActivity::class.java, shadowOf(psp).nextStartedActivity).setup()
        awaitText("Garranix cheats")
        compose.onAllNodesWithText("Garranix cheats").onFirst().performClick()
        val database = GarranixCheatDatabaseManager(StorageManager2(app)).databaseFile
        awaitTrue("the cheat database") { database.isFile }
        assertTrue(database.readText().startsWith("_S ULUS-10041"))
    }
}
