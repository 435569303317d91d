package com.mellemex.touchinput.radial.settings

import kotlinx.serialization.Serializable

/**
 * Fields missing from serialized input decode to these defaults.
 */
@Serializable
data class TouchAnalogSettings(
    val mode: TouchAnalogMode = TouchAnalogMode.FLOATING,
    val acquisitionScale: Float = 1f,
    val startMovement: Float = 0f,
    val responseCurve: Float = 1f,
    val outerSaturation: Float = 1f,
    val size: Float = 1f,
    val deadZone: Float = 0.1f,
    val sensitivity: Float = 1f,
    val opacity: Float = 1f,
) {
    /** How far from the centre (times the stick radius) a press takes the stick, under the name the preview reads. */
    val activationScale: Float get() = acquisitionScale
}
