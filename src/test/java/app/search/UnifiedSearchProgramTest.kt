package app.search

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J09: a platform's search action opens the unified search filtered to that platform; a query narrows it. */
class UnifiedSearchProgramTest : ProgramTest() {
    /** The results and the typed query read on the themed main screen (#45). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun aPlatformsSearchActionSearchesWithinThatPlatform() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://platform/SNES")))
        awaitText("Kart Rally")
        compose.onNodeWithContentDescription("search").performClick()
        awaitText("Search filter")
        compose.onNode(hasSetTextAction()).performTextInput("a")
        awaitText("Dragon Tale (fa)")
        compose.onAllNodesWithText("Star Quest", substring = true).assertCountEquals(0)
        assertTrue(compose.onNodeWithText("Dragon Tale (fa)").reads())
        assertTrue(compose.onNode(hasSetTextAction()).reads())
        // The filter sheet's close button, its icon alone.
        compose.onNodeWithText("Search filter").performClick()
        awaitText("Search filter genres")
        assertTrue(compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText("Search filter"))).reads())
    }
}
