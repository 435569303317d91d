package com.mellemex.uturn.ds

/**
 * Receives the touch overlay's input for the running DS game.
 */
interface TouchInputSink {
    enum class TouchButton { A, B, X, Y, L, R, START, SELECT }

    fun setDpad(x: Float, y: Float)

    fun setButton(button: TouchButton, pressed: Boolean)

    /** x and y are in DS bottom-screen pixels. */
    fun setStylus(x: Int, y: Int, touching: Boolean)

    fun setMicrophone(enabled: Boolean)

    fun setFastForward(enabled: Boolean)

    fun releaseAll()
}
