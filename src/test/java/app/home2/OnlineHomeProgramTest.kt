package app.home2

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test

/** J05: the program's online home shows the stand-in's feed blocks (banner, picks, rails, latest, videos, upcoming), each with its ROMs. */
class OnlineHomeProgramTest : ProgramTest() {
    @Test
    fun theHomeFeedShowsTheStandInsBlocks() {
        start()
        awaitText("Welcome")
        // Each block's title, then a ROM it holds (the dynamic block's from the search stand-in).
        listOf(
            "Featured", "Kart Rally", "Weekly favorites", "Pocket Knights", "Latest", "Action picks", "Sonic Road",
            "Selected videos", "Dragon Tale", "Upcoming releases", "Moon Harbor",
        ).forEach { text ->
            compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text, substring = true))
            awaitText(text)
        }
    }

    @Test
    fun thePlatformsRowOpensAPlatformsRoms() {
        start()
        awaitText("Welcome")
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Consoles"))
        compose.onNodeWithText("سگا جنسیس").performClick()
        // The feed is gone: the Mega Drive's ROM list shows.
        awaitTrue("the ROM list") { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isEmpty() }
        awaitText("Sonic Road")
    }
}
