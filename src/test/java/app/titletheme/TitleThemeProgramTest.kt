package app.titletheme

import android.content.Intent
import android.net.Uri
import app.query2.ResourceIds
import com.mellemex.uturn.app.ProgramTest
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import preferences.SharedPreferencesProvider

/** J41 from the program's start: a ROM's page on the main screen plays that ROM's title theme; turning audio off stops it. */
class TitleThemeProgramTest : ProgramTest() {
    @After
    fun releasePlayer() {
        TitleThemeAudio.player?.release()
        TitleThemeAudio.player = null
    }

    @Test
    fun aRomPagePlaysItsTitleThemeUntilAudioIsTurnedOff() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
        awaitTrue("the title theme playing") {
            TitleThemeAudio.player?.let { it.playWhenReady && it.currentMediaItem?.mediaId?.endsWith("/star_quest") == true } == true
        }
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesProvider.getPreferences(app).edit().putBoolean(app.getString(ResourceIds.audioEnabledPrefKey), false).apply()
        awaitTrue("the title theme stopped") { TitleThemeAudio.player?.currentMediaItem == null }
    }
}
