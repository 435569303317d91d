package app.touch.radial

import androidx.compose.ui.geometry.Rect

/** Receives the on-screen bounds of the active touch controls by control key (see reportBounds). */
interface BoundsRegistry {
    fun report(controlKey: String, bounds: Rect)

    fun remove(controlKey: String)
}
