/*
 * Renders one album-type filter chip per lazy list index, marked selected when the search state's
 * selectedTypes holds that type. A click sends a ToggleAlbumType action for the type to the view
 * model.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class OptionLazyItemContent(
    private val types: List<AlbumType>,
    private val state: MusicSearchState,
    private val viewModel: MusicSearchViewModel,
) {
    @Composable
    fun LazyItemScope.renderOptionItem(index: Int) {
        val type = types[index]
        val selected = state.selectedTypes.contains(type)
        AlbumTypeFilterChip(
            type = type,
            selected = selected,
            onClick = { viewModel.handleIntent(MusicListAction.ToggleAlbumType(type)) },
        )
    }
}
