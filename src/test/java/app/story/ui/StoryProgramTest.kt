package app.story.ui

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import java.time.Instant
import org.junit.Test

/** J11: the boot loads the last day's stories; the home's story ring plays them and a ROM story's action opens that ROM. */
class StoryProgramTest : ProgramTest() {
    @Test
    fun theHomesStoryRingOpensTheRomStoryWhoseActionOpensTheRom() {
        ProgramDevice.data.find("stories", "s1").apply {
            put("date_created", Instant.now().minusSeconds(60).toString())
            put("duration", "60000")
        }
        start()
        awaitText("Welcome")
        compose.onNodeWithContentDescription("Feed").performClick()
        awaitText("Play")
        compose.onNodeWithText("Play").performClick()
        awaitText("About Star Quest")
    }
}
