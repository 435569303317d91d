/*
 * Holds three prebuilt composable item lambdas in a private object, which only this file can
 * reach. The first draws the favorites empty state from ResourceIds strings, and the other two
 * draw favoritesRetireNotice. The one with a LazyGridItemScope receiver fits a LazyVerticalGrid
 * item, and the other two fit LazyColumn or LazyRow items.
 */
package app.mygames

import androidx.compose.material.icons.Icons
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import app.query2.ResourceIds
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

private object MyGamesHomeComposables {
    val statusItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        myGamesEmptyState(
            icon = Icons.Outlined.FavoriteBorder,
            title = stringResource(ResourceIds.myGamesEmptyTitle),
            message = stringResource(ResourceIds.myGamesEmptyMessage)
        )
    }
    /**
     * Its receiver is LazyGridItemScope rather than LazyItemScope, so it belongs to a different scope than its
     * two neighbours.
     */
    val progressItemLambda: @Composable (LazyGridItemScope.() -> Unit) = {
        favoritesRetireNotice()
    }
    val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        favoritesRetireNotice()
    }
}
