package transform

import androidx.compose.ui.geometry.Offset
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import kotlin.math.pow

/** A stick's response: its start movement (dead zone), response curve and outer saturation. */
typealias ControlTransform = TouchAnalogSettings

object ControlTransforms {
    /**
     * Shapes a stick offset by its length: nothing up to startMovement, full deflection from
     * outerSaturation, and the response curve as the power in between. The direction is kept.
     */
    fun apply(transform: ControlTransform, offset: Offset): Offset {
        val length = offset.getDistance()
        if (length <= transform.startMovement || length == 0f) return Offset.Zero
        val range = (transform.outerSaturation - transform.startMovement).coerceAtLeast(1e-3f)
        val scaled = ((length - transform.startMovement) / range).coerceIn(0f, 1f)
        return offset * (scaled.pow(transform.responseCurve) / length)
    }
}
