/*
 * Lets the user drag and pinch a bordered box over the whole available area to set a J2ME screen
 * placement, with a dock of undo, redo, reset, rotate, cancel and save commands. The placement
 * lives in selectedState; the drag handler and the dock buttons both change it and push earlier
 * values onto the undo and redo lists. Each new placement is reported through update. Positions
 * and sizes are fractions of the container and become pixels or dp only for drawing. Saving opens
 * a two-option dialog whose choice reaches save as a flag.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.j2me

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import dialog.retroSelectionDialog
import app.gamemenu.content.DsScreenLayoutEditorChrome
import app.query2.ResourceIds
import app.palette.TypographyDefaults

@Composable
fun J2meScreenLayoutEditor(
    initial: J2meScreenPlacement,
    enabled: Boolean,
    update: (J2meScreenPlacement) -> Unit,
    save: (J2meScreenPlacement, Boolean) -> Unit,
    cancel: () -> Unit,
    rotate: () -> Unit
) {
    // Keyed on initial and enabled, so a new initial value or mode drops the edits and starts
    // again from initial.
    val selectedState = remember(initial, enabled) { mutableStateOf(initial) }
    var selected by selectedState
    // Keyed only on enabled, so history survives a new initial value but is cleared when the mode
    // changes.
    val undoStack = remember(enabled) { mutableStateListOf<J2meScreenPlacement>() }
    val redoStack = remember(enabled) { mutableStateListOf<J2meScreenPlacement>() }
    var saveDialogVisible by remember { mutableStateOf(false) }
    var instructionsVisible by remember { mutableStateOf(false) }
    // Time of the last gesture update, which the handler uses to group close updates into one undo
    // entry.
    val lastRecordedAt = remember { mutableLongStateOf(0L) }
    // Gives the handler the latest placement without rebuilding it on every change.
    val currentSelected = rememberUpdatedState(selected)
    // Also runs on first composition, so initial is reported once before any edit.
    LaunchedEffect(selected) { update(selected) }

    BoxWithConstraints(Modifier.fillMaxSize(1f)) {
        val density = LocalDensity.current
        val widthPx = with(density) { maxWidth.toPx() }
        val heightPx = with(density) { maxHeight.toPx() }
        Box(
            modifier = Modifier
                .absoluteOffset {
                    // Example: positionX 0.25 in a 1000 px wide area puts the box 250 px from the
                    // left edge.
                    IntOffset(
                        (widthPx * selected.positionX).toInt(),
                        (heightPx * selected.positionY).toInt()
                    )
                }
                .size(
                    width = maxWidth * selected.width,
                    height = maxHeight * selected.height
                )
                .border(1.dp, Color(0xFF00E0B8))
                .pointerInput(
                    widthPx,
                    heightPx,
                    remember(undoStack, currentSelected, redoStack, selectedState, widthPx, heightPx) {
                        // Rebuilt when the container size changes, because the handler keeps
                        // widthPx and heightPx as fixed values.
                        J2meLayoutDragHandler(
                            undoStack,
                            redoStack,
                            widthPx,
                            heightPx,
                            lastRecordedAt,
                            currentSelected,
                            selectedState
                        )
                    }
                )
        )
        DsScreenLayoutEditorChrome.commandDock(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 12.dp),
            undoEnabled = !undoStack.isEmpty(),
            redoEnabled = !redoStack.isEmpty(),
            onCancel = { update(initial); cancel() },
            onUndo = {
                if (!undoStack.isEmpty()) {
                    // The current placement goes to redo before the last undo entry replaces it,
                    // so redo can bring it back.
                    redoStack.add(selected)
                    selected = undoStack.removeAt(undoStack.lastIndex)
                }
            },
            onRedo = {
                if (!redoStack.isEmpty()) {
                    // Mirror of undo: the current placement is kept on the undo list before redo
                    // replaces it.
                    undoStack.add(selected)
                    selected = redoStack.removeAt(redoStack.lastIndex)
                }
            },
            onSave = { saveDialogVisible = true },
            onReset = {
                undoStack.add(selected)
                selected = J2meScreenPlacement.defaultFor(enabled)
                redoStack.clear()
            },
            onRotate = rotate,
            onToggleInstructions = { instructionsVisible = !instructionsVisible }
        )
        if (instructionsVisible) {
            Text(
                stringResource(ResourceIds.layoutEditorInstructions),
                Modifier.align(Alignment.BottomCenter).padding(24.dp),
                Color.White,
                fontFamily = TypographyDefaults.largeStyles
            )
        }
    }

    if (saveDialogVisible) {
        // Confirming the second option (index 1) passes true to save; confirming or dismissing
        // both hide the dialog.
        retroSelectionDialog(
            title = stringResource(ResourceIds.saveDialogTitle),
            options = listOf(
                stringResource(ResourceIds.saveDialogFirstOption),
                stringResource(ResourceIds.saveDialogSecondOption)
            ),
            onConfirm = { save(selected, it == 1); saveDialogVisible = false },
            onDismissRequest = { saveDialogVisible = false },
            currentIndex = 0
        )
    }
}
