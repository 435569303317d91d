/*
 * Renders one platform filter chip per lazy list index. A click sends SelectPlatform with the
 * platform's id to the view model.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

private class PlatformLazyItemContent(
    private val platforms: List<MusicPlatform>,
    private val state: MusicSearchState,
    private val viewModel: MusicSearchViewModel,
) {
    @Composable
    fun LazyItemScope.renderPlatformItem(index: Int) {
        val platform = platforms[index]
        // The label falls back to the platform's own title when getPlatformTitle returns null.
        val displayTitle = getPlatformTitle(platform.id) ?: platform.title
        // A chip shows as selected when its id equals the state's single selectedPlatformId.
        val selected = state.selectedPlatformId == platform.id
        PlatformFilterChip(
            label = displayTitle,
            platformId = platform.id,
            selected = selected,
            onClick = { viewModel.handleIntent(MusicListAction.SelectPlatform(platform.id)) },
        )
    }
}
