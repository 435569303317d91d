/*
 * Draws the in-game control editor: each on-screen control at its saved position, with tap
 * selection and long-press drags that move, resize or respace it. The drag handlers write changed
 * copies into the shared `controls` list, which recomposes the controls. Each control's measured
 * root bounds go into `controlBounds`, which both the move snapping and the guide overlay read.
 * The overlay marks controls that reach outside the editor area and draws the dashed snap guides
 * reported through `onGuidesChanged`. `controlPlaceholder` picks a drawing routine by control
 * type, and each routine lays out its images from the control's scale, its spacing and the global
 * button scale.
 */
package app.gamemenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.mellemex.uturn.app.R
import kotlin.math.roundToInt

/**
 * Lays out one draggable box per control, sized by `clampedVisualScale` and centered on the
 * control's normalized center. Selection, drag start, end and cancel, and guide changes are
 * reported through the callbacks. Control edits are written back by index into `controls`.
 */
@Composable
fun drawEditorControls(
    controls: SnapshotStateList<GarranixControl>,
    selectedIndex: Int?,
    editTool: EditTool,
    opacity: Float,
    editorRootBounds: Rect,
    controlBounds: SnapshotStateMap<Int, Rect>,
    areaWidth: Float,
    areaHeight: Float,
    faceSpacingDp: Float,
    dpadSpacingDp: Float,
    assets: GarranixControlVisualAssets,
    buttonScale: Float,
    spacingOffset: Float,
    minSpacing: Float,
    maxSpacing: Float,
    onSelectionChanged: (Int, EditTool?) -> Unit,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit,
    onDragCancel: () -> Unit,
    onGuidesChanged: (Float?, Float?) -> Unit
) {
    val density = LocalDensity.current
    controls.forEachIndexed { index, control ->
        val baseSize = control.clampedVisualScale(
            faceSpacingDp,
            dpadSpacingDp,
            assets.faceButtonSizeDp,
            assets.dpadArrowSizeDp,
            assets.stickBaseSizeDp,
            assets.simpleButtonSizeDp,
            assets.quickSaveWidthDp,
            assets.quickSaveHeightDp,
            assets.switchIconSizeDp,
            assets.switchIconDistanceDp
        )
        // The size in pixels is needed because the offset below places the box's top-left corner,
        // so half the size is subtracted from the center.
        val controlSize = with(density) { baseSize.toPx() }
        // Control center in pixels, from its normalized position in the editor area
        val centerX = control.center.x * areaWidth
        val centerY = control.center.y * areaHeight
        // These drag-session values are keyed on `control.id`, so they reset when a different
        // control shows up at this index.
        var editingScale by remember(control.id) { mutableStateOf(control.scale) }
        var editingSpacing by remember(control.id) { mutableStateOf(control.spacing) }
        // `editingOffset` holds the pixel center when the drag began, and `movingOffset` sums
        // every drag delta since then. Each drag step is worked out from that start point rather
        // than from the previous step.
        var editingOffset by remember(control.id) { mutableStateOf(Offset.Zero) }
        var movingOffset by remember(control.id) { mutableStateOf(Offset.Zero) }
        // A one-element array holds the tool chosen at drag start. Writing to it does not trigger
        // recomposition, and the drag handler reads it on every step.
        val selectedTool = remember(control.id) { arrayOf(EditTool.MOVE) }
        // The pointer-input block is not restarted when `selectedIndex` changes, because it is not
        // one of its keys. This wrapper lets the drag-start handler read the latest selection.
        val currentSelectedIndex by rememberUpdatedState(selectedIndex)

        Box(
            modifier = Modifier
                .size(baseSize)
                .offset {
                    // Example: center x 300 px and size 80 px give a left edge at 260 px.
                    IntOffset(
                        x = (centerX - controlSize / 2f).roundToInt(),
                        y = (centerY - controlSize / 2f).roundToInt()
                    )
                }
                .alpha(if (control.visible) opacity.coerceAtLeast(0.18f) else 0.34f)
                .onPlaced { controlBounds[index] = it.boundsInRoot() }
                .clickable {
                    // Tapping the control that is already selected passes on the current tool.
                    // Tapping any other control selects it with MOVE.
                    onSelectionChanged(index, if (selectedIndex == index) editTool else EditTool.MOVE)
                }
                .pointerInput(control.id, areaWidth, areaHeight, editTool) {
                    // The tool is fixed when the drag starts: the chosen one only for the selected control
                    detectDragGesturesAfterLongPress(
                        onDragStart = {
                            val nextTool = if (currentSelectedIndex == index) editTool else EditTool.MOVE
                            selectedTool[0] = nextTool
                            onSelectionChanged(index, nextTool)
                            onDragStart()
                            val currentControl = controls[index]
                            editingScale = currentControl.scale
                            editingSpacing = currentControl.spacing
                            editingOffset = Offset(
                                currentControl.center.x * areaWidth,
                                currentControl.center.y * areaHeight
                            )
                            movingOffset = Offset.Zero
                        },
                        onDrag = { change: PointerInputChange, offset: Offset ->
                            change.consume()
                            val currentControl = controls[index]
                            movingOffset += offset
                            when (selectedTool[0]) {
                                // The proposed center is the start center plus the total drag so
                                // far. Snapping may adjust it, and it is then clamped to the area
                                // and stored as a 0..1 fraction.
                                EditTool.MOVE -> {
                                    // The snap threshold is 8 dp converted to pixels, and the
                                    // result carries the adjusted offset plus optional vertical
                                    // and horizontal guide positions.
                                    val alignment = snapControlPositionForEdit(
                                        editingOffset + movingOffset,
                                        index,
                                        controlBounds,
                                        editorRootBounds,
                                        with(density) { 8.dp.toPx() }
                                    )
                                    onGuidesChanged(alignment.guideX, alignment.guideY)
                                    val nextX = (alignment.offset.x).coerceIn(0f, areaWidth)
                                    val nextY = (alignment.offset.y).coerceIn(0f, areaHeight)
                                    // Example: in a 1000 px wide area, x 250 px is stored as 0.25.
                                    val normalizedX = (nextX / areaWidth).coerceIn(0f, 1f)
                                    val normalizedY = (nextY / areaHeight).coerceIn(0f, 1f)
                                    // Replacing the list element is what triggers recomposition,
                                    // because the items are immutable copies.
                                    controls[index] = currentControl.copy(position = Offset(normalizedX, normalizedY))
                                }
                                EditTool.SCALE -> {
                                    // Dragging upward grows the scale. A drag 100 px up gives a y
                                    // of -100, so 1.0 + 100 × 0.006 = 1.6. The result is held to
                                    // 0.5..3.
                                    val nextScale = (editingScale + (-movingOffset.y) * 0.006f).coerceIn(0.5f, 3f)
                                    controls[index] = currentControl.copy(scale = nextScale)
                                }
                                EditTool.SPACING -> {
                                    // Dragging right widens the spacing. 50 px to the right adds
                                    // 0.3, and the result is held to 0.5..3.
                                    val nextSpacing = (editingSpacing + movingOffset.x * 0.006f).coerceIn(0.5f, 3f)
                                    controls[index] = currentControl.copy(spacing = nextSpacing)
                                }
                            }
                        },
                        onDragEnd = {
                            onDragEnd()
                            onGuidesChanged(null, null)
                        },
                        onDragCancel = {
                            onDragCancel()
                            onGuidesChanged(null, null)
                        }
                    )
                }
        ) {
            controlPlaceholder(
                control = control,
                faceSpacingDp = faceSpacingDp,
                dpadSpacingDp = dpadSpacingDp,
                assets = assets,
                buttonScale = buttonScale,
                spacingOffset = spacingOffset,
                minSpacing = minSpacing,
                maxSpacing = maxSpacing
            )
            // Hidden controls also get a gray rounded tint over their content.
            if (!control.visible) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x664D5663), RoundedCornerShape(12.dp))
                        .border(1.dp, Color(0xFF7B8796), RoundedCornerShape(12.dp))
                )
            }
        }
    }
}

/**
 * Draws above the controls (z-index 9). It outlines in red any control whose bounds reach past the
 * editor area and draws the dashed snap guides. All incoming coordinates are root-relative, so
 * each one is shifted by the editor root's top-left before drawing.
 */
@Composable
fun drawEditorGuideOverlay(
    editorRootBounds: Rect,
    controlBounds: Map<Int, Rect>,
    guideX: Float?,
    guideY: Float?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .zIndex(9f)
            .drawBehind {
                // Zero-sized root bounds mean the editor has not been placed yet, and then the
                // outline check is skipped.
                if (editorRootBounds.width > 0f && editorRootBounds.height > 0f) {
                    // The lambda parameter shadows the map of the same name, so inside this block
                    // `controlBounds` is one control's rectangle.
                    controlBounds.values.forEach { controlBounds ->
                        val localBounds = Rect(
                            controlBounds.left - editorRootBounds.left,
                            controlBounds.top - editorRootBounds.top,
                            controlBounds.right - editorRootBounds.left,
                            controlBounds.bottom - editorRootBounds.top
                        )
                        // Outline controls that reach outside the editor area
                        if (localBounds.left < 0f || localBounds.top < 0f || localBounds.right > size.width || localBounds.bottom > size.height) {
                            drawRect(
                                color = Color(0xFFE57373),
                                topLeft = localBounds.topLeft,
                                size = localBounds.size,
                                style = Stroke(width = 2.dp.toPx())
                            )
                        }
                    }
                }
                if (guideX != null) {
                    // Example: guide x 300 in root coordinates with the editor left at 100 draws
                    // the line at local x 200.
                    val localX = guideX - editorRootBounds.left
                    drawLine(
                        color = Color(0x527FF0D8),
                        start = Offset(localX, 0f),
                        end = Offset(localX, size.height),
                        strokeWidth = 0.75.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx()))
                    )
                }
                // Horizontal guide: the same root-to-local shift, using the top edge.
                if (guideY != null) {
                    val localY = guideY - editorRootBounds.top
                    drawLine(
                        color = Color(0x527FF0D8),
                        start = Offset(0f, localY),
                        end = Offset(size.width, localY),
                        strokeWidth = 0.75.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx()))
                    )
                }
            }
    )
}

/**
 * Routes each control type to its drawing routine. Face, D-pad and stick clusters get the spacing
 * inputs. Every other type falls through to the single-button drawing, with `buttonScale` passed
 * as its edit scale.
 */
@Composable
fun controlPlaceholder(
    control: GarranixControl,
    faceSpacingDp: Float,
    dpadSpacingDp: Float,
    assets: GarranixControlVisualAssets,
    buttonScale: Float,
    spacingOffset: Float,
    minSpacing: Float,
    maxSpacing: Float
) {
    when (control.type) {
        ControlType.FACE -> drawFaceCluster(
            control,
            spacingDp = faceSpacingDp,
            baseSize = assets.faceButtonSizeDp,
            buttonScale = buttonScale,
            spacingOffset = spacingOffset,
            minSpacing = minSpacing,
            maxSpacing = maxSpacing
        )
        ControlType.DPAD -> {
            drawDpad(
                control,
                spacingDp = dpadSpacingDp,
                dpadBaseSize = assets.dpadArrowSizeDp,
                baseSize = assets.dpadButtonSizeDp,
                buttonScale = buttonScale,
                spacingOffset = spacingOffset,
                minSpacing = minSpacing,
                maxSpacing = maxSpacing
            )
        }

        ControlType.LEFT_STICK, ControlType.RIGHT_STICK -> drawStick(
            control,
            stickBaseSize = assets.stickBaseSizeDp,
            stickKnobSize = assets.stickKnobSizeDp,
            buttonScale = buttonScale,
            spacingOffset = spacingOffset,
            minSpacing = minSpacing,
            maxSpacing = maxSpacing
        )

        else -> drawSimpleButton(control, editScale = buttonScale, baseSize = assets.simpleButtonSizeDp)
    }
}

/**
 * Places four face buttons around the center: right, left, below and above, each one `spacing`
 * away. Each button is dimmed unless its own bit of `control.areas` is set.
 */
@Composable
fun drawFaceCluster(control: GarranixControl, spacingDp: Float, baseSize: Float, buttonScale: Float, spacingOffset: Float, minSpacing: Float, maxSpacing: Float) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Each button's box is the control scale times the asset base size. For example, 1.5 × 40
        // gives 60 dp.
        val clusterSize = (control.scale * baseSize).dp
        // The spacing value plus spacingOffset is clamped to minSpacing..maxSpacing and then scaled.
        // For example, 1.0 + 0.2 gives 1.2, and times spacingDp 40 that is 48 dp from the center.
        val spacing = ((control.spacing + spacingOffset).coerceIn(minSpacing, maxSpacing) * spacingDp).dp
        drawFaceButton(
            R.drawable.ic_garranix_switch_o,
            clusterSize,
            Modifier
                .align(Alignment.Center)
                .offset(x = spacing),
            buttonScale,
            control.scale,
            (control.areas and 1) != 0
        )
        drawFaceButton(
            R.drawable.ic_garranix_switch_x,
            clusterSize,
            Modifier
                .align(Alignment.Center)
                .offset(x = -spacing),
            buttonScale,
            control.scale,
            (control.areas and 8) != 0
        )
        drawFaceButton(
            R.drawable.ic_garranix_switch_s,
            clusterSize,
            Modifier
                .align(Alignment.Center)
                .offset(y = spacing),
            buttonScale,
            control.scale,
            (control.areas and 2) != 0
        )
        drawFaceButton(
            R.drawable.ic_garranix_switch_t,
            clusterSize,
            Modifier
                .align(Alignment.Center)
                .offset(y = -spacing),
            buttonScale,
            control.scale,
            (control.areas and 4) != 0
        )
    }
}

/**
 * Stacks a rounded background, filled and scaled by `buttonScale`, under a centered icon. Disabled
 * buttons are drawn at 0.28 alpha.
 */
@Composable
fun drawFaceButton(
    iconRes: Int,
    buttonSize: Dp,
    modifier: Modifier = Modifier,
    buttonScale: Float,
    controlScale: Float,
    enabled: Boolean
) {
    Box(
        modifier = modifier
            .size(buttonSize)
            .alpha(if (enabled) 1f else 0.28f),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_garranix_shape_rounded),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .scale(buttonScale)
        )
        // The icon's size comes from the drawable's intrinsic width, or 24 dp if there is none,
        // times 0.9 and both scales. For example, 24 dp × 0.9 × 1 × 1.5 = 32.4 dp.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(garranixPainterSizeDp(iconRes, 24.dp) * 0.9f * buttonScale * controlScale)
                .align(Alignment.Center)
        )
    }
}

/**
 * Draws four arrows and four pad segments at the clamped spacing distance from the center. The
 * arrows come from one arrow drawable and the segments from one segment drawable, each turned to
 * face its side. Later images in the box are drawn on top, so the segments cover the arrows.
 */
@Composable
fun drawDpad(control: GarranixControl, spacingDp: Float, dpadBaseSize: Float, baseSize: Float, buttonScale: Float, spacingOffset: Float, minSpacing: Float, maxSpacing: Float) {
    // Segment size is 0.9 of `dpadBaseSize` times the control scale. `buttonScale` is applied
    // where it is used.
    val dpadSize = (dpadBaseSize * 0.9f).dp * control.scale
    // Same clamp-then-scale formula as the face cluster. For example, spacing 1.0 with offset 0.2
    // clamps to 1.2, and × 40 gives 48 dp.
    val offset = ((control.spacing + spacingOffset).coerceIn(minSpacing, maxSpacing) * spacingDp).dp
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Arrow size comes from `baseSize` (0.9 of it), times both scales.
        val dpadArrowSelectable = (baseSize * 0.9f).dp * buttonScale * control.scale
        // The right arrow is turned 180°, the left one is drawn as-is, the lower one is turned
        // 270° and the upper one 90°.
        Image(
            painter = painterResource(R.drawable.ic_garranix_switch_up),
            contentDescription = null,
            modifier = Modifier
                .size(dpadArrowSelectable)
                .align(Alignment.Center)
                .offset(x = offset)
                .rotate(180f)
        )
        Image(
            painter = painterResource(R.drawable.ic_garranix_switch_up),
            contentDescription = null,
            modifier = Modifier
                .size(dpadArrowSelectable)
                .align(Alignment.Center)
                .offset(x = -offset)
        )
        Image(
            painter = painterResource(R.drawable.ic_garranix_switch_up),
            contentDescription = null,
            modifier = Modifier
                .size(dpadArrowSelectable)
                .align(Alignment.Center)
                .offset(y = offset)
                .rotate(270f)
        )
        Image(
            painter = painterResource(R.drawable.ic_garranix_switch_up),
            contentDescription = null,
            modifier = Modifier
                .size(dpadArrowSelectable)
                .align(Alignment.Center)
                .offset(y = -offset)
                .rotate(90f)
        )
        // Segments use the same drawable, turned 90°, 270°, 180° and 0° for right, left, below and
        // above.
        Image(
            painter = painterResource(R.drawable.ic_garranix_dpad_top_left),
            contentDescription = null,
            modifier = Modifier
                .size(dpadSize * buttonScale)
                .align(Alignment.Center)
                .offset(x = offset)
                .rotate(90f)
        )
        Image(
            painter = painterResource(R.drawable.ic_garranix_dpad_top_left),
            contentDescription = null,
            modifier = Modifier
                .size(dpadSize * buttonScale)
                .align(Alignment.Center)
                .offset(x = -offset)
                .rotate(270f)
        )
        Image(
            painter = painterResource(R.drawable.ic_garranix_dpad_top_left),
            contentDescription = null,
            modifier = Modifier
                .size(dpadSize * buttonScale)
                .align(Alignment.Center)
                .offset(y = offset)
                .rotate(180f)
        )
        Image(
            painter = painterResource(R.drawable.ic_garranix_dpad_top_left),
            contentDescription = null,
            modifier = Modifier
                .size(dpadSize * buttonScale)
                .align(Alignment.Center)
                .offset(y = -offset)
        )
    }
}

/**
 * Draws the stick base with a knob centered on it. The knob size also follows the spacing, so the
 * spacing tool changes how big the knob looks.
 */
@Composable
fun drawStick(control: GarranixControl, stickBaseSize: Float, stickKnobSize: Float, buttonScale: Float, spacingOffset: Float, minSpacing: Float, maxSpacing: Float) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val stickBase = (stickBaseSize * 0.9f).dp * buttonScale * control.scale
        // This is the same clamp used by the other clusters, but here it becomes a size factor and
        // is clamped again to 0.2..3 below.
        val stickSpacing = (control.spacing + spacingOffset).coerceIn(minSpacing, maxSpacing)
        // Example: knob 40 dp, both scales 1 and spacing 1 give 36 × 0.55 = 19.8 dp.
        val knobSize = (0.9f * stickKnobSize).dp * buttonScale * control.scale * stickSpacing.coerceIn(0.2f, 3f) * 0.55f
        Image(
            painter = painterResource(R.drawable.ic_garranix_stick_base),
            contentDescription = null,
            modifier = Modifier
                .size(stickBase)
                .align(Alignment.Center)
        )
        Image(
            painter = painterResource(R.drawable.ic_garranix_stick_knob),
            contentDescription = null,
            modifier = Modifier
                .size(knobSize)
                .align(Alignment.Center)
        )
    }
}

@Composable
fun drawSimpleButton(control: GarranixControl, editScale: Float, baseSize: Float) {
    // Picks a shape drawable for the single-button types. A type with no entry gets the outlined
    // fallback box further down.
    val iconRes = when (control.type) {
        ControlType.START -> R.drawable.ic_garranix_shape_oval
        ControlType.SELECT -> R.drawable.ic_garranix_shape_rect
        ControlType.FAST_FORWARD -> R.drawable.ic_garranix_shape_triangle
        ControlType.MENU -> R.drawable.ic_garranix_shape_menu
        ControlType.L1 -> R.drawable.ic_garranix_shape_l1
        ControlType.R1 -> R.drawable.ic_garranix_shape_r1
        else -> null
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        when (control.type) {
            // Quick save and quick load draw a rounded background enlarged by 1.2 × edit scale,
            // with a white text label on top.
            ControlType.QUICK_SAVE, ControlType.QUICK_LOAD -> {
                Image(
                    painter = painterResource(R.drawable.ic_garranix_shape_rounded),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .scale(editScale * 1.2f)
                )
                Text(
                    text = if (control.type == ControlType.QUICK_SAVE) "Q.S" else "Q.L",
                    color = Color.White
                )
            }

            // The menu button has its own branch: a rounded background with a white menu icon
            // sized at 0.72 of scale × base size. For example, 1 × 40 gives 28.8 dp.
            ControlType.MENU -> {
                Image(
                    painter = painterResource(R.drawable.ic_garranix_shape_rounded),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .scale(editScale * 1.2f)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_menu),
                    contentDescription = null,
                    modifier = Modifier
                        .size((control.scale * baseSize).dp * 0.72f)
                        .align(Alignment.Center),
                    tint = Color.White
                )
            }

            else -> {
                // Shape icons fill the box scaled to 0.8 × edit scale. Types without a drawable
                // show a translucent rounded box with a border.
                if (iconRes != null) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .scale(0.8f * editScale)
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Color(0x1F00E0B8),
                                RoundedCornerShape(10.dp)
                            )
                            .border(1.dp, Color(0xFF00E0B8), RoundedCornerShape(10.dp))
                    )
                }
            }
        }
    }
}

/**
 * Returns a drawable's intrinsic width in dp, for sizing icons relative to their artwork. It
 * returns `fallback` when the size is unspecified or either side is not positive.
 */
@Composable
fun garranixPainterSizeDp(
    resId: Int,
    fallback: Dp
): Dp {
    val density = LocalDensity.current
    val painterSize = painterResource(resId).intrinsicSize
    return if (painterSize.isUnspecified || painterSize.width <= 0f || painterSize.height <= 0f) {
        fallback
    } else {
        // Only the width is returned, and callers use it for both sides of a square `size`.
        with(density) { painterSize.width.toDp() }
    }
}
