/*
 * Keeps the screen bounds of each radial control, registered through ControlBoundsSink, and
 * answers touch queries from them together with the per-control RadialSettings. controlKeyAt finds
 * which control a pointer lands on. originFor and floatingOrigin pick the stick center according
 * to the control's TouchAnalogMode. offsetFromCenter turns a drag into a clamped offset and runs
 * it through the control's transform. A key with no registered bounds falls back to the pointer
 * position or to the given center.
 */
package ps2.pointer

import app.touch.radial.ControlBoundsSink
import androidx.compose.ui.geometry.Offset
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchAnalogMode
import geometry.FloatRect
import transform.ControlTransform
import transform.ControlTransforms

class RadialControlRegistry(
    settings: RadialSettings,
) : ControlBoundsSink {
    private val settings = settings
    /**
     * Insertion order matters: in hitTest, equal areas keep the control registered first, since
     * only a strictly smaller area replaces the current best.
     */
    private val controlBounds = LinkedHashMap<String, FloatRect>()
    /**
     * This is a copy taken at construction, whereas getTouchRadiusSquared and getControlMode read
     * settings.analogSettings on each call.
     */
    private val controlTransforms: Map<String, ControlTransform> = settings.analogSettings
        .mapValues { (_, config) -> config }

    override fun setBounds(controlKey: String, bounds: FloatRect) {
        controlBounds[controlKey] = bounds
    }

    override fun remove(controlKey: String) {
        controlBounds.remove(controlKey)
    }

    fun getTouchRadiusSquared(controlKey: String): Float {
        val scale = settings.analogSettings[controlKey]?.acquisitionScale ?: 1f
        // The scale is clamped to 0.6..2.0 and defaults to 1. The default gives a radius of 0.75,
        // squared 0.5625; a scale of 3 clamps to 2, giving 1.5 and 2.25.
        val radius = (scale.coerceIn(0.6f, 2.0f) * 0.75f)
        return radius * radius
    }

    fun offsetFromCenter(
        controlKey: String,
        position: Offset,
        origin: Offset,
        default: FloatRect,
    ): Offset {
        val offset = Ps2ControlMap.clampedDragOffset(position, origin, default)
        // A control without a transform entry gets the clamped offset unchanged.
        val transform = controlTransforms[controlKey] ?: return offset
        return ControlTransforms.apply(transform, offset)
    }

    fun getControlMode(controlKey: String): TouchAnalogMode =
        settings.analogSettings[controlKey]?.mode ?: TouchAnalogMode.FLOATING

    fun originFor(controlKey: String, pointerPos: Offset): Offset {
        // FIXED controls use their registered center. Every other mode, or a FIXED control whose
        // bounds are not yet set, starts from the touch point.
        if (getControlMode(controlKey) == TouchAnalogMode.FIXED) {
            val bounds = controlBounds[controlKey]
            if (bounds != null) return bounds.center
        }
        return pointerPos
    }

    fun bounds(controlKey: String): FloatRect? = controlBounds[controlKey]

    fun contains(controlKey: String): Boolean = controlKey in controlBounds

    fun inflateBounds(controlKey: String, bounds: FloatRect): FloatRect {
        // The scale is clamped to 1..2, and half the growth goes to each side. For example, a box
        // 100 wide at scale 1.4 gains 20 on the left and 20 on the right, becoming 140 wide.
        val scale = settings.inflationScales[controlKey]?.coerceIn(1.0f, 2.0f) ?: 1.0f
        val extraWidth = (bounds.right - bounds.left) * (scale - 1.0f) * 0.5f
        val extraHeight = (bounds.bottom - bounds.top) * (scale - 1.0f) * 0.5f
        return FloatRect(
            left = bounds.left - extraWidth,
            top = bounds.top - extraHeight,
            right = bounds.right + extraWidth,
            bottom = bounds.bottom + extraHeight,
        )
    }

    fun controlKeyAt(pointerPos: Offset): String? {
        // Inflated margins are tried only when the exact pass finds nothing, so they never
        // override a real-bounds hit.
        return hitTest(pointerPos, inflated = false) ?: hitTest(pointerPos, inflated = true)
    }

    // Stick controls only accept touches within their acquisition radius; the smallest matching control wins.
    private fun hitTest(pointerPos: Offset, inflated: Boolean): String? {
        var best: String? = null
        var bestArea = Float.POSITIVE_INFINITY
        for ((controlKey, actualBounds) in controlBounds) {
            val hitBounds = if (inflated) inflateBounds(controlKey, actualBounds) else actualBounds
            if (!hitBounds.contains(pointerPos)) continue
            if (Ps2ControlMap.isStickControl(controlKey)) {
                // The radius check and the area both use the real bounds even in the inflated
                // pass, so inflation widens only the box test.
                val offset = Ps2ControlMap.stickOffsetFromCenter(pointerPos, actualBounds)
                if (offset.getDistanceSquared() > getTouchRadiusSquared(controlKey)) continue
            }
            val area = (actualBounds.right - actualBounds.left) * (actualBounds.bottom - actualBounds.top)
            if (area < bestArea) {
                best = controlKey
                bestArea = area
            }
        }
        return best
    }

    // Moves the control center toward the pointer once the pointer leaves the dead zone.
    fun floatingOrigin(controlKey: String, center: Offset, pointerPos: Offset): Offset {
        // Only FOLLOW controls move; other modes, or a key with no bounds, keep the given center.
        if (getControlMode(controlKey) != TouchAnalogMode.FOLLOW) return center
        val bounds = controlBounds[controlKey] ?: return center
        // Travel is 22.5% of the width, and the dead zone is 82% of that. For a width of 200,
        // travel is 45 and the dead zone 36.9. A pointer 100 away gives a scale of 0.631 × 0.45 ≈
        // 0.284, moving the center about 28.4 toward the pointer.
        val travel = (bounds.right - bounds.left) * 0.5f * 0.45f
        if (travel <= 0f) return center
        val offset = pointerPos - center
        val distance = offset.getDistance()
        val deadZone = travel * 0.82f
        if (distance <= deadZone) return center
        val scale = ((distance - deadZone) / distance) * 0.45f
        return center + offset * scale
    }

    /**
     * Returns true for every mode except FIXED.
     */
    fun isMovable(controlKey: String): Boolean =
        getControlMode(controlKey) != TouchAnalogMode.FIXED
}
