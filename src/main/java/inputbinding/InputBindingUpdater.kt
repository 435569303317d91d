package inputbinding

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.input.model.PhysicalInput
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Binds the next key or axis pressed on the requested device to the requested action. The intent
 * carries the device ("REQUEST_DEVICE") and the action's id ("REQUEST_RETRO_KEY").
 */
class InputBindingUpdater(
    private val inputDeviceManager: InputDeviceManager2,
    intent: Intent,
    private val scope: CoroutineScope,
) {
    /** The device being bound ([inputDevice]) and the action waiting for an input ([retroAction]). */
    class Request(private val device: InputDevice, private val action: RetroAction?) {
        fun inputDevice(): InputDevice = device
        fun retroAction(): RetroAction? = action
    }

    private val request: Request = Request(
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("REQUEST_DEVICE", InputDevice::class.java)
            else @Suppress("DEPRECATION") intent.getParcelableExtra("REQUEST_DEVICE")
        ) { "REQUEST_DEVICE missing" },
        RetroAction.fromId(intent.getIntExtra("REQUEST_RETRO_KEY", -1)),
    )
    private var pendingKey: Int? = null

    fun bindingRequest(): Request = request

    /** The device's vendor name, as the screen shows it. */
    fun deviceName(context: Context): String = request.inputDevice().name

    /** Whether the device is still attached. */
    fun isDeviceAttached(context: Context): Boolean = InputDevice.getDevice(request.inputDevice().id) != null

    /** Key down on the bound device: remembered until its key up. */
    fun handleKeyDown(event: KeyEvent): Boolean {
        if (!fromDevice(event.deviceId) || request.retroAction() == null) return false
        pendingKey = event.keyCode
        return true
    }

    /** Key up of the remembered key: stored as the action's binding. */
    fun handleKeyUp(event: KeyEvent): Boolean {
        if (!fromDevice(event.deviceId) || pendingKey != event.keyCode) return false
        pendingKey = null
        return save(PhysicalInput.Key(event.keyCode))
    }

    /** An axis pushed past half way on the bound device: stored as the action's binding. */
    fun handleMotionEvent(event: MotionEvent): Boolean {
        if (!fromDevice(event.deviceId) || event.action != MotionEvent.ACTION_MOVE) return false
        val range = request.inputDevice().motionRanges.firstOrNull { Math.abs(event.getAxisValue(it.axis)) > 0.5f } ?: return false
        return save(PhysicalInput.Axis(range.axis, event.getAxisValue(range.axis) > 0f))
    }

    private fun fromDevice(deviceId: Int): Boolean = deviceId == request.inputDevice().id

    private fun save(input: PhysicalInput): Boolean {
        val action = request.retroAction() ?: return false
        val device = request.inputDevice()
        scope.launch {
            inputDeviceManager.bindingRepository()
                .updateBinding(device.toDeviceSignature(), device.toDeviceCapabilities(), action, input)
        }
        return true
    }
}
