package radial

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
import app.geometry.GeometryUtils.degreesToRadians
import app.geometry.GeometryUtils.boundingRect
import kotlin.math.cos
import kotlin.math.sin

/**
 * Where a secondary dial of unnamed.LayoutRadial sits: [offset] is its angle around the primary
 * dial in degrees (0 is to the right, 90 above), [weight] its size relative to the secondary size.
 */
data class DialSpec(val offset: Float = 0f, val weight: Float = 1f) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@DialSpec
}

/** The scope of LayoutRadial's secondary dials: places a dial at an angle around the primary one. */
class BaseLayoutScope {
    fun Modifier.atAngle(degrees: Float, weight: Float = 1f): Modifier = then(DialSpec(degrees, weight))

    fun atAngle(modifier: Modifier, degrees: Float): Modifier = modifier.atAngle(degrees)

    fun offset(modifier: Modifier, degrees: Float): Modifier = modifier.fillLayoutSlice(degrees)

    /** Sets the angle of the dial (the callers name it a multiplier). */
    fun withHeight(modifier: Modifier, weightMultiplier: Float): Modifier = modifier.fillLayoutSlice(weightMultiplier)

    fun withWeight(modifier: Modifier, weightMultiplier: Float): Modifier = modifier.weight(weightMultiplier)

    fun offsetBy(modifier: Modifier, translationX: Float): Modifier = modifier.fillLayoutSlice(translationX)

    fun Modifier.scaleBy(weight: Float): Modifier = weight(weight)

    fun Modifier.rotate(degrees: Float): Modifier = fillLayoutSlice(degrees)

    /** Sets only the angle of the dial, keeping a weight set further in. */
    fun Modifier.fillLayoutSlice(degrees: Float): Modifier = then(DialUpdate { it.copy(offset = degrees) })

    fun Modifier.sized(degrees: Float): Modifier = fillLayoutSlice(degrees)

    fun Modifier.offsetY(degrees: Float): Modifier = fillLayoutSlice(degrees)

    fun Modifier.angle(degrees: Float): Modifier = fillLayoutSlice(degrees)

    fun Modifier.radius(weight: Float): Modifier = weight(weight)

    /** Sets only the weight of the dial, keeping its angle. */
    fun Modifier.weight(weight: Float): Modifier = then(DialUpdate { it.copy(weight = weight) })
}

/** Changes one value of the DialSpec that the modifiers further in have set. */
private class DialUpdate(val update: (DialSpec) -> DialSpec) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = update(parentData as? DialSpec ?: DialSpec())
}

/** Geometry of LayoutRadial, in units of the primary dial's size (the primary dial is the unit square at the origin). */
object RadialMath {
    /** Center of [dial] relative to the primary dial's center, for a primary of size 1 and secondary size [secondaryInset]. */
    private fun unitCenter(dial: DialSpec, secondaryInset: Float): Offset {
        val distance = 0.5f + dial.weight * secondaryInset / 2f
        val angle = dial.offset.degreesToRadians()
        return Offset(cos(angle) * distance, -sin(angle) * distance)
    }

    /** The rect that holds the primary dial and every dial of [dials]. */
    fun bounds(dials: List<DialSpec>, secondaryInset: Float): Rect =
        boundingRect(listOf(Rect(-0.5f, -0.5f, 0.5f, 0.5f)) + dials.map { dial ->
            Rect(unitCenter(dial, secondaryInset), dial.weight * secondaryInset / 2f)
        })

    /** Center in px of [dial] for a primary dial of [primarySize] px, secondary size [secondarySize] px, the primary centered on [center]. */
    fun dialCenter(dial: DialSpec, primarySize: Int, secondarySize: Float, center: Offset): Offset =
        center + unitCenter(dial, secondarySize / primarySize) * primarySize.toFloat()
}
