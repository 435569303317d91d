/*
 * Holds three item-content lambdas for lazy lists: two show MusicLoadingState and one shows
 * MusicEmptyState with the album-empty string resource.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ids.StringIds

/**
 * Composable list item content for MusicAlbumScreen.
 */
object MusicAlbumScreenComposables {

    /**
     * As object fields, each lambda is created once and the same instance is reused everywhere.
     */
    val placeholderOneContent: @Composable LazyItemScope.() -> Unit = { MusicLoadingState() }
    val placeholderTwoContent: @Composable LazyItemScope.() -> Unit = { MusicLoadingState() }
    val iconContent: @Composable LazyItemScope.() -> Unit = { MusicEmptyState(stringResource(StringIds.albumEmptyMessage)) }
}
