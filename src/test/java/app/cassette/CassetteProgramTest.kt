package app.cassette

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.session.MediaSessionService
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.music.MusicActivity
import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService
import com.mellemex.uturn.app.mobile.feature.player.CassettePlaybackService
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J40: Game music -> the DJ remix section's cassette player; a tape plays on the playback service, and a free user's download stops at the Pro gate. */
class CassetteProgramTest : ProgramTest() {
    @Test
    fun aTapePlaysAndAFreeUsersDownloadMeetsTheProGate() {
        val main = start()
        // The system's part: the music root's and the deck's media controllers bind to their playback services.
        bound(MusicPlaybackService::class.java)
        val service = bound(CassettePlaybackService::class.java)
        awaitText("Welcome")
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Game music").performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == MusicActivity::class.java.name }
        Robolectric.buildActivity(MusicActivity::class.java, opened).setup()
        awaitText("Open the cassette player")
        compose.onNodeWithText("Open the cassette player").performClick()
        // The tape in the bay carries the mix's title; the deck's controller reaches the service.
        awaitText("Chiptune mix")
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

    private fun <T : MediaSessionService> bound(type: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(type).create().get()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, type.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, type), service.onBind(bind))
        return service
    }
}
