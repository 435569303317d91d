package com.mellemex.uturn.app.shared.game

import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToKey
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.uturn.app.R
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuRouteTest
import android.app.AppOpsManager
import androidx.work.WorkManager
import app.core.CoreResponse
import cores.CoreType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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
        val next = startedBy(main)
        assertEquals(GameActivity::class.java.name, next.component?.className)
        // The classic path runs the libretro DS core, not the embedded runtime.
        assertEquals(CoreType.MELONDS, (next.getSerializableExtra(BaseGameActivity.EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse).coreType)
    }

    @Test
    fun aDreamcastGameWaitingForItsBiosGoesToTheDreamcastLauncherOnceTheDownloadEnds() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        libraryGame("Coral Sea", "sdcast", "Coral Sea.chd")
        val main = tapInMyGames("Coral Sea")
        awaitTrue("the BIOS download queued") {
            WorkManager.getInstance(app).getWorkInfosByTag("library_maintenance.core:dreamcast").get().isNotEmpty()
        }
        // The stand-in has no BIOS to serve: the launch waiting for it goes on as the download's end hands it on.
        main.gameInteractor.startGameLaunch()
        // The Dreamcast launcher takes it (and finds no valid BIOS), where the libretro game screen would start.
        awaitTrue("the Dreamcast launcher's answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.dreamcastBiosUnavailable) }
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == GameActivity::class.java.name })
    }

    @Test
    fun aPspGameFetchesTheEmulatorsAssetsThenRunsWithItsMenu() {
        openPspMenu()
        awaitText("Garranix cheats")
        compose.onAllNodesWithText("Garranix cheats").onFirst().performClick()
        awaitText("Garranix cheats master off")
    }

    @Test
    fun thePspMenusEditControlsStoresAMoveOfThePspControlsAndResumesTheGame() {
        val menu = openPspMenu()
        awaitText(app.getString(R.string.resume_game))
        compose.onAllNodes(hasScrollToKeyAction()).filterToOne(hasAnyDescendant(hasText(app.getString(R.string.resume_game))))
            .performScrollToKey("touch_controls")
        compose.onNodeWithText(app.getString(R.string.editControls)).performClick()
        // The PSP editor's controls: its quick save button ("Q.S") moves after a long press.
        awaitText("Q.S")
        compose.onNodeWithText("Q.S").performTouchInput { down(center) }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("Q.S").performTouchInput {
            repeat(5) { moveBy(Offset(-30f, 0f)) }
            up()
        }
        compose.onNodeWithContentDescription(app.getString(R.string.done)).performClick()
        awaitTrue("back in the game") { menu.isFinishing }
        val manager = menu.touchControllerSettingsManager
        awaitTrue("the move stored") {
            val stored = manager.getOrientationSettings(manager.loadProfile(TouchControllerID.PSP), TouchControllerID.PSP, RadialSettings.Orientation.PORTRAIT)
            (stored.offsets["QUICK_SAVE"]?.x ?: 0f) < -20f
        }
    }

    @Test
    fun thePspMenusEffectsGalleryTurnsTheTappedEffectOnInTheCore() {
        GarranixGameMenuRouteTest.SoloBridge.settings["video.effect.FXAA"] = "false"
        RuntimeEnvironment.setQualifiers("+land") // the menu's section rail shows in landscape
        openPspMenu()
        awaitText(app.getString(R.string.effectsGalleryTitle))
        compose.onAllNodesWithText(app.getString(R.string.effectsGalleryTitle)).onFirst().performClick()
        awaitNode(hasContentDescription(app.getString(R.string.garranix_effect_FXAA)))
        compose.onNodeWithContentDescription(app.getString(R.string.garranix_effect_FXAA)).performClick()
        awaitTrue("the effect on in the core") { GarranixGameMenuRouteTest.SoloBridge.settings["video.effect.FXAA"] == "true" }
    }

    /** Plays a PSP game of My Games (its emulator's assets fetched) and opens the emulator's menu; returns that menu. */
    private fun openPspMenu(): GarranixGameMenuActivity {
        val psp = playPspGame()
        @Suppress("DEPRECATION") psp.onBackPressed()
        val menu = shadowOf(psp).nextStartedActivity
        assertEquals(GarranixGameMenuActivity::class.java.name, menu.component?.className)
        return Robolectric.buildActivity(GarranixGameMenuActivity::class.java, menu).setup().get()
    }
}
