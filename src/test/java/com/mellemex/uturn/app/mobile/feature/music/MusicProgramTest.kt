package com.mellemex.uturn.app.mobile.feature.music

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import app.ids.StringIds
import app.music.DspPreset
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J39: the nav bar's menu -> "Game music" opens the music player, bound to its playback service, shows the stand-in's catalogue; a tapped track plays on in the background; the search lists the albums, and an album's page opens. */
class MusicProgramTest : ProgramTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun gameMusicShowsTheCatalogue() {
        val main = start()
        // The system's part: the player screen's media controller binds to the playback service.
        val service = boundMediaService(MusicPlaybackService::class.java)
        openGameMusic(main)
        awaitText("Star Quest OST track 1")
        awaitText("Chiptune mix 1")
        // An inactive remix's status reads on its card.
        assertTrue(compose.onAllNodesWithText("Remix inactive", substring = true, useUnmergedTree = true).onFirst().reads())
        // A tapped track plays in the background: on the playback service's own player, not the screen's.
        awaitTrue("the player's controller connected to the service") { service.sessions.isNotEmpty() }
        // The card's top: on this small screen its lower part is covered.
        compose.onAllNodesWithText("Star Quest OST track 1").onFirst().performScrollTo().performTouchInput { click(percentOffset(0.5f, 0.1f)) }
        awaitTrue("the playback service playing the track") { service.sessions.firstOrNull()?.player?.run { playWhenReady && currentMediaItem != null } == true }
        // The mini player's skip buttons show their word.
        assertTrue(compose.onNodeWithContentDescription(RuntimeEnvironment.getApplication().getString(StringIds.nextTrack)).reads(0.4f))
        // Their 18 dp words are large enough to read: capitals of 11 px or more on this 3x phone.
        for (skip in listOf(StringIds.previousTrack, StringIds.nextTrack)) {
            assertTrue(compose.onNodeWithContentDescription(RuntimeEnvironment.getApplication().getString(skip)).wordHeight() >= 11)
        }
        // The search lists the catalogue's albums; one opens on its page.
        compose.onNodeWithContentDescription(RuntimeEnvironment.getApplication().getString(StringIds.ACTION)).performClick()
        awaitTrue("the home left for the search") { compose.onAllNodesWithText("Chiptune mix 1").fetchSemanticsNodes().isEmpty() }
        awaitText("Kart Rally Sounds")
        compose.onAllNodes(hasText("Kart Rally Sounds") and hasClickAction()).onFirst().performClick()
        awaitText("Music play album")
        // The player's sound style page draws the chosen DSP set-up under the drive slider, and follows the preset.
        val app = RuntimeEnvironment.getApplication()
        compose.onNode(hasClickAction() and hasAnyDescendant(hasContentDescription(app.getString(StringIds.nextTrack)))).performClick()
        compose.onNodeWithContentDescription(app.getString(StringIds.openDsp)).performClick()
        awaitText("Interference")
        // Its switches' words read on the page.
        for (label in listOf("DSP", "Interference")) assertTrue(label, compose.onNodeWithText(label).reads())
        // And an off switch (both start off) shows: its thumb reads on its track.
        assertTrue(compose.onAllNodes(isOff()).onFirst().reads(0.4f))
        val drive = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst()
        val drawing = {
            val top = drive.fetchSemanticsNode().boundsInRoot.bottom.toInt()
            val end = compose.onAllNodesWithText("Interference").onFirst().fetchSemanticsNode().boundsInRoot.top.toInt()
            val pixels = compose.onNode(isRoot() and hasAnyDescendant(hasText("Interference"))).captureToImage().toPixelMap()
            (top until (top + end) / 2).map { y -> (0 until pixels.width).map { x -> pixels[x, y] } }
        }
        awaitTrue("the drawing") { drawing().any { row -> row.distinct().size > 1 } }
        val bypass = drawing()
        compose.onNodeWithText(DspPreset.RICOH_2A03.name).performClick()
        awaitTrue("the preset's drawing") { drawing() != bypass }
        // The drive slider spans the drive's range (1 to 3), each step drawn.
        for (value in listOf(1.2f, 2f)) {
            val before = drawing()
            drive.performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
            compose.mainClock.advanceTimeBy(1000)
            awaitTrue("the drawing at drive $value") { drawing() != before }
        }
    }
}
