/*
 * Wraps the redo call as a no-argument function object. It holds the two history stacks and the
 * layout state and passes them on each invoke.
 */
package settings.touch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class RedoAction(
    private val undoStack: SnapshotStateList<RadialLayoutSnapshot>,
    private val redoStack: SnapshotStateList<RadialLayoutSnapshot>,
    private val layoutState: MutableState<RadialLayoutSnapshot?>,
) : () -> Unit {
    override fun invoke() {
        redo(undoStack, redoStack, layoutState)
    }
}
