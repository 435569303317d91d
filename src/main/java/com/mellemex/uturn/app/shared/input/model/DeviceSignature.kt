/*
 * Identifies a device, falling back to vendor, product and name when the descriptor is blank.
 */
package com.mellemex.uturn.app.shared.input.model

data class DeviceSignature(
    val descriptor: String,
    val vendorId: Int,
    val productId: Int,
    val name: String,
    val hasKeyboardSource: Boolean,
) {
    val stableId: String get() = descriptor.ifBlank { "vp:$vendorId:$productId:$name" }
}
