/*
 * Sizes every child to one square taken from the smaller incoming bound and places the children
 * three per row, with offsets that center a two-row block inside the full maximum size it claims.
 */
package radial.layouts

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.min
import kotlin.math.roundToInt

// Lays children out row by row, three per row, as a centered grid of equal squares.
internal class ButtonGridPolicy : MeasurePolicy {
    companion object {
        /**
         * The policy keeps no state, so this one object serves every grid that uses it.
         */
        val instance = ButtonGridPolicy()
    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // For a 1000 by 600 bound this gives a 180 square, gaps of 30 across and 48 down, and a
        // top-left corner at x 200, y 96.
        val baseSize = min(constraints.maxHeight, constraints.maxWidth).toFloat()
        val childSize = (.3f * baseSize).roundToInt()
        val hSpacing = (.05f * baseSize).roundToInt()
        val vSpacing = (.08f * baseSize).roundToInt()
        val x = (constraints.maxWidth - (childSize*3 + hSpacing * 2)) / 2
        val y = (constraints.maxHeight - (childSize*2 + vSpacing)) / 2

        val childConstraints = constraints.copy(
            minWidth = childSize,
            maxWidth = childSize,
            minHeight = childSize,
            maxHeight = childSize,
        )

        val placeables = measurables.map { it.measure(childConstraints) }

        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEachIndexed { index, placeable ->
                val row = index / 3
                // Index 4, for example, lands in row 1, column 1.
                val column = index % 3
                val offsetX = column * (childSize + hSpacing) + x
                val offsetY = row * (childSize + vSpacing) + y
                placeable.place(offsetX, offsetY)
            }
        }
    }
}
