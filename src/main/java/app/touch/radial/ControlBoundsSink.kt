package app.touch.radial

import geometry.FloatRect

/** Receives the on-screen bounds of touch controls by control key as they are laid out. */
interface ControlBoundsSink {
    fun setBounds(controlKey: String, bounds: FloatRect)

    fun remove(controlKey: String)
}
