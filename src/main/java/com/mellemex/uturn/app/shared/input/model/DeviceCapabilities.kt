/*
 * Holds the key codes and axis ids a device reports, with membership checks for each.
 */
package com.mellemex.uturn.app.shared.input.model

data class DeviceCapabilities(
    val keys: Set<Int>,
    val axes: Set<Int>,
) {
    fun hasKey(keyCode: Int): Boolean = keys.contains(keyCode)

    fun hasAxis(axis: Int): Boolean = axes.contains(axis)

    companion object {
        private val EMPTY = DeviceCapabilities(keys = emptySet(), axes = emptySet())
    }
}
