package inputbinding

import android.content.Context
import android.content.Intent
import android.view.InputDevice
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowInputDevice

/** J35: on the gamepad binding screen the next button pressed on the pad becomes the action's binding. */
@RunWith(RobolectricTestRunner::class)
class InputBindingUpdaterTest {

    private fun key(action: Int, code: Int, deviceId: Int) = KeyEvent(0L, 0L, action, code, 0, 0, deviceId, 0)

    @Test
    fun pressedButtonOfTheBoundPadIsStored() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val manager = InputDeviceManager2(app) { app.getSharedPreferences("bindings", Context.MODE_PRIVATE) }
        val pad: InputDevice = ShadowInputDevice.makeInputDeviceNamed("Pad")
        val intent = Intent()
            .putExtra("REQUEST_DEVICE", pad)
            .putExtra("REQUEST_RETRO_KEY", RetroAction.BUTTON_A.id)
        val updater = InputBindingUpdater(manager, intent, CoroutineScope(Dispatchers.Unconfined))

        // A key from another device is not taken.
        assertFalse(updater.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X, pad.id + 1)))
        assertTrue(updater.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X, pad.id)))
        assertTrue(updater.handleKeyUp(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X, pad.id)))

        val stored = manager.bindingRepository()
            .loadStoredBindings(pad.toDeviceSignature())
        assertEquals(mapOf(RetroAction.BUTTON_A to KeyEvent.KEYCODE_BUTTON_X), stored)
    }
}
