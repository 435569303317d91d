package ue

import contribution.PointerContribution
import gesture.HandlerResult
import gesture.PointerInputHandler
import gesture.PointerRecord
import segments.SegmentSpec

/**
 * The touch handler of a face-button group: each held pointer (-1..1 in the group's box) presses
 * the buttons of the nearest of [anchors], and of every other anchor within [offsetMultiplier] of
 * that distance; all the group's other buttons are released.
 */
class AnchorSet(private val anchors: List<SegmentSpec>, private val offsetMultiplier: Float) : PointerInputHandler {
    override fun handle(pointers: List<PointerRecord>, contribution: PointerContribution, gesture: PointerRecord?, data: Any?): HandlerResult {
        val held = pointers.filter { it.pressed }
        val pressed = held.flatMap { pointer ->
            val distances = anchors.map { (it.center - pointer.position).getDistance() }
            val nearest = distances.minOrNull() ?: return@flatMap emptyList()
            anchors.filterIndexed { i, _ -> distances[i] <= nearest + offsetMultiplier }.flatMap { it.ids }
        }.toSet()
        val result = anchors.flatMap { it.ids }.toSet().fold(contribution) { c, key -> c.withButton(key, key in pressed) }
        return HandlerResult(held.firstOrNull(), result)
    }
}
