package app.gamemenu

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.gamemenu.content.findSnap

/**
 * The control's box in the PSP touch editor: what its type draws, at its scale (the editor's
 * 0.5..3). The face cluster and the d-pad also hold their buttons' spread ([faceSpacingDp] and
 * [dpadSpacingDp] dp per spacing unit), the face cluster never less than one icon with its
 * neighbours at [switchIconDistanceDp].
 */
fun GarranixControl.clampedVisualScale(
    faceSpacingDp: Float,
    dpadSpacingDp: Float,
    faceButtonSizeDp: Float,
    dpadArrowSizeDp: Float,
    stickBaseSizeDp: Float,
    simpleButtonSizeDp: Float,
    quickSaveWidthDp: Float,
    quickSaveHeightDp: Float,
    switchIconSizeDp: Float,
    switchIconDistanceDp: Float,
): Dp {
    val s = scale.coerceIn(0.5f, 3f)
    val spread = spacing.coerceIn(0.5f, 3f) * 2f
    val size = when (type) {
        ControlType.FACE -> maxOf(faceButtonSizeDp * s + spread * faceSpacingDp, switchIconSizeDp + 2f * switchIconDistanceDp)
        ControlType.DPAD -> dpadArrowSizeDp * s + spread * dpadSpacingDp
        ControlType.LEFT_STICK, ControlType.RIGHT_STICK -> stickBaseSizeDp * s
        ControlType.QUICK_SAVE, ControlType.QUICK_LOAD -> maxOf(quickSaveWidthDp, quickSaveHeightDp) * s
        else -> simpleButtonSizeDp * s
    }
    return size.dp
}

/** A dragged control's snapped centre (editor-area pixels) and the guide lines it met (root coordinates, null for none). */
class ControlSnap(val offset: Offset, val guideX: Float?, val guideY: Float?)

/**
 * Snaps [center] (in the editor area's pixels) within [threshold] px to the editor area's middle
 * and to the centres of the other controls ([controlBounds] in root coordinates, by index; the
 * control at [index] is the one dragged).
 */
fun snapControlPositionForEdit(
    center: Offset,
    index: Int,
    controlBounds: Map<Int, Rect>,
    editorRootBounds: Rect,
    threshold: Float,
): ControlSnap {
    val others = controlBounds.filterKeys { it != index }.values.map { it.center - editorRootBounds.topLeft }
    val x = findSnap(center.x, 0f, listOf(editorRootBounds.width / 2f) + others.map { it.x }, threshold, threshold, null)
    val y = findSnap(center.y, 0f, listOf(editorRootBounds.height / 2f) + others.map { it.y }, threshold, threshold, null)
    return ControlSnap(
        Offset(x.center, y.center),
        x.target?.plus(editorRootBounds.left),
        y.target?.plus(editorRootBounds.top),
    )
}
