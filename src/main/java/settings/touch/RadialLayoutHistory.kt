package settings.touch

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.mellemex.touchinput.radial.settings.RadialSettings

/** One state of the layout being edited, as the editor's undo and redo stacks keep it. */
typealias RadialLayoutSnapshot = RadialSettings

/** The edited layout becomes [settings] again (after it was stored). */
fun restoreLayoutState(layoutState: MutableState<RadialLayoutSnapshot?>, settings: RadialSettings) {
    layoutState.value = settings
}

/** Steps back to the last layout on [undoStack]; the one it replaces goes on [redoStack]. */
fun undo(
    undoStack: SnapshotStateList<RadialLayoutSnapshot>,
    redoStack: SnapshotStateList<RadialLayoutSnapshot>,
    layoutState: MutableState<RadialLayoutSnapshot?>,
) {
    val previous = undoStack.removeLastOrNull() ?: return
    layoutState.value?.let(redoStack::add)
    layoutState.value = previous
}

/** Steps forward to the last layout on [redoStack]; the one it replaces goes on [undoStack]. */
fun redo(
    undoStack: SnapshotStateList<RadialLayoutSnapshot>,
    redoStack: SnapshotStateList<RadialLayoutSnapshot>,
    layoutState: MutableState<RadialLayoutSnapshot?>,
) {
    val next = redoStack.removeLastOrNull() ?: return
    layoutState.value?.let(undoStack::add)
    layoutState.value = next
}

/**
 * The standalone editor turns from [landscape] to the other orientation ([orientationState]): [entry]
 * stays the controller being edited in [viewModel] (its layouts are staged by orientation, so the
 * other one's edits stay), and the old orientation's undo and redo steps, measured [rotations],
 * picked control ([keyState]), edit in progress ([editState]) and message ([messageState]) go.
 * [context] is where the editor runs; the editor turns its activity when the orientation changes.
 */
fun rotateStandaloneEditor(
    landscape: Boolean,
    orientationState: MutableState<Boolean>,
    context: Context,
    viewModel: RadialSettingsViewModel,
    entry: TouchControlsEntry,
    undoStack: SnapshotStateList<RadialLayoutSnapshot>,
    redoStack: SnapshotStateList<RadialLayoutSnapshot>,
    rotations: SnapshotStateMap<String, Float>,
    keyState: MutableState<String?>,
    editState: MutableState<Boolean>,
    messageState: MutableState<String?>,
) {
    viewModel.selectController(entry.id)
    undoStack.clear()
    redoStack.clear()
    rotations.clear()
    keyState.value = null
    editState.value = false
    messageState.value = null
    orientationState.value = !landscape
}
