/*
 * Draws the floating toolbar of a touch-control editor as a rounded, bordered row of icon buttons,
 * plus a small bordered text badge. Each button appears only when its capability flag in
 * TouchControlEditCapabilities is set, except the group button, which depends on showGroup. Tool
 * buttons report their pick through onToolSelected and are highlighted when they match activeTool.
 * Every other button calls its own callback and holds no state, so the caller must pass in new
 * flags before the palette shows a change.
 */
package settings.touch

import app.query2.ResourceIds
import app.touch.EditorTool
import app.touch.TouchControlEditCapabilities
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.AppConstants
import kotlin.math.roundToInt

@Composable
fun TouchControlToolPalette(
    modifier: Modifier,
    capabilities: TouchControlEditCapabilities,
    activeTool: EditorTool,
    opacity: Float,
    touchArea: Float,
    isVisible: Boolean,
    isLocked: Boolean,
    isGrouped: Boolean,
    showGroup: Boolean,
    isResetEnabled: Boolean,
    onToolSelected: (EditorTool) -> Unit,
    onVisibilityChanged: () -> Unit,
    onLockChanged: () -> Unit,
    onGroupChanged: () -> Unit,
    onTuneAnalog: () -> Unit,
    onReset: () -> Unit
) {
    // The Surface shape and the Row's border both use RoundedCornerShape(15.dp), so the outline
    // follows the surface corners; changing one radius without the other makes them drift apart.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(15.0.dp),
        color = Color(4061074461L),
        tonalElevation = 3.0.dp
    ) {
        // The 3.dp padding keeps the buttons inside the 1.dp border, and spacedBy(1.dp) leaves a
        // 1.dp gap between neighbouring buttons.
        Row(
            modifier = Modifier
                .border(width = 1.0.dp, color = Color(4280955973L), shape = RoundedCornerShape(15.0.dp))
                .padding(3.0.dp),
            horizontalArrangement = Arrangement.spacedBy(1.0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The order of these checks sets the left-to-right order of the buttons; a missing
            // capability removes its button and closes the gap.
            if (capabilities.canMove) {
                TouchEditorIconButton(
                    icon = AppConstants.MOVE_ICON,
                    label = stringResource(ResourceIds.move),
                    onClick = { onToolSelected(EditorTool.MOVE) },
                    selected = activeTool == EditorTool.MOVE
                )
            }
            if (capabilities.canScale) {
                TouchEditorIconButton(
                    icon = AppConstants.SCALE_ICON,
                    label = stringResource(ResourceIds.scale),
                    onClick = { onToolSelected(EditorTool.SCALE) },
                    selected = activeTool == EditorTool.SCALE
                )
            }
            if (capabilities.canChangeSpacing) {
                TouchEditorIconButton(
                    icon = AppConstants.SPACING_ICON,
                    label = stringResource(ResourceIds.spacing),
                    onClick = { onToolSelected(EditorTool.SPACING) },
                    selected = activeTool == EditorTool.SPACING
                )
            }
            // The shown value is clamped before scaling, so 0.05 reads "20" and 0.456 becomes 45.6
            // and reads "46". Only the label is clamped; the stored opacity is left as it is.
            if (capabilities.canChangeOpacity) {
                TouchEditorIconButton(
                    icon = AppConstants.OPACITY_ICON,
                    label = stringResource(ResourceIds.opacity),
                    onClick = { onToolSelected(EditorTool.OPACITY) },
                    // Shown as a percentage
                    value = (opacity.coerceIn(0.2f, 1.0f) * 100).roundToInt().toString(),
                    selected = activeTool == EditorTool.OPACITY
                )
            }
            // The same clamp-then-scale rule applies here with the range 1.0 to 2.0, so 2.5 reads
            // "200" and 1.234 becomes 123.4 and reads "123".
            if (capabilities.canChangeTouchArea) {
                TouchEditorIconButton(
                    icon = AppConstants.TOUCH_AREA_ICON,
                    label = stringResource(ResourceIds.touchArea),
                    onClick = { onToolSelected(EditorTool.TOUCH_AREA) },
                    // Shown as a percentage
                    value = (touchArea.coerceIn(1.0f, 2.0f) * 100).roundToInt().toString(),
                    selected = activeTool == EditorTool.TOUCH_AREA
                )
            }
            // The tune button is an action, not a tool, so it never shows as selected and skips
            // onToolSelected.
            if (capabilities.canTuneAnalog) {
                TouchEditorIconButton(
                    icon = AppConstants.TUNE_ICON,
                    label = stringResource(ResourceIds.tuneAnalog),
                    onClick = onTuneAnalog
                )
            }
            // The icon, label and highlight all follow isLocked. onLockChanged takes no argument,
            // so the caller has to flip the lock itself.
            if (capabilities.canLock) {
                TouchEditorIconButton(
                    icon = if (isLocked) AppConstants.LOCK_ICON else AppConstants.UNLOCK_ICON,
                    label = stringResource(if (isLocked) ResourceIds.lock else ResourceIds.unlock),
                    onClick = onLockChanged,
                    selected = isLocked
                )
            }
            // Visibility here comes from the caller's showGroup instead of a capability flag,
            // while isGrouped drives the highlight.
            if (showGroup) {
                TouchEditorIconButton(
                    icon = AppConstants.GROUP_ICON,
                    label = stringResource(ResourceIds.group),
                    onClick = onGroupChanged,
                    selected = isGrouped
                )
            }
            // selected is the inverse of isVisible, so the button is highlighted while the control
            // is hidden.
            if (capabilities.canChangeVisibility) {
                TouchEditorIconButton(
                    icon = if (isVisible) AppConstants.VISIBLE_ICON else AppConstants.HIDDEN_ICON,
                    label = stringResource(if (isVisible) ResourceIds.visible else ResourceIds.hidden),
                    onClick = onVisibilityChanged,
                    selected = !isVisible
                )
            }
            // Reset stays in the row whenever the capability allows it, but it is disabled when
            // isResetEnabled is false.
            if (capabilities.canReset) {
                TouchEditorIconButton(
                    icon = AppConstants.RESET_ICON,
                    label = stringResource(ResourceIds.reset),
                    onClick = onReset,
                    enabled = isResetEnabled
                )
            }
        }
    }
}

/**
 * TouchEditorValueBadge shows the value string exactly as given, so callers must format it, for
 * example as a percentage.
 */
@Composable
fun TouchEditorValueBadge(
    modifier: Modifier,
    value: String
) {
    // Unlike the palette, the border is passed through the Surface's border parameter, so it takes
    // the 10.dp shape without a separate modifier.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.0.dp),
        color = Color(4061074461L),
        contentColor = Color(4286574808L),
        border = BorderStroke(width = 1.0.dp, color = Color(4282704833L))
    ) {
        Text(
            text = value,
            modifier = Modifier.padding(
                horizontal = 9.0.dp,
                vertical = 5.0.dp
            ),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
