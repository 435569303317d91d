package pico

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import java.io.File
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** J32: Platforms -> the PICO-8 console -> the stand-in's carts; a tapped cart is downloaded into the PICO games folder. */
class PicoProgramTest : ProgramTest() {
    @Test
    fun aCartTappedInThePico8ConsoleIsDownloaded() {
        start()
        compose.onNodeWithText("Platforms").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasContentDescription("PICO-8"))
        compose.onNodeWithContentDescription("PICO-8").performClick()
        awaitText("Celeste Classic")
        compose.onNodeWithText("Celeste Classic").performClick()
        val cart = File(StorageManager2(RuntimeEnvironment.getApplication()).getPicoGamesDir(), "40912.p8.png")
        compose.waitUntil(15_000) { cart.length() > 0 }
    }
}
