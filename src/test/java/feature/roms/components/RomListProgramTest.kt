package feature.roms.components

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J07: a platform's ROM list, and a ROM's genre chip narrowing that list to the genre. */
class RomListProgramTest : ProgramTest() {
    @Test
    fun aGenreChipNarrowsThePlatformsRomList() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://platform/NES")))
        awaitText("Block Drop")
        compose.onAllNodesWithText("Star Quest", substring = true).onFirst().performClick()
        awaitText("Adventure")
        compose.onNodeWithText("Action").performSemanticsAction(SemanticsActions.OnClick)
        // The NES list of Action games: Star Quest, without the puzzle game Block Drop.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Adventure").fetchSemanticsNodes().isEmpty() }
        awaitText("Star Quest")
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Block Drop", substring = true).fetchSemanticsNodes().isEmpty())
    }
}
