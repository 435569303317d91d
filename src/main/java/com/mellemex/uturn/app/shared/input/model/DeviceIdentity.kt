/*
 * Converts an Android InputDevice into the capability and identity values the binding code uses.
 * Non-negative RetroAction ids are probed as key codes. hasKeys returns a parallel boolean array,
 * so index i selects ProbeKeys[i]. Axes come from the motion ranges, and a null descriptor or name
 * becomes an empty string.
 */
package com.mellemex.uturn.app.shared.input.model

import android.view.InputDevice

private val ProbeKeys = RetroAction.entries
    .map { it.id }
    .filter { it >= 0 }
    .distinct()
    .toIntArray()

fun InputDevice.toDeviceCapabilities(): DeviceCapabilities {
    val axes = motionRanges.map { it.axis }.toSet()
    val hasKeys = hasKeys(*ProbeKeys)
    val keys = ProbeKeys.filterIndexed { i, _ -> hasKeys[i] }.toSet()
    return DeviceCapabilities(keys = keys, axes = axes)
}

fun InputDevice.toDeviceSignature(): DeviceSignature = DeviceSignature(
    descriptor = descriptor ?: "",
    vendorId = vendorId,
    productId = productId,
    name = name ?: "",
    hasKeyboardSource = (sources and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD,
)
