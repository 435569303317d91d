package app.touch.radial

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.geometry.Rect

/** The on-screen bounds of the active touch controls, by control key (see reportBounds). */
class BoundsRegistry {
    private val entries = mutableStateMapOf<String, Rect>()

    val bounds: Map<String, Rect> get() = entries

    fun put(key: String, rect: Rect) {
        entries[key] = rect
    }

    fun remove(key: String) {
        entries.remove(key)
    }
}
