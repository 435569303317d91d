package app.events

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import controls.ArcadeNaming
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The gamepad from the program's start: the touch pad from the home tab's menu (J35); the input devices from Settings (J36). */
class GamepadProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openFromMenu(item: String): MainActivity {
        val activity = start(Intent(Intent.ACTION_MAIN))
        compose.waitUntil(60_000) { compose.onAllNodes(hasContentDescription("menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText(item).performClick()
        return activity
    }

    private fun View.holdsPad(): Boolean =
        this is ArcadeNaming || (this is ViewGroup && (0 until childCount).any { getChildAt(it).holdsPad() })

    @Test
    fun theMenusGamepadShowsTheTouchPad() {
        val activity = openFromMenu(app.getString(R.string.gamepad))
        compose.waitUntil(30_000) { activity.window.decorView.holdsPad() }
    }

    @Test
    fun inputDevicesFromSettingsListTheConnectedControllers() {
        openFromMenu(app.getString(R.string.settings))
        awaitText(app.getString(R.string.settingsTitle260))
        compose.onNodeWithText(app.getString(R.string.settingsTitle260)).performScrollTo().performClick()
        // The emulated phone has no controller connected.
        awaitText(app.getString(R.string.no_controllers_body))
    }
}
