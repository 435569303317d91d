package app.cassette

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService
import com.mellemex.uturn.app.mobile.feature.player.CassettePlaybackService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J40: Game music -> the DJ remix section's cassette player; a tape plays on the playback service, and a free user's download stops at the Pro gate. */
class CassetteProgramTest : ProgramTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun aTapePlaysAndAFreeUsersDownloadMeetsTheProGate() {
        val main = start()
        // The system's part: the music root's and the deck's media controllers bind to their playback services.
        boundMediaService(MusicPlaybackService::class.java)
        val service = boundMediaService(CassettePlaybackService::class.java)
        openGameMusic(main)
        awaitText("Open the cassette player")
        compose.onNodeWithText("Open the cassette player").performClick()
        // The tape in the bay carries the mix's title; the deck's controller reaches the service.
        awaitText("Chiptune mix")
        // The title reads through the closed door.
        assertTrue(compose.onNodeWithText("Chiptune mix", substring = true).reads())
        awaitTrue("the deck's controller connected to the service") { service.sessions.isNotEmpty() }
        // While the tape plays its reels turn without end: the test's clock goes on by hand.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("Play").performClick()
        awaitTrue("the playback service playing the tape") {
            compose.mainClock.advanceTimeByFrame()
            service.sessions.first().player.run { playWhenReady && currentMediaItem?.mediaMetadata?.artist?.startsWith("Chiptune mix") == true }
        }
        compose.onNodeWithContentDescription("Stop").performClick()
        compose.mainClock.advanceTimeBy(2_000)
        compose.mainClock.autoAdvance = true
        compose.onNodeWithContentDescription("Player record").performClick()
        awaitText("Pro required")
        compose.onNodeWithText("Open subscription").performClick()
        awaitText("Music subscription")
    }
}
