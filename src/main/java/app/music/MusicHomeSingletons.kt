/*
 * Keeps two lazy-grid item lambdas as single shared instances. The header lambda draws the header
 * function defined below, and the placeholder lambda draws one shimmer tile for each index it is
 * given, without using that index.
 */
package app.music

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.StringResources
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

/**
 * Composable lambda singletons of the music home screen.
 */
object MusicHomeSingletons {
    val headerItemContent: @Composable (LazyGridItemScope.() -> Unit) = { musicHomeHeaderItem() }
    val itemPlaceholder: @Composable (LazyGridItemScope.(Int) -> Unit) = { PlatformTileShimmer() }

    /**
     * Section header item with vertical padding.
     */
    @Composable
    fun LazyGridItemScope.musicHomeHeaderItem() {
        // The title is looked up from the nowPlaying string resource on every composition of the
        // header.
        MusicSectionHeader(
            title = stringResource(StringResources.nowPlaying),
            modifier = Modifier.padding(top = 6.dp, bottom = 4.dp),
        )
    }
}
