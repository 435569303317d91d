package com.mellemex.uturn.app.shared.input

import android.view.InputDevice

/** Per-device preference keys, keyed by the device descriptor so they survive reconnects. */
object DevicePreferenceKeys {
    fun enabledKey(device: InputDevice): String = "input_device_enabled_${device.descriptor}"

    fun modeKey(device: InputDevice): String = "input_device_mode_shortcut_${device.descriptor}"
}
