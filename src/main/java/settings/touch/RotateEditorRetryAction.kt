/*
 * Wraps rotateStandaloneEditor as a no-argument function object, with the same eleven captured
 * values as RotateEditorAction. Each invoke forwards them in the same order, so both classes make
 * an identical call.
 */
package settings.touch

import settings.touch.RadialSettingsViewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import android.content.Context

class RotateEditorRetryAction(
    private val landscape: Boolean,
    private val orientationState: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: RadialSettingsViewModel,
    private val entry: TouchControlsEntry,
    private val undoStack: SnapshotStateList<RadialLayoutSnapshot>,
    private val redoStack: SnapshotStateList<RadialLayoutSnapshot>,
    private val rotations: SnapshotStateMap<String, Float>,
    private val keyState: MutableState<String?>,
    private val editState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
) : () -> Unit {
    /**
     * landscape is fixed at construction. The mutable state holders and snapshot collections are
     * shared, so repeated invokes see their latest contents.
     */
    override fun invoke() {
        rotateStandaloneEditor(
            landscape,
            orientationState,
            context,
            viewModel,
            entry,
            undoStack,
            redoStack,
            rotations,
            keyState,
            editState,
            messageState,
        )
    }
}
