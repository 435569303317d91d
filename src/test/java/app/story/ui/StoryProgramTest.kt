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
import org.robolectric.annotation.GraphicsMode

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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the story's image, after which its action shows
    fun aRouteStoryWithoutItsLinkStaysOpenOnItsAction() {
        ProgramDevice.data.find("stories", "s1").apply {
            put("date_created", Instant.now().minusSeconds(60).toString())
            put("duration", "60000")
            put("story_type", "story_image")
            put("story_action", "route")
            put("story_action_text", null)
        }
        ProgramDevice.data.find("stories", "s2").put("date_created", Instant.now().minusSeconds(30L * 86_400).toString())
        start()
        awaitText("Welcome")
        openImageStoryUntil("Story open bazaar")
        // The action has no route to go to: the program doesn't crash, the story stays.
        compose.onNodeWithText("Story open bazaar").performClick()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("Story open bazaar").assertExists()
    }
}
