package app.story.ui

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** J11: the boot loads the last day's stories (an older one stays out); the home's story ring plays them and a ROM story's action opens that ROM. */
class StoryProgramTest : ProgramTest() {
    @Test
    fun theHomesStoryRingOpensTheRomStoryWhoseActionOpensTheRom() {
        ProgramDevice.data.find("stories", "s1").apply {
            put("date_created", Instant.now().minusSeconds(60).toString())
            put("duration", "60000")
        }
        ProgramDevice.data.find("stories", "s2").put("date_created", Instant.now().minusSeconds(30L * 86_400).toString())
        start()
        awaitText("Welcome")
        assertEquals(listOf("s1"), StoryManager(RuntimeEnvironment.getApplication()).stories.value.map { it.id })
        compose.onNodeWithContentDescription("Feed").performClick()
        awaitText("Play")
        compose.onNodeWithText("Play").performClick()
        awaitText("About Star Quest")
    }
}
