package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.launch2.LastDiscStore
import app.launch2.PelvelinStateStore
import app.pelvelin.input.AppPreferences
import app.pelvelin.input.GameSessionRepository
import com.pelvelin.emulator.PelvelinMenuBridge
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PelvelinGameMenuTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val tmp = TemporaryFolder()

    @After fun detach() = PelvelinMenuBridge.detach()

    /** The bridge works on the IO dispatcher; its results reach the menu through the main looper. */
    private fun settle(done: () -> Boolean) = rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun waitForText(text: String) = settle { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Save a state from the menu, swap discs, load it from the menu: the saved disc is back in. */
    @Test fun savedStateLoadsBackOnTheDiscItWasSavedWith() {
        val context = rule.activity.applicationContext
        val discs = mapOf(1 to tmp.newFile("disc1.gdi").path, 2 to tmp.newFile("disc2.gdi").path)
        val states = tmp.newFolder("states")
        PelvelinMenuBridge.attach(PelvelinMenuBridge.Session(states, "Game", discs, 1, true, {}, {}))
        val viewModel = GameMenuViewModel(
            GameSessionRepository(PelvelinStateStore(context), LastDiscStore(context), Dispatchers.IO, Dispatchers.Default),
            AppPreferences(context),
            Dispatchers.Default,
        )
        var closed = 0
        rule.setContent { PelvelinGameMenuRoute(viewModel, onClose = { closed++ }, onEditControls = {}) }

        waitForText("Save state")
        rule.onNodeWithText("Save state").performClick()
        waitForText("Slot 3")
        rule.onNodeWithText("Slot 3", substring = true).performClick()
        settle { closed == 1 }
        assertTrue(File(states, "Game_2.state").isFile)

        assertEquals("", PelvelinMenuBridge.changeDisc(2))
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Load state")
        rule.onNodeWithText("Load state").performClick()
        // The saved slot moves to the top of the list; the list keeps its old first row in view.
        settle { viewModel.state.value.slots.any { it.exists } }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Slot 3", substring = true))
        rule.onNodeWithText("Slot 3", substring = true).performClick()
        settle { closed == 2 }
        assertEquals(1, PelvelinMenuBridge.discSession()!!.currentDisc)
    }
}
