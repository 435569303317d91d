/*
 * Runs the editing layer for on-screen touch controls: it draws touch-area outlines, out-of-bounds
 * markers and snap lines behind itself, and turns raw touches into selection changes and edit
 * deltas. EditorGestureLayer reads the touch slop and control size, then hands every MotionEvent
 * to a remembered GestureState, which keeps one gesture's data from down to up. A down picks a
 * control and fixes the tool, moves past the slop send per-event deltas when the control's
 * capabilities allow that tool, and up or cancel reports whether anything changed. Event positions
 * are shifted by rootBounds' origin into the space of controlBounds, and drawing shifts the other
 * way.
 */
package settings.touch

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.touch.EditorTool
import app.touch.TouchControlEditCapabilities
import kotlin.math.hypot

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun EditorGestureLayer(
    modifier: Modifier,
    rootBounds: androidx.compose.ui.geometry.Rect,
    controlBounds: Map<TouchControlId, androidx.compose.ui.geometry.Rect>,
    selectedKey: TouchControlId?,
    selectedControlKeys: Set<TouchControlId>,
    activeTool: EditorTool,
    isEditing: Boolean,
    lockedControls: Set<TouchControlId>,
    touchAreaScales: Map<TouchControlId, Float>,
    snapGuides: EditorSnapGuides,
    onOverlappingSelection: (List<TouchControlId>) -> Unit,
    onSelectionChanged: (TouchControlId?) -> Unit,
    onGestureStarted: () -> Unit,
    onManipulationStarted: () -> Unit,
    onGestureDelta: (TouchControlId, EditorTool, androidx.compose.ui.geometry.Offset) -> Unit,
    onGestureEnded: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Slop is in pixels and is read once for each context; it decides when a press turns into a
    // drag.
    val touchSlop = remember(context) { ViewConfiguration.get(context).scaledTouchSlop.toFloat() }
    // The control size in pixels is passed as the label size for hit testing on down.
    val controlSizePx = with(density) { TouchControlsEditorSupport.controlSize.toPx() }
    // Remembered without keys, so down, move and up of one gesture share these fields across
    // recompositions.
    val gestureState = remember { GestureState() }
    val snapGuideModifier = modifier.drawBehind {
        drawSnapGuides(controlBounds, snapGuides, touchAreaScales, selectedControlKeys, rootBounds)
    }

    // Every event is consumed, since onTouchEvent returns true on all paths, even touches that hit
    // no control.
    Box(
        modifier = snapGuideModifier.pointerInteropFilter { event ->
            gestureState.onTouchEvent(
                event = event,
                rootBounds = rootBounds,
                controlBounds = controlBounds,
                controlSizePx = controlSizePx,
                selectedKey = selectedKey,
                activeTool = activeTool,
                touchSlop = touchSlop,
                onSelectionChanged = onSelectionChanged,
                onGestureStarted = onGestureStarted,
                onOverlappingSelection = onOverlappingSelection,
                onManipulationStarted = onManipulationStarted,
                canEdit = isEditing,
                lockedControls = lockedControls,
                onGestureDelta = onGestureDelta,
                onGestureEnded = onGestureEnded,
            )
        },
    )
}

private class GestureState {
    /**
     * The down position is only used to measure slop distance, while lastX/lastY give the step
     * between consecutive events.
     */
    var downX = 0f
    var downY = 0f
    var lastX = 0f
    var lastY = 0f
    var gestureKey: TouchControlId? = null
    /**
     * Fixed at down, so switching the active tool mid-drag does not change what this gesture
     * edits.
     */
    var gestureTool: EditorTool = EditorTool.MOVE
    /**
     * Reported to onGestureEnded and set only once a delta has actually been sent.
     */
    var gestureChanged = false
    var manipulationStarted = false

    fun onTouchEvent(
        event: MotionEvent,
        rootBounds: androidx.compose.ui.geometry.Rect,
        controlBounds: Map<TouchControlId, androidx.compose.ui.geometry.Rect>,
        controlSizePx: Float,
        selectedKey: TouchControlId?,
        activeTool: EditorTool,
        touchSlop: Float,
        onSelectionChanged: (TouchControlId?) -> Unit,
        onGestureStarted: () -> Unit,
        onOverlappingSelection: (List<TouchControlId>) -> Unit,
        onManipulationStarted: () -> Unit,
        canEdit: Boolean,
        lockedControls: Set<TouchControlId>,
        onGestureDelta: (TouchControlId, EditorTool, androidx.compose.ui.geometry.Offset) -> Unit,
        onGestureEnded: (Boolean) -> Unit,
    ): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // MotionEvent x and y read pointer index 0, so a second finger is not tracked
                // separately.
                val position = event.toRootRelativeOffset(rootBounds)
                // Returns every key whose label area contains the touch, which is why more than
                // one key can come back.
                val overlappingKeys = LabelPlacement.pickLabelKeys(
                    position = position,
                    controlBounds = controlBounds,
                    labelSizePx = controlSizePx,
                )
                // An existing selection wins among overlaps, and a lone hit or no hit is used
                // directly. Several hits without the selected one ask the caller to choose and
                // drag nothing: hits [A, B] with B selected give B, and with C selected they give
                // a callback and null.
                val key = when {
                    selectedKey in overlappingKeys -> selectedKey
                    overlappingKeys.size <= 1 -> overlappingKeys.firstOrNull()
                    else -> {
                        onOverlappingSelection(overlappingKeys)
                        null
                    }
                }
                gestureKey = key
                // The active tool applies only when pressing the control that is already selected.
                // With SCALE active, touching another control moves it instead.
                gestureTool = if (key != null && key == selectedKey) activeTool else EditorTool.MOVE
                downX = position.x
                downY = position.y
                lastX = position.x
                lastY = position.y
                gestureChanged = false
                manipulationStarted = false
                // Called with null too, so tapping empty space or an ambiguous overlap clears the
                // selection.
                onSelectionChanged(key)
                if (key != null) {
                    onGestureStarted()
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val key = gestureKey ?: return true
                val position = event.toRootRelativeOffset(rootBounds)
                // Distance is measured from the down point. With slop 8, a drag to (+6, +6) gives
                // about 8.49 and starts manipulation.
                val moveDistance = hypot((position.x - downX).toDouble(), (position.y - downY).toDouble()).toFloat()
                if (!manipulationStarted && moveDistance >= touchSlop) {
                    manipulationStarted = true
                    onManipulationStarted()
                }
                if (manipulationStarted) {
                    // The step comes from the last event, not the down point, so movement inside
                    // the slop is dropped. Down at 0, then moves to 5 and 9, gives a first delta
                    // of 4.
                    val delta = Offset(
                        x = position.x - lastX,
                        y = position.y - lastY,
                    )
                    // Capabilities are rebuilt on every move, with locked set whenever editing is
                    // off.
                    val capabilities = TouchControlEditCapabilities.create(key, locked = !canEdit)
                    val canPerform = when (gestureTool) {
                        // Only MOVE also checks lockedControls, so a control in that set can still
                        // be scaled or restyled.
                        EditorTool.MOVE -> capabilities.canMove && key !in lockedControls
                        EditorTool.SCALE -> capabilities.canScale
                        EditorTool.SPACING -> capabilities.canChangeSpacing
                        EditorTool.OPACITY -> capabilities.canChangeOpacity
                        EditorTool.TOUCH_AREA -> capabilities.canChangeTouchArea
                    }
                    if (delta != Offset.Zero && canPerform) {
                        onGestureDelta(key, gestureTool, delta)
                        gestureChanged = true
                    }
                }
                // Updated even when nothing was sent, so blocked or pre-slop movement never piles
                // up into a later delta.
                lastX = position.x
                lastY = position.y
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only gestures that had a key, and so fired onGestureStarted, get a matching end
                // call.
                if (gestureKey != null) {
                    onGestureEnded(gestureChanged)
                }
                gestureKey = null
                gestureChanged = false
                manipulationStarted = false
                return true
            }
        }
        // Other actions, such as extra pointers going down, are consumed and ignored.
        return true
    }
}

/**
 * Adds the layer's origin, the inverse of toRootRelative, to reach the coordinate space of
 * controlBounds.
 */
private fun MotionEvent.toRootRelativeOffset(rootBounds: androidx.compose.ui.geometry.Rect): Offset {
    return Offset(rootBounds.left + x, rootBounds.top + y)
}

/**
 * Draws touch-area outlines, out-of-bounds markers and the dashed snap guide lines.
 */
private fun DrawScope.drawSnapGuides(
    controlBounds: Map<TouchControlId, androidx.compose.ui.geometry.Rect>,
    snapGuides: EditorSnapGuides,
    touchAreaScales: Map<TouchControlId, Float>,
    selectedControlKeys: Set<TouchControlId>,
    rootBounds: androidx.compose.ui.geometry.Rect,
) {
    controlBounds.forEach { (key, bounds) ->
        val boundsRelative = bounds.toRootRelative(rootBounds)
        // A missing scale means 1, and values are clamped to 1..2 so the outline grows at most to
        // double size.
        val scale = touchAreaScales[key]?.coerceIn(1f, 2f) ?: 1f
        // Outlines are skipped for controls at normal size unless they are selected.
        if (scale > 1f || key in selectedControlKeys) {
            val width = boundsRelative.width
            val height = boundsRelative.height
            // The growth is split evenly on both sides: width 100 at scale 1.5 gives 25 per side,
            // an outline 150 wide.
            val insetX = width * (scale - 1f) * 0.5f
            val insetY = height * (scale - 1f) * 0.5f
            val expandedRect = androidx.compose.ui.geometry.Rect(
                left = boundsRelative.left - insetX,
                top = boundsRelative.top - insetY,
                right = boundsRelative.right + insetX,
                bottom = boundsRelative.bottom + insetY,
            )
            // Selected controls get a stronger alpha and a 2dp stroke, while the others get a
            // faint 1dp stroke.
            val color = if (key in selectedControlKeys) Color(0xCC44E3C1) else Color(0x5944E3C1)
            drawRect(
                color = color,
                topLeft = expandedRect.topLeft,
                size = expandedRect.size,
                style = Stroke(width = if (key in selectedControlKeys) 2.dp.toPx() else 1.dp.toPx()),
            )
        }
        // The red box uses the unscaled bounds and appears when any edge goes past the layer's
        // drawn size.
        if (boundsRelative.left < 0f || boundsRelative.top < 0f || boundsRelative.right > size.width || boundsRelative.bottom > size.height) {
            drawRect(
                color = Color(0xFFE57373),
                topLeft = boundsRelative.topLeft,
                size = boundsRelative.size,
                style = Stroke(width = 2.dp.toPx()),
            )
        }
    }

    // Snap positions are in root space, so the layer origin is subtracted before drawing a
    // full-height line.
    snapGuides.snapX?.let { x ->
        drawLine(
            color = Color(0x527FF0D8),
            start = Offset(x = x - rootBounds.left, y = 0f),
            end = Offset(x = x - rootBounds.left, y = size.height),
            strokeWidth = 0.75.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx())),
        )
    }
    // Same shift on the vertical axis for a full-width horizontal line.
    snapGuides.snapY?.let { y ->
        drawLine(
            color = Color(0x527FF0D8),
            start = Offset(x = 0f, y = y - rootBounds.top),
            end = Offset(x = size.width, y = y - rootBounds.top),
            strokeWidth = 0.75.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx())),
        )
    }
}

/**
 * Subtracts the layer's origin so root-space bounds can be drawn in the layer's local DrawScope.
 */
private fun androidx.compose.ui.geometry.Rect.toRootRelative(rootBounds: androidx.compose.ui.geometry.Rect): androidx.compose.ui.geometry.Rect {
    return androidx.compose.ui.geometry.Rect(
        left = left - rootBounds.left,
        top = top - rootBounds.top,
        right = right - rootBounds.left,
        bottom = bottom - rootBounds.top,
    )
}
