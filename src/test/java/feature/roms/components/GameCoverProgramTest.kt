package feature.roms.components

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.titletheme.TitleThemeAudio
import com.mellemex.uturn.app.ProgramTest
import java.io.OutputStream
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J08/J41: a ROM's page shows its cover (GameCover); the cover's title-theme button mutes the playing track (faded out, paused)
 * and unmutes it (the title-theme volume restored); a long press exports the track, its progress shown round the icon.
 */
class GameCoverProgramTest : ProgramTest() {
    @After
    fun releasePlayer() {
        TitleThemeAudio.player?.release()
        TitleThemeAudio.player = null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun theCoversTitleThemeButtonMutesAndUnmutesTheTrack() {
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        val audio = main.titleThemeAudioManager
        awaitText("Star Quest (fa)")
        awaitTrue("the title theme playing") { TitleThemeAudio.player?.playWhenReady == true }
        // The button shows once the cover found the ROM's track.
        awaitNode(hasContentDescription("Mute title theme audio"))
        // Its placeholder carries its state's word: the middle of the button is not one flat colour.
        assertTrue(compose.onNodeWithContentDescription("Mute title theme audio").reads(0.4f))
        compose.onNodeWithContentDescription("Mute title theme audio").performClick()
        awaitTrue("the title theme muted") { audio.enabledStateView.value && TitleThemeAudio.player?.playWhenReady == false }
        compose.onNodeWithContentDescription("Enable title theme audio").performClick()
        awaitTrue("the title theme unmuted") { !audio.enabledStateView.value && (TitleThemeAudio.player?.volume ?: 0f) > 0f }
        // Its 24 dp icon leaves room round it for an export's progress: a long press exports the track to the picked
        // document, and while that runs the button's fill shows above the icon. The stream stays held: the export's end
        // toasts from where the coroutine resumes, which under the test's effect dispatcher is the IO thread (no looper).
        compose.onNodeWithContentDescription("Mute title theme audio", useUnmergedTree = true).assertWidthIsEqualTo(24.dp)
        val button = compose.onNodeWithContentDescription("Mute title theme audio")
        val above = { button.captureToImage().toPixelMap().let { it[it.width / 2, it.height / 10] } }
        val idle = above()
        val document = Uri.parse("content://test.export/star-quest.mp3")
        val held = CountDownLatch(1)
        shadowOf(main.contentResolver).registerOutputStream(document, object : OutputStream() { override fun write(b: Int) = held.await() })
        button.performTouchInput { longClick() }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(document))
        awaitTrue("the export's progress shown") { above() != idle }
    }
}
