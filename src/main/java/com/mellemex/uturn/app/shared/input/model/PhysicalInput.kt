package com.mellemex.uturn.app.shared.input.model

import app.input.axis.AxisCodes

/**
 * Represents a physical gamepad input: either a discrete key or a motion axis
 * together with the direction of deflection that triggers it.
 */
sealed interface PhysicalInput {
    data class Key(val keyCode: Int) : PhysicalInput
    data class Axis(val axis: Int, val positive: Boolean) : PhysicalInput

    val isAxis: Boolean get() = this is Axis

    /** Integer code used for persistence; axes are encoded together with their direction. */
    val storageCode: Int
        get() = when (this) {
            is Key -> keyCode
            is Axis -> AxisCodes.INSTANCE.encodeAxis(axis, positive)
        }

    companion object {
        const val UNBOUND_STORAGE_CODE = 0

        fun fromStorageCode(code: Int): PhysicalInput? {
            // Zero marks an unbound slot, so it decodes to null rather than Key(0).
            if (code == UNBOUND_STORAGE_CODE) return null
            val codes = AxisCodes.INSTANCE
            return if (codes.isAxisCode(code)) {
                // An axis code that yields no axis number decodes to null, not to a Key.
                val axis = codes.toAxisNumber(code) ?: return null
                Axis(axis, codes.isInvertedAxis(code))
            } else {
                Key(code)
            }
        }
    }
}
