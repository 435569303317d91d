package app.input.binding

import android.content.Context
import com.mellemex.uturn.app.shared.input.InputDeviceScanner
import com.mellemex.uturn.app.shared.input.model.ControllerBindingRepository
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.SharedPreferencesBindingStore
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import preferences.SharedPreferencesProvider

/**
 * Turns the gamepad bindings of the enabled controllers into PS2 pad settings: each entry maps
 * "Pad<n>/<Button>" to a value and its setting type ("stringset" for bindings).
 */
class GamepadBindings private constructor() {

    fun buildSettings(context: Context): Map<String, Pair<String, String>> {
        val repository = ControllerBindingRepository(
            SharedPreferencesBindingStore(SharedPreferencesProvider.getPreferences(context)),
        )
        val settings = LinkedHashMap<String, Pair<String, String>>()
        // The first two enabled controllers drive pads 1 and 2.
        InputDeviceScanner.getEnabledDevices(context).take(2).forEachIndexed { index, device ->
            val bindings = repository.effectiveBindings(device.toDeviceSignature(), device.toDeviceCapabilities()).bindings
            for ((action, padKey) in padKeys) {
                val path = bindings[action]?.let { BindingPaths.bindingPath(device.descriptor, it.storageCode) } ?: continue
                settings["Pad${index + 1}/$padKey"] = path to "stringset"
            }
        }
        return settings
    }

    companion object {
        val instance: GamepadBindings by lazy { GamepadBindings() }

        private val padKeys = linkedMapOf(
            RetroAction.DPAD_UP to "Up",
            RetroAction.DPAD_DOWN to "Down",
            RetroAction.DPAD_LEFT to "Left",
            RetroAction.DPAD_RIGHT to "Right",
            RetroAction.BUTTON_A to "Cross",
            RetroAction.BUTTON_B to "Circle",
            RetroAction.BUTTON_X to "Square",
            RetroAction.BUTTON_Y to "Triangle",
            RetroAction.START to "Start",
            RetroAction.SELECT to "Select",
            RetroAction.L1 to "L1",
            RetroAction.R1 to "R1",
            RetroAction.L2 to "L2",
            RetroAction.R2 to "R2",
            RetroAction.L3 to "L3",
            RetroAction.R3 to "R3",
            RetroAction.LEFT_STICK_UP to "LUp",
            RetroAction.LEFT_STICK_DOWN to "LDown",
            RetroAction.LEFT_STICK_LEFT to "LLeft",
            RetroAction.LEFT_STICK_RIGHT to "LRight",
            RetroAction.RIGHT_STICK_UP to "RUp",
            RetroAction.RIGHT_STICK_DOWN to "RDown",
            RetroAction.RIGHT_STICK_LEFT to "RLeft",
            RetroAction.RIGHT_STICK_RIGHT to "RRight",
        )
    }
}
