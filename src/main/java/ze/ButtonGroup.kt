package ze

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import segments.SegmentSpec
import kotlin.math.roundToInt

/**
 * Lays the n-th child of [content] out on the n-th of [anchors]: centred on its centre (-1..1 in
 * this square box, kept inside it), sized by its keepOut share of the half size.
 */
@Composable
fun ButtonGroup(modifier: Modifier = Modifier, anchors: List<SegmentSpec>, content: @Composable () -> Unit) {
    Layout(content, modifier) { measurables, constraints ->
        val side = minOf(constraints.maxWidth, if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.maxWidth)
        val half = side / 2f
        val placed = measurables.mapIndexedNotNull { i, measurable ->
            val anchor = anchors.getOrNull(i) ?: return@mapIndexedNotNull null
            val size = (anchor.keepOut.coerceIn(0f, 1f) * side).roundToInt()
            val placeable = measurable.measure(Constraints.fixed(size, size))
            val reach = half - size / 2f
            placeable to Pair((half + anchor.center.x * reach - size / 2f).roundToInt(), (half + anchor.center.y * reach - size / 2f).roundToInt())
        }
        layout(side, side) { placed.forEach { (p, at) -> p.place(at.first, at.second) } }
    }
}
