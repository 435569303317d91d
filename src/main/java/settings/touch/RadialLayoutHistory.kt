package settings.touch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.mellemex.touchinput.radial.settings.RadialSettings

/** One state of the layout being edited, as the editor's undo and redo stacks keep it. */
typealias RadialLayoutSnapshot = RadialSettings

/** The edited layout becomes [settings] again (after its stored defaults came back). */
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
