/*
 * Renders one row of a lazy ROM list and asks the view model for the next page when the row is
 * near the end. Rows come from the list passed in, while the paging flags are read from the live
 * state on each composition.
 */
package app.community.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ItemsIndexedContent(
    private val items: List<CommunityRomListGameUiModel>,
    private val viewModel: CommunityRomListDetailViewModel,
    private val onItemClick: (String) -> Unit,
    private val state: State<CommunityRomListDetailUiState>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val currentState = state.value
        // With 20 items in state, lastIndex is 19, so rows 16 and above trigger. The check uses
        // the state's items, not the constructor list.
        if (index >= currentState.items.lastIndex - 3 && currentState.canLoadMore && !currentState.isLoading) {
            // The effect is keyed on offset, so it fires once per offset. A loaded page changes
            // the offset and allows another request.
            LaunchedEffect(currentState.offset) {
                viewModel.handleIntent(RomListAction.LoadNextPage)
            }
        }
        RomListGameRowWithDefaults(
            item = item,
            canRemove = currentState.isOwnList,
            isSaving = currentState.isSaving,
            onClick = { onItemClick(item.romId) },
            onRemove = { viewModel.handleIntent(RomListAction.RemoveRom(item.relationId)) },
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}
