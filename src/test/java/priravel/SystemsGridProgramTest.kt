package priravel

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test

/** J13: My Games' menu opens the systems grid of the library; a system's card opens that system's games. */
class SystemsGridProgramTest : ProgramTest() {
    @Test
    fun myGamesMenuOpensTheSystemsGridWhoseCardOpensThatSystemsGames() {
        myGamesWith("star_quest.zip", "Star Quest")
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Systems").performClick()
        // The grid: one card (one game) for the library's one system, no game titles.
        awaitText("System card 1")
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Star Quest").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("System card 1").performClick()
        awaitText("Star Quest")
    }
}
