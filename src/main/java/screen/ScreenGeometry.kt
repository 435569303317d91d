package screen

import android.graphics.RectF

/**
 * Where the emulated touch screen currently sits in the host view, in view pixels.
 */
interface ScreenGeometry {
    fun bounds(): RectF
}
