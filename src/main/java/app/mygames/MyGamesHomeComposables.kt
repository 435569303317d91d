package app.mygames

import H0.c_2
import J1.stringResource
import L0.n_2
import androidx.compose.runtime.Composable
import app.query2.ResourceIds
import m0.LazyItemScope
import n0.y_2

private object MyGamesHomeComposables {
    val statusItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        MyGamesEmptyState(
            icon = n_2.a(c_2.b_2.a),
            title = stringResource(ResourceIds.myGamesEmptyTitle),
            body = stringResource(ResourceIds.myGamesEmptyMessage)
        )
    }
    /**
     * Its receiver is y_2 rather than LazyItemScope, so it belongs to a different scope than its
     * two neighbours.
     */
    val progressItemLambda: @Composable (y_2.() -> Unit) = {
        FavoritesRetireNotice()
    }
    val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        FavoritesRetireNotice()
    }
}
