package app.events

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.input.InputManager
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.input.GamePadBindingActivity
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import controls.ArcadeNaming
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.InputDeviceBuilder
import preferences.SharedPreferencesProvider

/** The gamepad from the program's start: the touch pad from the home tab's menu (J35); the input devices from Settings (J36). */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the touch pad's drawing is read back
class GamepadProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openFromMenu(item: String): MainActivity {
        val activity = start(Intent(Intent.ACTION_MAIN))
        awaitNode(hasContentDescription("menu"))
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText(item).performClick()
        return activity
    }

    private fun View.pad(): ArcadeNaming? =
        this as? ArcadeNaming ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).pad() } }

    @Test
    fun theMenusGamepadShowsTheTouchPadsButtons() {
        val activity = openFromMenu(app.getString(R.string.gamepad))
        compose.waitUntil(30_000) { (activity.window.decorView.pad()?.width ?: 0) > 0 }
        val pad = activity.window.decorView.pad()!!
        val frame = Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888).also { pad.draw(Canvas(it)) }
        // A, B, X and Y, one a quarter of the pad's width: each quarter's middle is drawn.
        for (slot in 0 until 4) assertNotEquals(0, frame.getPixel(pad.width * (2 * slot + 1) / 8, pad.height / 2))
    }

    @Test
    fun inputDevicesFromSettingsListTheConnectedControllers() {
        openFromMenu(app.getString(R.string.settings))
        awaitText(app.getString(R.string.settingsTitle260))
        compose.onNodeWithText(app.getString(R.string.settingsTitle260)).performScrollTo().performClick()
        // The emulated phone has no controller connected; the bar names the screen.
        awaitText(app.getString(R.string.no_controllers_body))
        compose.onNodeWithText(app.getString(R.string.input_devices_title)).assertExists()
    }

    @Test
    fun aControllerWithAnUnboundButtonIsWarnedOfAndTheButtonBoundFromItsMappingPage() {
        // A gamepad with A and Start: without a B button, A has no default binding.
        val pad = InputDeviceBuilder.newBuilder().setId(7).setName("Test pad").setDescriptor("test-pad")
            .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build()
        shadowOf(app.getSystemService(InputManager::class.java)).apply {
            addInputDevice(pad)
            addInputDeviceKeys(7, intArrayOf(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_START))
        }
        val main = startMain()
        awaitText(app.getString(R.string.missing_body, 1))
        compose.onNodeWithText(app.getString(R.string.open_controller_settings)).performClick()
        awaitText(app.getString(R.string.controller_bound, 1, 2))
        // The unbound A row opens the binding screen, which takes the next button pressed on the pad.
        compose.onNodeWithText(app.getString(R.string.query2_rebind_action_a)).performClick()
        val request = shadowOf(main.get()).nextStartedActivity
        assertEquals(GamePadBindingActivity::class.java.name, request.component?.className)
        main.pause()
        val binding = Robolectric.buildActivity(GamePadBindingActivity::class.java, request).setup().get()
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            binding.dispatchKeyEvent(KeyEvent(now, now, action, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0))
        }
        assertTrue(binding.isFinishing)
        awaitTrue("the binding stored") {
            SharedPreferencesProvider.getPreferences(app).all.keys.any { it.startsWith("pref_key_gamepad_binding_v2") }
        }
        main.resume()
        awaitText(app.getString(R.string.controller_bound, 2, 2))
    }
}
