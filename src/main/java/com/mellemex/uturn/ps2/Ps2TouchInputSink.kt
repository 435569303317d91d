/*
 * Contract through which touch overlays drive a PS2 pad: named buttons, a d-pad and two analog
 * sticks take x/y values, and releaseAll returns everything to neutral.
 */
package com.mellemex.uturn.ps2

interface Ps2TouchInputSink {
    enum class Button {
        CROSS,
        CIRCLE,
        SQUARE,
        TRIANGLE,
        L1,
        L2,
        L3,
        R1,
        R2,
        R3,
        START,
        SELECT,
        ANALOG_MODE,
    }

    enum class Stick {
        LEFT,
        RIGHT,
    }

    fun setButton(
        button: Button,
        pressed: Boolean,
    )

    fun setDpad(
        x: Float,
        y: Float,
    )

    fun setStick(
        stick: Stick,
        x: Float,
        y: Float,
    )

    fun releaseAll()
}
