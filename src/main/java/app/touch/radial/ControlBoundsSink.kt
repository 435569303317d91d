package app.touch.radial

import geometry.FloatRect

/** Receives the on-screen bounds of touch controls by control key as they are laid out (the layouts' reportBounds). */
interface ControlBoundsSink : BoundsRegistry {
    fun setBounds(controlKey: String, bounds: FloatRect)

    override fun report(controlKey: String, bounds: FloatRect) = setBounds(controlKey, bounds)
}
