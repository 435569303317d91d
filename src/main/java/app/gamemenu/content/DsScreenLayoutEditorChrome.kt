/*
 * Draws the floating controls and the backdrop for the screen layout editor. A tool palette picks
 * a tool and shows that tool's options in a second row. A command dock holds cancel, undo/redo and
 * save, plus a row of secondary actions. Two drawing modifiers paint a grid backdrop and dashed
 * guide lines. Both panels use DsEditorSurface at the same fixed width, so they line up when
 * stacked. The palette keeps no state: the caller passes the active tool and gets the next one
 * through onToolSelected, and width and alignment choices go back as fractions between 0 and 1.
 */
package app.gamemenu.content

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import theme.menuFontFamily
import widgets.DockSeparator
import widgets.IconButtonWithFlags
import widgets.topSeparator

/**
 * Width choices offered while the width tool is active. Each one is labelled as a whole
 * percentage, so 0.75f shows as "75" followed by the percent sign.
 */
private val widthScales = listOf(1f, 0.75f, 0.5f)
/**
 * Shared by the palette and the dock so both panels have the same width.
 */
private val editorWidth = 232.dp

/**
 * Tool palette for one screen. The top row holds the screen label, three tool buttons and swap.
 * When a tool is active, a second row shows that tool's choices. Pressing a tool button sends the
 * result of toggle to onToolSelected, so pressing the active tool again sends NONE and the
 * caller's new value hides the options row.
 */
@Composable
internal fun DsEditorScreenPalette(
    modifier: Modifier,
    label: String,
    width: Int,
    activeTool: PendingAction,
    onToolSelected: (PendingAction) -> Unit,
    onWidth: (Float) -> Unit,
    onAlignHorizontal: (Float) -> Unit,
    onAlignVertical: (Float) -> Unit,
    onSwap: () -> Unit,
    onFocusOther: () -> Unit,
) {
    DsEditorSurface(modifier.width(editorWidth)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tapping the screen label moves the focus to the other screen.
            Surface(
                onClick = onFocusOther,
                shape = RoundedCornerShape(9.dp),
                color = Color(0xFF1A2230),
                contentColor = Color(0xFF7FF0D8),
            ) {
                Text(
                    label,
                    Modifier.padding(9.dp, 8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge.copy(fontFamily = menuFontFamily),
                )
            }
            // The badge prints the caller's width value as given, independent of the scale chosen
            // below.
            IconButtonWithFlags(
                R.drawable.ic_width,
                DsEditorLabels.width,
                onClick = { onToolSelected(activeTool.toggle(PendingAction.WIDTH)) },
                selected = activeTool == PendingAction.WIDTH,
                badge = width.toString(),
            )
            IconButtonWithFlags(
                R.drawable.ic_align_center_horizontal,
                DsEditorLabels.horizontal,
                onClick = { onToolSelected(activeTool.toggle(PendingAction.ALIGN_HORIZONTAL)) },
                selected = activeTool == PendingAction.ALIGN_HORIZONTAL,
            )
            IconButtonWithFlags(
                R.drawable.ic_align_center_vertical,
                DsEditorLabels.vertical,
                onClick = { onToolSelected(activeTool.toggle(PendingAction.ALIGN_VERTICAL)) },
                selected = activeTool == PendingAction.ALIGN_VERTICAL,
            )
            // Swap runs at once through onSwap. It never becomes the active tool, so it has no
            // selected state and no options row.
            IconButtonWithFlags(
                R.drawable.ic_swap,
                DsEditorLabels.swap,
                onClick = onSwap,
            )
        }
        // The options row exists only while a tool is active. Clearing the tool removes the row
        // and its separator, and the palette shrinks back to one row.
        if (activeTool != PendingAction.NONE) {
            Row(
                Modifier.fillMaxWidth().topSeparator().padding(top = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(1.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                when (activeTool) {
                    // Each button passes its raw fraction to onWidth. For example, 0.5f gives the
                    // label "50" with the percent sign and calls onWidth(0.5f). Percent labels are
                    // truncated by toInt.
                    PendingAction.WIDTH -> widthScales.forEach { scale ->
                        DsEditorTextButton("${(scale * 100).toInt()}٪") { onWidth(scale) }
                    }
                    // Horizontal alignment is reported as a fraction of the free space: 0 for
                    // left, 0.5 for center and 1 for right.
                    PendingAction.ALIGN_HORIZONTAL -> {
                        IconButtonWithFlags(R.drawable.ic_align_left, DsEditorLabels.alignLeft, onClick = { onAlignHorizontal(0f) })
                        IconButtonWithFlags(R.drawable.ic_align_center_horizontal, DsEditorLabels.alignCenter, onClick = { onAlignHorizontal(0.5f) })
                        IconButtonWithFlags(R.drawable.ic_align_right, DsEditorLabels.alignRight, onClick = { onAlignHorizontal(1f) })
                    }
                    // Same fraction scheme vertically: 0 for top, 0.5 for middle and 1 for bottom.
                    PendingAction.ALIGN_VERTICAL -> {
                        IconButtonWithFlags(R.drawable.ic_align_top, DsEditorLabels.alignTop, onClick = { onAlignVertical(0f) })
                        IconButtonWithFlags(R.drawable.ic_align_center_vertical, DsEditorLabels.alignMiddle, onClick = { onAlignVertical(0.5f) })
                        IconButtonWithFlags(R.drawable.ic_align_bottom, DsEditorLabels.alignBottom, onClick = { onAlignVertical(1f) })
                    }
                    // The outer check already excludes NONE, so this branch only keeps the when
                    // covering every value.
                    PendingAction.NONE -> Unit
                }
            }
        }
    }
}

// Selecting the already active tool clears the selection.
private fun PendingAction.toggle(target: PendingAction): PendingAction =
    if (this == target) PendingAction.NONE else target

/**
 * Shared panel frame: a rounded, mostly opaque dark surface with a thin outline. Children are
 * stacked vertically with 5dp gaps and centered horizontally.
 */
@Composable
private fun DsEditorSurface(modifier: Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Color(0xE60F141D),
        tonalElevation = 2.dp,
    ) {
        // The border sits on the inner column with the same 16dp radius as the surface shape, so
        // the outline follows the rounded corners.
        Column(
            Modifier
                .border(1.dp, Color(0xFF2A3445), RoundedCornerShape(16.dp))
                .padding(7.dp, 5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) { content() }
    }
}

/**
 * Text-only chip used for the width percentages, styled like the screen label but with a neutral
 * text color.
 */
@Composable
private fun DsEditorTextButton(text: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(9.dp),
        color = Color(0xFF1A2230),
        contentColor = Color(0xFFCDD6E0),
    ) {
        Text(
            text,
            Modifier.padding(10.dp, 8.dp),
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = menuFontFamily),
        )
    }
}

/**
 * Paints a vertical gradient, then a grid of faint lines every 24dp with every fourth line tinted,
 * and finally the two center axes. The axes are drawn last so they sit on top of the grid.
 */
internal fun Modifier.gridBackground(): Modifier = drawBehind {
    drawRect(Brush.verticalGradient(listOf(Color(0xFF070B12), Color(0xFF0E1826))))
    // Converted to pixels on each draw, so the spacing follows the screen density.
    val step = 24.dp.toPx()
    // Every fourth grid line is accented.
    var x = 0f
    var index = 0
    // The test uses <= so a line lands on the far edge when the width is an exact multiple of the
    // step. For example, a width of 480px with a 48px step draws 11 lines, and the ones at indexes
    // 0, 4 and 8 are tinted.
    while (x <= size.width) {
        drawLine(
            color = if (index % 4 == 0) Color(0xFF44E3C1).copy(alpha = 0.065f) else Color.White.copy(alpha = 0.03f),
            start = Offset(x, 0f),
            end = Offset(x, size.height),
            strokeWidth = 1f,
        )
        x += step
        index++
    }
    var y = 0f
    // Reset so the tint count for horizontal lines starts again at the top edge.
    index = 0
    while (y <= size.height) {
        drawLine(
            color = if (index % 4 == 0) Color(0xFF44E3C1).copy(alpha = 0.065f) else Color.White.copy(alpha = 0.03f),
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = 1f,
        )
        y += step
        index++
    }
    // Center axes.
    val axisColor = Color(0xFF44E3C1).copy(alpha = 0.16f)
    // The axes are 2px wide and more opaque than the grid, so they stand out from the grid lines.
    drawLine(axisColor, Offset(size.width / 2f, 0f), Offset(size.width / 2f, size.height), strokeWidth = 2f)
    drawLine(axisColor, Offset(0f, size.height / 2f), Offset(size.width, size.height / 2f), strokeWidth = 2f)
}

/**
 * Draws a dashed vertical guide at widthScale of the width and a dashed horizontal guide at
 * heightScale of the height. A null scale skips that guide. Scales are not clamped, so a value
 * outside 0 to 1 lands outside the bounds.
 */
internal fun Modifier.dashedBorder(widthScale: Float?, heightScale: Float?): Modifier = drawBehind {
    // With neither guide requested, nothing is built or drawn.
    if (widthScale == null && heightScale == null) return@drawBehind
    // Dash pattern of 6dp drawn followed by a 6dp gap, starting at phase 0.
    val dash = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx()), 0f)
    // The Stroke only carries the width and dash effect into the drawLine calls below.
    val stroke = Stroke(width = 1.dp.toPx(), pathEffect = dash)
    val color = Color(0x8C7FF0D8)
    // For example, a width of 300px with scale 0.5 puts the line at x = 150.
    widthScale?.let { scale ->
        val x = size.width * scale
        drawLine(color, Offset(x, 0f), Offset(x, size.height), strokeWidth = stroke.width, pathEffect = stroke.pathEffect)
    }
    heightScale?.let { scale ->
        val y = size.height * scale
        drawLine(color, Offset(0f, y), Offset(size.width, y), strokeWidth = stroke.width, pathEffect = stroke.pathEffect)
    }
}

/**
 * Action dock. The top row has cancel on the left, undo/redo in the middle and save on the right.
 * The second row, below a separator, holds presets, rotation and help. All buttons call straight
 * back to the caller, and undo/redo are enabled only by the canUndo and canRedo flags passed in.
 */
@Composable
internal fun DsEditorCommandDock(
    modifier: Modifier,
    canUndo: Boolean,
    canRedo: Boolean,
    onCancel: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onDone: () -> Unit,
    onPresets: () -> Unit,
    onRotation: () -> Unit,
    onHelp: () -> Unit,
) {
    DsEditorSurface(modifier.width(editorWidth)) {
        // The dock is always laid out left to right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The layout direction override wraps both rows, so the secondary row's order is also
            // fixed.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButtonWithFlags(
                    R.drawable.ic_close, DsEditorLabels.cancel, onClick = onCancel, tint = Color(0xFFE28B91)
                )
                // Together with the matching spacer after the second separator, this equal weight
                // keeps the undo/redo group centered between cancel and save.
                Spacer(Modifier.weight(1f))
                DockSeparator()
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButtonWithFlags(
                        R.drawable.ic_undo, DsEditorLabels.undo, onClick = onUndo, enabled = canUndo
                    )
                    IconButtonWithFlags(
                        R.drawable.ic_redo, DsEditorLabels.redo, onClick = onRedo, enabled = canRedo
                    )
                }
                DockSeparator()
                Spacer(Modifier.weight(1f))
                IconButtonWithFlags(
                    R.drawable.ic_done, DsEditorLabels.save, onClick = onDone, tint = Color(0xFF44E3C1)
                )
            }
            // The secondary actions share the full width evenly, independent of the top row's
            // spacing.
            Row(
                Modifier.fillMaxWidth().topSeparator().padding(top = 5.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButtonWithFlags(
                    R.drawable.ic_presets, DsEditorLabels.presets, onClick = onPresets
                )
                IconButtonWithFlags(
                    R.drawable.ic_rotation, DsEditorLabels.rotation, onClick = onRotation
                )
                IconButtonWithFlags(
                    R.drawable.ic_help, DsEditorLabels.help, onClick = onHelp
                )
            }
        }
    }
}
