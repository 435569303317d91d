/*
 * Tap action: it calls toggleSelection for this model's id only while isEditModeShown reports true
 * for the flag. Otherwise the tap does nothing.
 */
package app.download2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zennonex.DownloadModel

class SelectIfEnabledAction(
    private val model: DownloadModel,
    private val multiSelectFlag: MutableState<Boolean>,
    private val selection: SnapshotStateMap<Int, Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (isEditModeShown(multiSelectFlag)) {
            toggleSelection(selection, model.id)
        }
    }
}
