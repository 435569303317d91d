package com.mellemex.uturn.app.shared.game

import android.view.KeyEvent
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.coreoptions.CoreArtifactSpec
import app.coreoptions.CoreIntegrity
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity
import cores.CoreType
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The touch controls editor from a running game (J33 in game): the in-game menu's edit controls, a move, the game's controls. */
class GameTouchEditorProgramTest : LibraryGameProgramTest() {
    @Test
    fun editControlsInTheGameMenuOpensTheEditorWhoseMoveTheGamesControlsShow() {
        libraryGame()
        val spec = CoreArtifactSpec.create(CoreType.FCEUMM)
        val core = File(File(app.filesDir, "cores/${spec.version}").apply { mkdirs() }, spec.fileName)
        core.writeBytes(byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 1, 1) + ByteArray(12) + byteArrayOf(40, 0))
        CoreIntegrity.writeManifest(core, spec)
        val screen = Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Cave Runner")).setup().get()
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
        moveAInTheEditor(screen.touchControllerSettingsManagerFactory, TouchControllerID.NES)
        awaitTrue("the game's controls show the move") {
            compose.onAllNodesWithText("A").fetchSemanticsNodes().singleOrNull()?.let { it.boundsInRoot.center.x < before.center.x - 20f } == true
        }
    }
}
