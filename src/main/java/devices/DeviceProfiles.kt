package devices

import android.content.Context
import android.view.InputDevice
import com.mellemex.uturn.app.shared.input.InputKey
import com.mellemex.uturn.app.shared.input.model.RetroAction

/** What the app knows about one input device: whether it is a game controller and its pad keys. */
object DeviceProfiles {
    fun profileFor(device: InputDevice): DeviceProfile = DeviceProfile(device)
}

class DeviceProfile(private val device: InputDevice) {
    /** Gamepads and joysticks count as game controllers; keyboards and touch screens do not. */
    fun isGame(): Boolean =
        device.supportsSource(InputDevice.SOURCE_GAMEPAD) || device.supportsSource(InputDevice.SOURCE_JOYSTICK)

    /** The pad keys (the key codes of the [RetroAction]s) this device reports. */
    fun keys(): List<InputKey> {
        val codes = RetroAction.entries.map { it.id }.filter { it >= 0 }.distinct().toIntArray()
        val present = device.hasKeys(*codes)
        return codes.filterIndexed { index, _ -> present[index] }.map(::InputKey)
    }

    /** A device is supported when it has at least one pad key. */
    fun isSupported(): Boolean = keys().isNotEmpty()

    /** Game controllers are enabled until the user turns them off. */
    fun enabledByDefault(context: Context): Boolean = isGame()
}
