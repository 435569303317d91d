// Measurer and designInfoProvider are constraintlayout-compose's @PublishedApi internals (what its
// inline ConstraintLayout compiles into callers), public in its bytecode.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.game

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

/**
 * Compose `MeasurePolicy` facade for `Measurer`.
 */
private class GameMeasurePolicy(
    private val sizeState: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSet,
    private val optimizationLevel: Int
) : MeasurePolicy {
    /**
     * Measures this node.
     *
     * @param measurables Measured children.
     * @param constraints Incoming layout constraints.
     * @return Measure result from the shared layout measurer.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state makes this measurement observe its changes
        sizeState.value
        /** Final measured size for the current child set. */
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The reported size comes from the constraint solve above, and children are placed later
        // in the layout phase.
        return layout(size.width, size.height) {
            with(measurer) {
                // Uses the positions computed by performMeasure in this same pass, so it must run
                // after that call.
                this@layout.performLayout(measurables)
            }
        }
    }
}
