package app.home2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.mellemex.uturn.app.ProgramDevice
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
            "Selected videos", "Dragon Tale", "Upcoming section", "Moon Harbor",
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
        // The card's top: the list ends over its lower part.
        compose.onNodeWithContentDescription("سگا جنسیس").performTouchInput { click(percentOffset(0.5f, 0.1f)) }
        // The feed is gone: the Mega Drive's ROM list shows.
        awaitTrue("the ROM list") { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isEmpty() }
        awaitText("Sonic Road")
    }

    @Test
    fun theUpcomingBlockRetriesAndOpensTheUpcomingPageAndItsRoms() {
        // A future ROM without an id: the stand-in answers the upcoming query with an error, and the block offers its retry.
        val broken = ProgramDevice.data.insert("roms", mapOf("id" to null, "status" to "published", "published_date" to "2099-03-01T00:00:00", "platform" to "3", "max_players" to 1))
        val main = start()
        awaitText("Welcome")
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Consoles"))
        awaitText("Home module retry")
        broken["status"] = "draft"
        compose.onNodeWithText("Home module retry").performScrollTo().performClick()
        awaitText("Moon Harbor (fa)")
        // A card opens its ROM's page; the hero opens the upcoming releases page.
        compose.onNode(hasText("Moon Harbor (fa)") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        awaitText("About Moon Harbor")
        main.onBackPressedDispatcher.onBackPressed()
        awaitText("Upcoming hero action")
        compose.onNode(hasText("Upcoming hero action") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        awaitText("Upcoming releases")
    }
}
