/*
 * Snaps a dragged rectangle's width, x and y to guide values, with hysteresis. snapPlacement snaps
 * the width first, against fixed scale steps and the other rectangle's width. It then derives the
 * height from that width and the aspect, and snaps x and y against guides built from the other
 * rectangle, each through findSnap. The returned state is fed back as active on the next call, so
 * a value stays locked until it drifts past its release threshold.
 */
package app.gamemenu.content

import app.ds.emulator.PaperRect
import app.ds.emulator.computeHeight
import kotlin.math.abs

fun snapPlacement(
    placement: PaperRect,
    other: PaperRect,
    aspect: Float,
    snapThresholdX: Float,
    snapThresholdY: Float,
    releaseThresholdX: Float,
    releaseThresholdY: Float,
    active: DsSnapState,
): DsSnapResult {
    val width = findSnap(
        value = placement.width,
        leniency = 0f,
        targets = scaleSteps(other.width),
        threshold = snapThresholdX,
        releaseThreshold = releaseThresholdX,
        currentTarget = active.targetWidth,
    )
    val height = width.center.computeHeight(aspect)
    // The anchors at x and x±width/2 let either edge or the middle of the snapped width reach a
    // guide.
    val x = findSnap(
        value = placement.x,
        leniency = width.center,
        targets = guidePositions(other.x, other.width),
        threshold = snapThresholdX,
        releaseThreshold = releaseThresholdX,
        currentTarget = active.targetX,
    )
    val y = findSnap(
        value = placement.y,
        leniency = height,
        targets = guidePositions(other.y, other.width.computeHeight(aspect)),
        threshold = snapThresholdY,
        releaseThreshold = releaseThresholdY,
        currentTarget = active.targetY,
    )
    return DsSnapResult(
        placement = placement.copy(x = x.center, y = y.center, width = width.center),
        state = DsSnapState(x.target, y.target, width.target),
    )
}

fun findSnap(
    value: Float,
    leniency: Float,
    targets: List<Float>,
    threshold: Float,
    releaseThreshold: Float,
    currentTarget: Float?,
): AxisSnap {
    // Example: value 10 with leniency 4 gives anchors 8, 10 and 12; zero or negative leniency
    // tests the value alone.
    val anchors = if (leniency <= 0f) {
        listOf(value)
    } else {
        val margin = leniency / 2f
        listOf(value - margin, value, value + margin)
    }
    // A held target is kept while its nearest anchor lies within releaseThreshold; otherwise a
    // fresh search over all targets runs.
    if (currentTarget != null) {
        anchors.map { currentTarget - it }
            .minByOrNull(::abs)
            ?.let { delta ->
                if (abs(delta) <= releaseThreshold) {
                    return AxisSnap(value + delta, currentTarget)
                }
            }
    }
    var bestTarget: Float? = null
    var bestDelta = 0f
    anchors.forEach { anchor ->
        targets.forEach { target ->
            val delta = target - anchor
            // Ties keep the earlier anchor and target pair, since only a strictly smaller delta
            // replaces it.
            if (abs(delta) <= threshold && (bestTarget == null || abs(delta) < abs(bestDelta))) {
                bestTarget = target
                bestDelta = delta
            }
        }
    }
    // Moving the value by the winning delta shifts all anchors together; e.g. anchor 12 snapping
    // to target 12.5 gives 10 + 0.5 = 10.5.
    return bestTarget?.let { AxisSnap(value + bestDelta, it) } ?: AxisSnap(value, null)
}

fun guidePositions(origin: Float, size: Float): List<Float> =
    listOf(0f, .5f, 1f, origin - size / 2f, origin, origin + size / 2f)

fun scaleSteps(initial: Float): List<Float> =
    listOf(1f, .75f, .5f, initial)
