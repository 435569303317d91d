package app.download2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

// Readers and writers of the download list's selection state, shared by its row actions.

fun isEditModeShown(editMode: MutableState<Boolean>): Boolean = editMode.value

fun setEditModeShown(editMode: MutableState<Boolean>, shown: Boolean) {
    editMode.value = shown
}

/** Flips one row's selection; a row never touched counts as unselected. */
fun toggleSelection(selection: SnapshotStateMap<Int, Boolean>, id: Int) {
    selection[id] = selection[id] != true
}

fun isMultiSelectLocked(lock: MutableState<Boolean>): Boolean = lock.value

fun setMultiSelect(multiSelect: MutableState<Boolean>, enabled: Boolean) {
    multiSelect.value = enabled
}
