/*
 * Renders one row of a lazy download list that supports selection. invoke takes the model at the
 * given index and wraps DownloadItem in a Box that handles long press and tap. The row's status
 * comes from the live status map and falls back to the model's own. The selection map and
 * edit-mode state are shared with the two click actions, which change them. Because the row reads
 * those snapshot states while composing, it recomposes when the actions change them.
 */
package app.download2

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

import com.zennonex.DownloadModel
import com.zennonex.Status

import androidx.navigation.NavController

import app.session.RomUrlResolver

/**
 * The seven callbacks, navController and romUrlResolver are passed to DownloadItem unchanged and
 * in the same order, so DownloadItem's parameter order must match.
 */
class DownloadItemContent(
    private val items: List<DownloadModel>,
    private val selection: SnapshotStateMap<Int, Boolean>,
    private val editMode: MutableState<Boolean>,
    private val firstCallback: (DownloadModel) -> Unit,
    private val secondCallback: (DownloadModel) -> Unit,
    private val thirdCallback: (DownloadModel) -> Unit,
    private val fourthCallback: (DownloadModel) -> Unit,
    private val fifthCallback: (DownloadModel) -> Unit,
    private val sixthCallback: (DownloadModel) -> Unit,
    private val seventhCallback: (DownloadModel) -> Unit,
    private val navController: NavController,
    private val romUrlResolver: RomUrlResolver,
    private val statusMap: State<Map<Int, Status>>,
    private val selectedIds: State<Set<Int>>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws if index is outside the list, so the caller's item count must equal
        // items.size.
        val model = items[index]
        // A missing key counts as unselected, so an empty map means no row is selected.
        val isSelected = selection[model.id] ?: false
        // The remember(model) keys rebuild each action when this slot gets a different model; each
        // action captures its model, so a stale one would act on the wrong id.
        Box(
            modifier = Modifier.combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = LocalIndication.current,
                onLongClick = remember(model) { ResetSelectionAction(selection, model, editMode) },
                onClick = remember(model) { SelectIfEnabledAction(model, editMode, selection) },
            ),
        ) {
            // The status is looked up by id in getStatusMapOf(statusMap); for example, if id 7 has
            // no entry, model.status is used. The last three flags are the selection map entry,
            // the edit-mode value, and whether selectedIds contains the id.
            DownloadItem(
                model,
                getStatusMapOf(statusMap)[model.id] ?: model.status,
                firstCallback,
                secondCallback,
                thirdCallback,
                fourthCallback,
                fifthCallback,
                sixthCallback,
                seventhCallback,
                navController,
                romUrlResolver,
                isSelected,
                isEditModeShown(editMode),
                getSelectedIdsSet(selectedIds).contains(model.id),
            )
        }
    }
}
