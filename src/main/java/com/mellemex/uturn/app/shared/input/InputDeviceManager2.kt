package com.mellemex.uturn.app.shared.input

import android.content.Context
import android.content.SharedPreferences
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import com.mellemex.uturn.app.shared.input.model.ControllerBindingRepository
import com.mellemex.uturn.app.shared.input.model.SharedPreferencesBindingStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The game controllers attached to the device and their stored bindings. Device lists are read
 * again whenever Android reports a device added, removed or changed.
 */
class InputDeviceManager2(
    private val context: Context,
    private val sharedPreferences: dagger.Lazy<SharedPreferences>,
) {
    private val repository by lazy { ControllerBindingRepository(SharedPreferencesBindingStore(sharedPreferences.get())) }

    fun bindingRepository(): ControllerBindingRepository = repository

    /** The enabled game controllers, re-emitted on every device change. */
    val connectedDevices: Flow<List<InputDevice>> get() = devicesFlow { InputDeviceScanner.getEnabledDevices(context) }

    /** Every attached game controller, enabled or not, re-emitted on every device change. */
    fun controllers(): Flow<List<InputDevice>> = devicesFlow {
        InputDevice.getDeviceIds().toList()
            .mapNotNull(InputDevice::getDevice)
            .filter { devices.DeviceProfiles.profileFor(it).isGame() }
            .distinctBy(InputDevice::getDescriptor)
    }

    /** Drops the stored bindings of every device, so all of them use their defaults again. */
    fun resetAllBindings() {
        repository.clearAllBindings()
    }

    private fun devicesFlow(read: () -> List<InputDevice>): Flow<List<InputDevice>> = callbackFlow {
        val inputManager = context.getSystemService(InputManager::class.java)
        val listener = object : InputManager.InputDeviceListener {
            override fun onInputDeviceAdded(deviceId: Int) { trySend(read()) }
            override fun onInputDeviceRemoved(deviceId: Int) { trySend(read()) }
            override fun onInputDeviceChanged(deviceId: Int) { trySend(read()) }
        }
        trySend(read())
        inputManager?.registerInputDeviceListener(listener, Handler(Looper.getMainLooper()))
        awaitClose { inputManager?.unregisterInputDeviceListener(listener) }
    }

    companion object {
        /** The preference that turns one device on or off. */
        fun prefKeyFor(device: InputDevice): String = DevicePreferenceKeys.enabledKey(device)
    }
}
