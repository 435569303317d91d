package app.zalrilix.help

import android.view.KeyEvent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuRouteTest
import com.mellemex.uturn.app.shared.game.LibraryGameProgramTest
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.SharedPreferencesProvider

/** J61 from the program's start: a PSP game's first quick save shows the quick-state help over the game until it is read. */
@Config(shadows = [GarranixGameMenuRouteTest.SoloBridge::class], instrumentedPackages = ["org.garranix.garranix"])
class ZalriLixHelpProgramTest : LibraryGameProgramTest() {
    @Test
    fun aPspGamesFirstQuickSaveShowsTheQuickStateHelp() {
        val psp = playPspGame()
        psp.onKeyDown(KeyEvent.KEYCODE_F5, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5))
        Robolectric.buildActivity(GarranixGameMenuActivity::class.java, shadowOf(psp).nextStartedActivity).setup()
        awaitText(app.getString(R.string.quick_state_help_title))
        compose.onNodeWithText(app.getString(R.string.quick_state_help_skip)).performClick()
        awaitTrue("the help marked as read") { !ZalriLixHelpController(SharedPreferencesProvider.getPreferences(app)).shouldShowHelp }
    }
}
