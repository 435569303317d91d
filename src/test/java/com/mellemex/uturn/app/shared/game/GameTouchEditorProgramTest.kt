package com.mellemex.uturn.app.shared.game

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.coreoptions.CoreArtifactSpec
import app.coreoptions.CoreIntegrity
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity
import cores.CoreType
import java.io.File
import java.nio.ByteBuffer
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The touch controls editor from a running game (J33 in game): the in-game menu's edit controls, a move, the game's controls. */
class GameTouchEditorProgramTest : LibraryGameProgramTest() {
    /** Plays [title] of [systemId] (its file [file]) on [type], its core installed; returns the game screen. */
    private fun play(title: String, systemId: String, type: CoreType, file: String = "$title.$systemId"): GameActivity {
        libraryGame(title, systemId, file)
        val spec = CoreArtifactSpec.create(type)
        val core = File(File(app.filesDir, "cores/${spec.version}").apply { mkdirs() }, spec.fileName)
        core.writeBytes(byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 1, 1) + ByteArray(12) + byteArrayOf(40, 0))
        CoreIntegrity.writeManifest(core, spec)
        return Robolectric.buildActivity(GameActivity::class.java, playFromMyGames(title)).setup().get()
    }

    /** Plays [title] of [systemId] on [type], opens the in-game menu's edit controls and moves [id]'s A; returns the game screen. */
    private fun moveAFromTheGameMenu(title: String, systemId: String, type: CoreType, id: TouchControllerID, orientation: RadialSettings.Orientation, aKey: String = "FACE"): GameActivity {
        val screen = play(title, systemId, type)
        awaitNode(hasContentDescription("Start"))
        val before = compose.onNodeWithText("A").fetchSemanticsNode().boundsInRoot

        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE))
        val opened = shadowOf(screen).nextStartedActivityForResult
        val menu = Robolectric.buildActivity(GameMenuActivity::class.java, opened.intent).setup().get()
        awaitText("Resume")
        // The menu's items are a lazy list: edit controls is below the fold of the test's screen.
        compose.waitForIdle()
        compose.onAllNodes(hasScrollToKeyAction()).filterToOne(hasAnyDescendant(hasText("Resume"))).performScrollToKey("edit_controls")
        compose.onNodeWithText("Edit controls").performClick()
        shadowOf(screen).receiveResult(opened.intent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        moveAInTheEditor(screen.touchControllerSettingsManagerFactory, id, orientation, aKey)
        awaitTrue("the game's controls show the move") {
            compose.onAllNodesWithText("A").fetchSemanticsNodes().singleOrNull()?.let { it.boundsInRoot.center.x < before.center.x - 20f } == true
        }
        return screen
    }

    @Test
    fun editControlsInTheGameMenuOpensTheEditorWhoseMoveTheGamesControlsShow() {
        moveAFromTheGameMenu("Cave Runner", "nes", CoreType.FCEUMM, TouchControllerID.NES, RadialSettings.Orientation.PORTRAIT)
    }

    @Test
    @Config(qualifiers = "w851dp-h393dp-land")
    fun aGenesisGamesEditorOpensInLandscapeKeepsItsMoveAndTheGameGoesOn() {
        val screen = moveAFromTheGameMenu("Comet Harbor", "md", CoreType.GENESIS_PLUS_GX, TouchControllerID.GENESIS_3, RadialSettings.Orientation.LANDSCAPE, "A")
        // C held reaches the running core: its state holds one key (the count after magic, disk and paddle).
        compose.onNodeWithText("C").performTouchInput { down(center) }
        val view = screen.baseGameScreenViewModel.emulatorCore.retroView!!
        awaitTrue("the core holds C") { ByteBuffer.wrap(view.serializeState()).getInt(12) == 1 }
    }

    @Test
    fun aControllerPickedInTheEditorOverAPsxGameIsTheGamesOnDone() {
        val screen = play("Disc Quest", "psx", CoreType.PCSX_REARMED, "Disc Quest.pbp")
        awaitNode(hasContentDescription("Start"))
        // The menu's edit controls; in the editor's dock the controller type (the unlabelled button beside mirror), DualShock, done.
        screen.baseGameScreenViewModel.setEditingControls(true)
        awaitNode(hasContentDescription(app.getString(R.string.done)))
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasContentDescription(app.getString(R.string.mirrorLayoutLabel))) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).onFirst().performClick()
        compose.onNodeWithText("PSX DualShock").performClick()
        compose.onNodeWithContentDescription(app.getString(R.string.done)).performClick()
        awaitTrue("the editor closed") { !screen.baseGameScreenViewModel.isEditingControls() }
        // Edit controls again: the editor is the game's controller's.
        screen.baseGameScreenViewModel.setEditingControls(true)
        awaitText("PSX DualShock")
    }
}
