package app.gamemenu.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The screen layout editor's labels (DsEditorCopy's getters) as the editor chrome reads them. */
internal object DsEditorLabels {
    private val copy get() = DsEditorCopy.INSTANCE
    val width: String @Composable get() = copy.getWidth(currentComposer, 0)
    val horizontal: String @Composable get() = copy.getHorizontal(currentComposer, 0)
    val vertical: String @Composable get() = copy.getVertical(currentComposer, 0)
    val swap: String @Composable get() = copy.getSwap(currentComposer, 0)
    val alignLeft: String @Composable get() = copy.getAlignLeft(currentComposer, 0)
    val alignCenter: String @Composable get() = copy.getAlignCenter(currentComposer, 0)
    val alignRight: String @Composable get() = copy.getAlignRight(currentComposer, 0)
    val alignTop: String @Composable get() = copy.getAlignTop(currentComposer, 0)
    val alignMiddle: String @Composable get() = copy.getAlignMiddle(currentComposer, 0)
    val alignBottom: String @Composable get() = copy.getAlignBottom(currentComposer, 0)
    val cancel: String @Composable get() = copy.getCancel(currentComposer, 0)
    val undo: String @Composable get() = copy.getUndo(currentComposer, 0)
    val redo: String @Composable get() = copy.getRedo(currentComposer, 0)
    val save: String @Composable get() = copy.getSave(currentComposer, 0)
    val presets: String @Composable get() = copy.getPresets(currentComposer, 0)
    val rotation: String @Composable get() = copy.getRotation(currentComposer, 0)
    val help: String @Composable get() = copy.getHelp(currentComposer, 0)
}

/** The editor chrome as the J2ME screen editor calls it: its command dock (reset on the presets button, instructions on help). */
object DsScreenLayoutEditorChrome {
    @Composable
    fun commandDock(
        modifier: androidx.compose.ui.Modifier,
        undoEnabled: Boolean,
        redoEnabled: Boolean,
        onCancel: () -> Unit,
        onUndo: () -> Unit,
        onRedo: () -> Unit,
        onSave: () -> Unit,
        onReset: () -> Unit,
        onRotate: () -> Unit,
        onToggleInstructions: () -> Unit,
    ) = DsEditorCommandDock(modifier, undoEnabled, redoEnabled, onCancel, onUndo, onRedo, onSave, onReset, onRotate, onToggleInstructions)
}
