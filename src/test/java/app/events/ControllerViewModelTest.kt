package app.events

import android.app.Application
import android.content.Context
import android.os.Looper
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.input.model.DeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.DeviceSignature
import com.mellemex.uturn.app.shared.input.model.RetroAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J36: "reset all bindings" on the input-device settings drops every device's stored remap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControllerViewModelTest {

    @Test
    fun resetAllBindingsEventClearsStoredRemaps() {
        val app = RuntimeEnvironment.getApplication()
        val manager = InputDeviceManager2(app) { app.getSharedPreferences("bindings", Context.MODE_PRIVATE) }
        val pad = DeviceSignature("pad-1", 0x45e, 0x28e, "Pad", hasKeyboardSource = false)
        manager.bindingRepository().saveBindings(
            pad, DeviceCapabilities(keys = setOf(96, 97), axes = emptySet()), mapOf(RetroAction.BUTTON_A to 97),
        )
        assertEquals(mapOf(RetroAction.BUTTON_A to 97), manager.bindingRepository().loadStoredBindings(pad))

        ControllerViewModel(app, manager).dispatch(AppEvent.ResetAllBindings.instance)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(manager.bindingRepository().loadStoredBindings(pad).isEmpty())
    }
}
