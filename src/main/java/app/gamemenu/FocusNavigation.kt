/*
 * Works out control sizes and alignment guides for placing controls on the screen.
 * controlHintOffset turns a control's type, scale and spacing into one size. neighborOffsets
 * checks a moved control against the screen box and every other control's rectangle. Positions
 * travel as a Long holding raw float bits, with x in the high half and y in the low half, measured
 * from the screen box's top-left. For each axis, the control's two edges and center are matched
 * against the same lines from the screen and the other controls, and pickClosestCandidate keeps
 * the nearest match within the threshold.
 */
package app.gamemenu

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.math.abs

/**
 * Size in dp of a control, taken from its type, scale and spacing.
 */
fun controlHintOffset(
    control: GarranixControl,
    faceSpan: Float,
    dpadSpan: Float,
    faceBaseSize: Float,
    dpadBaseSize: Float,
    stickBaseSize: Float,
    menuBaseSize: Float,
    startBaseSize: Float,
    selectBaseSize: Float,
    fastForwardBaseSize: Float,
    shoulderBaseSize: Float,
): Float = when (control.type) {
    // Face buttons and the d-pad grow with spacing on both sides plus the button size itself; with
    // span 40, spacing 1, base 60 and scale 1 this gives 40*1*2 + 60*1 = 140.
    ControlType.FACE -> (faceSpan * control.spacing * 2f + faceBaseSize * control.scale)
    ControlType.DPAD -> (dpadSpan * control.spacing * 2f + dpadBaseSize * control.scale)
    ControlType.LEFT_STICK,
    ControlType.RIGHT_STICK -> (stickBaseSize * control.scale)
    // These three types share menuBaseSize with an extra 1.2 factor, so base 30 at scale 1 yields
    // 36.
    ControlType.MENU,
    ControlType.QUICK_SAVE,
    ControlType.QUICK_LOAD -> (menuBaseSize * control.scale * 1.2f)
    ControlType.START -> (startBaseSize * control.scale)
    ControlType.SELECT -> (selectBaseSize * control.scale)
    ControlType.FAST_FORWARD -> (fastForwardBaseSize * control.scale)
    ControlType.L1,
    ControlType.R1 -> shoulderBaseSize * control.scale
}

/**
 * Finds the screen or other-control edge/center lines that the edges or center
 * of the given control lie within [thresholdPx] of, on each axis.
 */
internal fun neighborOffsets(
    currentPacked: Long,
    sourceControlId: Int,
    bounds: Map<Int, Rect>,
    screenBox: Rect,
    thresholdPx: Float,
): GarranixSnapResult {
    // Without stored bounds for the control, the offset comes back unchanged and no guides are
    // set.
    val target = bounds[sourceControlId] ?: return GarranixSnapResult(unpackOffset(currentPacked))
    val neighborX = FloatArray(3)
    val neighborY = FloatArray(3)

    // Adding the screen box origin puts midX and midY in the same space as bounds and screenBox.
    val midX = screenBox.left + Float.fromBits((currentPacked shr 32).toInt())
    val midY = screenBox.top + Float.fromBits((currentPacked and 0xFFFFFFFFL).toInt())
    val centerPacked = ((midX.toRawBits().toLong() shl 32) or (midY.toRawBits().toLong() and 0xFFFFFFFFL))

    val currentCenterX = Float.fromBits((centerPacked shr 32).toInt())
    // Only the target's width is taken from its stored rect, so its edges are rebuilt around the
    // current center; width 50 at center 200 gives 175, 200 and 225.
    neighborX[0] = currentCenterX - (target.right - target.left) * 0.5f
    neighborX[1] = currentCenterX
    neighborX[2] = currentCenterX + (target.right - target.left) * 0.5f
    val verticalOffsets = neighborX.toList()

    val currentCenterY = Float.fromBits((centerPacked and 0xFFFFFFFFL).toInt())
    neighborY[0] = currentCenterY - (target.bottom - target.top) * 0.5f
    neighborY[1] = currentCenterY
    neighborY[2] = currentCenterY + (target.bottom - target.top) * 0.5f
    val horizontalOffsets = neighborY.toList()

    val centersX = buildList {
        add(screenBox.left)
        add(screenBox.center.x)
        add(screenBox.right)
        // The moved control is left out so it cannot line up with its own stored position.
        bounds.filter { it.key != sourceControlId }.forEach { (_, rect) ->
            add(rect.left)
            add(rect.center.x)
            add(rect.right)
        }
    }

    val centersY = buildList {
        add(screenBox.top)
        add(screenBox.center.y)
        add(screenBox.bottom)
        bounds.filter { it.key != sourceControlId }.forEach { (_, rect) ->
            add(rect.top)
            add(rect.center.y)
            add(rect.bottom)
        }
    }

    val snapX = pickClosestCandidate(thresholdPx, verticalOffsets, centersX)
    val snapY = pickClosestCandidate(thresholdPx, horizontalOffsets, centersY)
    // The center is passed back unchanged, and each guide is the matched anchor line, or null on
    // an axis with nothing in range.
    return GarranixSnapResult(
        center = unpackOffset(currentPacked),
        guideX = snapX?.second,
        guideY = snapY?.second,
    )
}

/** The offset packed as x in the high 32 bits and y in the low 32 bits, as raw float bits. */
private fun unpackOffset(packed: Long) = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xFFFFFFFFL).toInt()))

/**
 * Returns (distance, anchor) for the anchor closest to any of the coordinates,
 * or null when that distance exceeds [thresholdPx].
 */
fun pickClosestCandidate(
    thresholdPx: Float,
    currentCoords: List<Float>,
    anchors: List<Float>,
): Pair<Float, Float>? = currentCoords.asSequence()
    .flatMap { coord ->
        anchors.asSequence().map { anchor -> anchor - coord to anchor }
    }
    .minByOrNull { abs(it.first) }
    ?.takeIf { abs(it.first) <= thresholdPx }
