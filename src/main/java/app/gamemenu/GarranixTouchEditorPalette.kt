/*
 * Draws a row of edit buttons for a touch-control editor inside a rounded, bordered surface. The
 * caller owns all state: it passes the active tool and flags, and the buttons only report clicks
 * through the callbacks, so highlights change only when the caller recomposes with new values.
 * Move, scale and reset always appear, while spacing, analog settings and visibility depend on
 * their flags.
 */
package app.gamemenu

import androidx.compose.material3.Surface

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.ui.unit.dp

import settings.touch.TouchEditorIconButton

import androidx.compose.ui.Alignment

import androidx.compose.foundation.border

import app.resources.AppConstants

import androidx.compose.ui.res.stringResource

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row

import androidx.compose.ui.graphics.Color

import app.query2.ResourceIds

import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Tool palette for selecting the active edit tool
 */
@Composable
fun GarranixControlToolPalette(
    modifier: Modifier = Modifier,
    activeTool: EditTool,
    hasDiameter: Boolean,
    hasAnalogSettings: Boolean,
    hasVisibility: Boolean,
    isVisible: Boolean,
    isChanged: Boolean,
    onToolSelected: (EditTool) -> Unit,
    onVisibilityChanged: () -> Unit,
    onAnalogSettings: () -> Unit,
    onReset: () -> Unit
) {
    // The surface and the inner border use the same 15.dp corner radius, so the outline follows
    // the surface's rounded edge.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(15.dp),
        color = Color(0xF20F141D),
        tonalElevation = 3.dp
    ) {
        // Padding comes after the border, so it insets the buttons 3.dp inside the outline, and
        // they sit 1.dp apart.
        Row(
            modifier = Modifier
                .border(1.dp, Color(0xFF2A3445), RoundedCornerShape(15.dp))
                .padding(3.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // A tool button is selected only when it equals activeTool, so at most one of move,
            // scale or spacing is highlighted.
            TouchEditorIconButton(
                iconResId = AppConstants.moveToolIcon,
                contentDescription = stringResource(ResourceIds.moveToolLabel),
                isSelected = activeTool == EditTool.MOVE,
                onClick = { onToolSelected(EditTool.MOVE) }
            )

            TouchEditorIconButton(
                iconResId = AppConstants.scaleToolIcon,
                contentDescription = stringResource(ResourceIds.scaleToolLabel),
                isSelected = activeTool == EditTool.SCALE,
                onClick = { onToolSelected(EditTool.SCALE) }
            )

            // If activeTool is SPACING but hasDiameter is false, no tool button shows as selected.
            if (hasDiameter) {
                TouchEditorIconButton(
                    iconResId = AppConstants.spacingToolIcon,
                    contentDescription = stringResource(ResourceIds.spacingToolLabel),
                    isSelected = activeTool == EditTool.SPACING,
                    onClick = { onToolSelected(EditTool.SPACING) }
                )
            }

            // Analog settings button
            if (hasAnalogSettings) {
                // This is a plain action rather than a tool: no isSelected is passed, and the
                // click goes straight to onAnalogSettings.
                TouchEditorIconButton(
                    iconResId = AppConstants.analogSettingsIcon,
                    contentDescription = stringResource(ResourceIds.analogSettingsLabel),
                    onClick = onAnalogSettings
                )
            }

            // Visibility toggle button
            if (hasVisibility) {
                // The click does not pass the new visibility, so the caller must flip its own
                // state in onVisibilityChanged.
                TouchEditorIconButton(
                    iconResId = if (isVisible) AppConstants.visibleIcon else AppConstants.hiddenIcon,
                    contentDescription = if (isVisible)
                        stringResource(ResourceIds.visibleLabel)
                    else
                        stringResource(ResourceIds.hiddenLabel),
                    isSelected = !isVisible, // Highlight when hidden
                    onClick = onVisibilityChanged
                )
            }

            // isChanged is forwarded as isGreen, so the reset button's look depends on whether the
            // caller reports edits.
            TouchEditorIconButton(
                iconResId = AppConstants.resetIcon,
                contentDescription = stringResource(ResourceIds.resetLabel),
                onClick = onReset,
                isGreen = isChanged
            )
        }
    }
}
