/*
 * Saves the view model's edits. On success it reloads the layout state from the settings, empties
 * the undo and redo history, and then either closes or clears the pending flag. Any other failure
 * is reported through the error state.
 */
package settings.touch

import settings.touch.RadialSettingsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import android.content.Context
import app.query2.ResourceIds
import com.mellemex.touchinput.radial.settings.RadialSettings

internal suspend fun applyEditsCoroutine(
    scope: CoroutineScope,
    viewModel: RadialSettingsViewModel,
    settings: RadialSettings,
    undoStack: SnapshotStateList<RadialLayoutSnapshot>,
    redoStack: SnapshotStateList<RadialLayoutSnapshot>,
    onSuccess: (() -> Unit)?,
    onFallback: () -> Unit,
    closeAfterApply: Boolean,
    pendingState: MutableState<Boolean>,
    layoutState: MutableState<RadialLayoutSnapshot?>,
    context: Context,
    errorState: MutableState<String?>,
) {
    // runCatching turns any exception from persist into a failed Result, so it does not escape
    // this coroutine.
    val result =
        runCatching {
            viewModel.persist()
        }
    if (result.isSuccess) {
        // History is cleared only after a successful save, so a failed save keeps undo and redo
        // intact.
        restoreLayoutState(layoutState, settings)
        undoStack.clear()
        redoStack.clear()
        // A null onSuccess falls back to onFallback.
        val target = onSuccess ?: onFallback
        if (closeAfterApply) {
            target()
        } else {
            pendingState.value = false
        }
    }
    // Cancellation is rethrown so the coroutine still stops. Any other error shows its message, or
    // the generic string when the message is null.
    result.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        errorState.value = throwable.message ?: context.getString(ResourceIds.genericError)
    }
}
