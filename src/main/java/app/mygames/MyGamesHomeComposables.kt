package app.mygames

import androidx.compose.material.icons.Icons
import androidx.compose.ui.res.stringResource
import L0.n_2
import androidx.compose.runtime.Composable
import app.query2.ResourceIds
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

private object MyGamesHomeComposables {
    val statusItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        MyGamesEmptyState(
            icon = n_2.a(Icons.b_2.a),
            title = stringResource(ResourceIds.myGamesEmptyTitle),
            body = stringResource(ResourceIds.myGamesEmptyMessage)
        )
    }
    /**
     * Its receiver is LazyGridItemScope rather than LazyItemScope, so it belongs to a different scope than its
     * two neighbours.
     */
    val progressItemLambda: @Composable (LazyGridItemScope.() -> Unit) = {
        FavoritesRetireNotice()
    }
    val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        FavoritesRetireNotice()
    }
}
