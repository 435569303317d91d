/*
 * Long-press action: it empties the selection, marks only this model's id as selected, then passes
 * true to setEditModeShown.
 */
package app.download2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zennonex.DownloadModel

class ResetSelectionAction(
    private val selection: SnapshotStateMap<Int, Boolean>,
    private val model: DownloadModel,
    private val editModeFlag: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Clearing first leaves exactly one selected entry.
        selection.clear()
        selection[model.id] = true
        setEditModeShown(editModeFlag, true)
    }
}
