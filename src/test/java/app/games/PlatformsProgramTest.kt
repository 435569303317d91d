package app.games

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test

/** J06: the Platforms tab lists the stand-in's platforms, and a tap opens that platform's ROM list. */
class PlatformsProgramTest : ProgramTest() {
    @Test
    fun thePlatformsTabListsThePlatformsAndATapOpensItsRoms() {
        start()
        awaitText("Welcome")
        compose.onNodeWithText("Platforms").performClick()
        awaitText("Nintendo Entertainment System")
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Mega Drive"))
        compose.onNodeWithText("Mega Drive").performClick()
        awaitText("Sonic Road")
    }

    /** A platform row's detail button opens that platform's page: its about section and its release date. */
    @Test
    fun aPlatformsDetailButtonOpensItsPage() {
        start()
        awaitText("Welcome")
        compose.onNodeWithText("Platforms").performClick()
        awaitText("Nintendo Entertainment System")
        compose.onAllNodesWithContentDescription("Platform details").onFirst().performClick()
        awaitText("About the platform")
        awaitText("1990-01-01")
    }
}
