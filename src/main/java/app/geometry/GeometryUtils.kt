/*
 * Stateless helpers for sine ratios of π/count, bounding boxes, and density or angle conversions.
 */
package app.geometry

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

object GeometryUtils {
    /**
     * Count 6: sin(π/6)=0.5, so 0.5/(1−0.5)=1.
     */
    fun sineRatioExclusive(count: Int): Float = sin(PI.toFloat() / count).let { it / (1f - it) }

    /**
     * Counts below 2 become 2; count 6 gives 0.5/1.5≈0.33.
     */
    fun sineRatioInclusive(count: Int): Float = sin(PI.toFloat() / max(count, 2)).let { it / (1 + it) }

    /**
     * Throws on an empty list, since reduce needs at least one element.
     */
    fun boundingRect(rectangles: List<Rect>) = rectangles.reduce { a, b ->
        Rect(min(a.left, b.left), min(a.top, b.top), max(a.right, b.right), max(a.bottom, b.bottom))
    }

    @Composable fun Float.textUnit(): TextUnit = with(LocalDensity.current) { this@textUnit.toSp() }

    fun Float.degreesToRadians() = this * PI.toFloat() / 180f
}
