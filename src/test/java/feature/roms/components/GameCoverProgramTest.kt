package feature.roms.components

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.titletheme.TitleThemeAudio
import com.mellemex.uturn.app.ProgramTest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J08/J41: a ROM's page shows its cover (GameCover); the cover's title-theme button mutes the playing track (faded out, paused)
 * and unmutes it (the title-theme volume restored).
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
        val audio = start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1"))).titleThemeAudioManager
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
    }
}
