/*
 * Immutable menu settings with defaults: "hybrid" mode, with pointer and vibration enabled.
 */
package app.menu

data class J2meMenuOptions(
    val filter: Boolean = false,
    val fps: Boolean = false,
    val limit: Int = 0,
    val mode: String = "hybrid",
    val numericDpad: Boolean = false,
    val pointer: Boolean = true,
    val haptic: Boolean = false,
    val vibration: Boolean = true
)
