/*
 * Builds the editor toolbar by handing undo and redo availability and the cancel, undo, redo and
 * done callbacks straight to a shared toolbar composable, then fills its content slot with
 * opacity, mirror and reset buttons. The caller owns all state, and each button only invokes its
 * matching callback.
 */
package app.gamemenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds
import app.resources.AppConstants
import settings.touch.TouchEditorCommandToolbar
import settings.touch.TouchEditorIconButton
import settings.touch.TouchEditorVerticalSeparator
import settings.touch.ResetLayoutButton

@Composable
internal fun GarranixEditorToolbar(
    modifier: Modifier = Modifier,
    canUndo: Boolean,
    canRedo: Boolean,
    opacity: Int,
    resetEnabled: Boolean,
    onCancel: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onDone: () -> Unit,
    onOpacity: () -> Unit,
    onMirror: () -> Unit,
    onReset: () -> Unit,
) {
    TouchEditorCommandToolbar(
        modifier = modifier,
        canUndo = canUndo,
        canRedo = canRedo,
        onCancel = onCancel,
        onUndo = onUndo,
        onRedo = onRedo,
        onDone = onDone,
    ) {
        // The current opacity number is the button label, so 80 shows as "80"; it changes only
        // when the caller passes a new value.
        TouchEditorIconButton(
            iconRes = AppConstants.opacityIcon,
            contentDescription = stringResource(ResourceIds.opacityLabel),
            onClick = onOpacity,
            label = opacity.toString(),
        )
        TouchEditorVerticalSeparator()
        TouchEditorIconButton(
            iconRes = AppConstants.mirrorIcon,
            contentDescription = stringResource(ResourceIds.mirrorLabel),
            onClick = onMirror,
        )
        TouchEditorVerticalSeparator()
        // Reset availability comes only from the caller's resetEnabled flag.
        ResetLayoutButton(enabled = resetEnabled, onClick = onReset)
    }
}
