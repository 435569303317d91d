/*
 * Supplies the favorites screen with a paged flow of favorite games. games is built once, at
 * construction, from the initial state's page size. Each paging source comes from the tertiary
 * DAO's favorites query. Init is accepted but changes nothing.
 */
package app.favorites

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.model.Game
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import mvi.MviViewModel
import paging.pagedFlow

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val retrogradeDb: RetrogradeDatabase
): MviViewModel<FavoritesUiState, FavoritesIntent, Nothing>(initialState = FavoritesUiState()) {

    /**
     * The page size is read only once, so later state changes do not resize pages.
     */
    val games: Flow<PagingData<Game>> =
        pagedFlow(state.value.pageSize, viewModelScope) { createPagingSource() }

    /**
     * Paging can ask for a new source after invalidation, because a used PagingSource cannot be
     * reused.
     */
    private fun createPagingSource(): PagingSource<Int, Game> =
        retrogradeDb.getTertiaryDao().pagingFavorites()

    override fun handleIntent(intent: FavoritesIntent): Unit = when (intent) {
        FavoritesIntent.Init -> {}
    }
}
