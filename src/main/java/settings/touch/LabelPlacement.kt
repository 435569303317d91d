package settings.touch

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

// Pure geometry helpers for placing and snapping labels. All rects and offsets are in px.

/**
 * Place a label of the given measured [labelSize] at the centre of [target], relative to [root],
 * clamped so it stays inside [root] with an 8 px margin. Returns an unpinned position at
 * [IntOffset.Zero] while the label is not yet measured ([IntSize.Zero]) or [root] is degenerate.
 */
fun placeAt(
    target: Rect,
    root: Rect,
    labelSize: IntSize,
): EditorFloatingPosition {
    // Without a measured label or with a zero or negative root width or height, no position can be
    // computed, so the label is returned unpinned.
    if (labelSize == IntSize.Zero || root.right - root.left <= 0f || root.bottom - root.top <= 0f) {
        return EditorFloatingPosition(IntOffset.Zero, false)
    }
    val originX = target.center.x - root.left
    val originY = target.center.y - root.top
    val w = labelSize.width.toFloat()
    val h = labelSize.height.toFloat()
    // This is the top-left corner that puts the label's centre on the target's centre. For a
    // target centre at x = 200 and an 80 px label, it gives 160.
    val clampedX = originX - w / 2f
    val clampedY = originY - h / 2f

    val pad = 8f
    // The floor at pad keeps maxX >= pad, so coerceIn below never gets max < min. For a 100 px
    // root and a 90 px label, 100 - 90 - 8 = 2 becomes 8, which pins the label at the left margin.
    val maxX = (root.right - root.left - w - pad).coerceAtLeast(pad)
    val maxY = (root.bottom - root.top - h - pad).coerceAtLeast(pad)
    val x = clampedX.coerceIn(pad, maxX).roundToInt()
    val y = clampedY.coerceIn(pad, maxY).roundToInt()
    return EditorFloatingPosition(IntOffset(x, y), true)
}

/**
 * Keys of the rects in [bounds] that contain [pointerLocal], smallest area first. When none does,
 * keys of the rects that contain it once grown to at least [touchSlop] on each axis, nearest centre
 * first.
 */
fun pickLabelKeys(
    pointerLocal: Offset,
    bounds: Map<String, Rect>,
    touchSlop: Float,
): List<String> {
    // First, find direct hits (rectangles that contain the pointer)
    val containers = bounds.entries
        .filter { it.value.contains(pointerLocal) }
        .sortedBy { (_, r) -> (r.right - r.left) * (r.bottom - r.top) }
        .map { it.key }

    // Any direct hit wins outright, and the slop fallback is not consulted.
    if (containers.isNotEmpty()) {
        return containers
    }

    // If no direct hits, find controls that are within touchSlop and sort by distance to the pointer
    return bounds.entries
        .mapNotNull { (key, r) ->
            // Grow the rect so it is at least touchSlop wide and high to find "nearby" controls
            val pad_x = ((touchSlop - (r.right - r.left)) / 2f).coerceAtLeast(0f)
            val pad_y = ((touchSlop - (r.bottom - r.top)) / 2f).coerceAtLeast(0f)
            val expanded = Rect(
                r.left - pad_x,
                r.top - pad_y,
                r.right + pad_x,
                r.bottom + pad_y
            )
            if (expanded.contains(pointerLocal)) {
                // The distance is measured to the unexpanded rect's centre.
                val distance = hypot(
                    pointerLocal.x - r.center.x,
                    pointerLocal.y - r.center.y
                )
                key to distance
            } else {
                null
            }
        }
        .sortedBy { it.second }
        .map { it.first }
}

/**
 * Area of the intersection of [a] and [b]; 0 when they don't overlap.
 */
fun overlapArea(a: Rect, b: Rect): Float {
    // A negative width or height means the rects don't overlap. Each is floored at 0 separately,
    // because two negatives would multiply to a positive area.
    val width = min(a.right, b.right) - max(a.left, b.left)
    val height = min(a.bottom, b.bottom) - max(a.top, b.top)
    return width.coerceAtLeast(0f) * height.coerceAtLeast(0f)
}


/**
 * Offset this modifier by [offsetPx], given in pixels.
 */
fun Modifier.offsetPx(offsetPx: IntOffset): Modifier =
    offset { offsetPx }

/**
 * Position a label of the measured [labelSize] next to [control] while avoiding the rects in
 * [avoid] and staying inside [root] with an 8 px margin.
 *
 * Candidates sit 10 px above, below, right of and left of the control, each clamped into [root].
 * Each clamped candidate is scored as (overlap area with the control) x 10 + (total overlap area
 * with [avoid]) + its index, so ties prefer above, then below, then right, then left. The lowest
 * score wins. Returns an unpinned position at [IntOffset.Zero] while the label is unmeasured or
 * [root] is degenerate.
 */
fun placeAvoiding(
    control: Rect,
    root: Rect,
    labelSize: IntSize,
    avoid: Collection<Rect>,
): EditorFloatingPosition {
    if (labelSize == IntSize.Zero || root.right - root.left <= 0f || root.bottom - root.top <= 0f) {
        return EditorFloatingPosition(IntOffset.Zero, false)
    }
    val l = control.left - root.left
    val t = control.top - root.top
    val r = control.right - root.left
    val b = control.bottom - root.top
    val labelWidth = labelSize.width.toFloat()
    val labelHeight = labelSize.height.toFloat()
    val pad = 8f
    val centeredX = control.center.x - root.left - labelWidth / 2f
    val centeredY = control.center.y - root.top - labelHeight / 2f
    // The order of this list matters, because the index is part of the score and decides ties.
    val candidates = listOf(
        Offset(centeredX, t - labelHeight - 10f),
        Offset(centeredX, b + 10f),
        Offset(r + 10f, centeredY),
        Offset(l - labelWidth - 10f, centeredY),
    )
    val maxX = (root.right - root.left - labelWidth - pad).coerceAtLeast(pad)
    val maxY = (root.bottom - root.top - labelHeight - pad).coerceAtLeast(pad)

    // Candidates are clamped before scoring, so each score reflects where the label would actually
    // land.
    val best = candidates
        .map { raw -> Offset(raw.x.coerceIn(pad, maxX), raw.y.coerceIn(pad, maxY)) }
        .withIndex()
        .minBy { (index, clamped) ->
            val preflight = Rect(
                root.left + clamped.x,
                root.top + clamped.y,
                root.left + clamped.x + labelWidth,
                root.top + clamped.y + labelHeight,
            )
            // The added index is 0..3, so it also outweighs overlaps smaller than 3 px². For a
            // 50x20 label, above with 5 px² of overlap scores 5, while below with no overlap
            // scores 1 and wins.
            10f * overlapArea(preflight, control) + avoid.sumOf { overlapArea(preflight, it).toDouble() }.toFloat() + index
        }
        .value
    // The result is relative to root, like placeAt.
    return EditorFloatingPosition(IntOffset(best.x.roundToInt(), best.y.roundToInt()), true)
}

/**
 * Alignment guides while dragging. [key]'s rect shifted by [offset] has its left / centre / right
 * and top / centre / bottom compared against those of [root] and of every rect in [bounds] whose
 * key is not in [selectedKeys]; on each axis the closest line within [threshold] px becomes the
 * guide. The offset is returned unchanged, with no guides when [key] has no rect.
 */
fun computeOffsets(
    key: String,
    offset: Offset,
    bounds: Map<String, Rect>,
    selectedKeys: Set<String>,
    root: Rect,
    threshold: Float,
): SnappedMove {
    // A key without a rect gets empty guides.
    val keyRect = bounds[key] ?: return SnappedMove(offset, EditorSnapGuides())
    val moved = keyRect.translate(offset)
    val xTargets = buildList {
        add(root.left); add(root.center.x); add(root.right)
        for (other in bounds.filterKeys { it !in selectedKeys }.values) {
            add(other.left); add(other.center.x); add(other.right)
        }
    }
    val yTargets = buildList {
        add(root.top); add(root.center.y); add(root.bottom)
        for (other in bounds.filterKeys { it !in selectedKeys }.values) {
            add(other.top); add(other.center.y); add(other.bottom)
        }
    }

    // snapX.second is the target line; the delta in snapX.first is used only for the guide.
    val snapX = closestPosition(
        threshold,
        listOf(moved.left, moved.center.x, moved.right),
        xTargets,
    )
    val snapY = closestPosition(
        threshold,
        listOf(moved.top, moved.center.y, moved.bottom),
        yTargets,
    )

    val guides = EditorSnapGuides(
        snapX?.second,
        snapY?.second,
    )
    // The offset is never adjusted to the snap line; only the guides change.
    return SnappedMove(offset, guides)
}

/**
 * Of all (target - own) deltas between [ownLines] and the targets in [targetLines], the one with the
 * smallest magnitude as (delta, target), or null when it is farther than [threshold].
 */
fun closestPosition(threshold: Float, ownLines: List<Float>, targetLines: List<Float>): Pair<Float, Float>? {
    // Every own line is paired with every target, giving ownLines.size x targetLines.size pairs.
    val pairs = mutableListOf<Pair<Float, Float>>()
    ownLines.forEach { own ->
        val deltas = targetLines.map { target -> (target - own) to target }
        pairs.addAll(deltas)
    }
    // This is null when either list is empty. On equal magnitudes, the first pair found wins.
    val closest = pairs.minByOrNull { abs(it.first) }
    // The threshold is inclusive, so a delta exactly equal to threshold still counts.
    return closest?.takeIf { abs(it.first) <= threshold }
}


/**
 * Default label offset for [control] relative to [root]: horizontally around the control's centre
 * (clamped into [root]), above the control when there is room, else just below it.
 */
fun defaultOffset(control: Rect, root: Rect): IntOffset {
    val corner = 8f
    val maxX = (root.right - root.left - 64f).coerceAtLeast(corner)
    val x = (control.center.x - root.left - 28f).coerceIn(corner, maxX)
    val above = control.top - root.top - 42f
    // Above is used only when it leaves at least the 8 px corner margin from root's top; otherwise
    // the label goes 8 px below the control.
    val y = if (above >= corner) {
        above
    } else {
        control.bottom - root.top + 8f
    }
    return IntOffset(x.roundToInt(), y.roundToInt())
}
