/*
 * Pages the games of one meta system from the database, works out the on-disk size of each game's
 * partial files, and prepares and carries out file deletions through the download cleaner. UI
 * intents in onIntent become Mutation values, which applyMutation reduces into the state. Size and
 * status queries run on the injected IO dispatcher, and their results are then folded back in as
 * mutations.
 */
package app.games.files

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import com.mellemex.uturn.app.shared.library.LocalGameDeleteRequest
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import app.model.Game
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.mellemex.uturn.app.di.IoDispatcher
import library.MetaSystemId
import mvi.MviViewModel
import mvi.updateState
import paging.pagedFlow

/**
 * Pages the games of the meta system taken from the saved state and keeps
 * their on-disk sizes in [GamesUiState.gameSizes], keyed by file id.
 */
@HiltViewModel
class GameFilesViewModel @Inject constructor(
    private val retrogradeDb: RetrogradeDatabase,
    private val localGameFilesService: DownloadCleaner,
    savedStateHandle: SavedStateHandle,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : MviViewModel<GamesUiState, GameDisc, Nothing>(
    initialState(savedStateHandle),
) {

    /**
     * Read once from the initial state, so the games flow below stays on this system even if
     * metaSystemId changes later.
     */
    private val metaSystem: MetaSystemId = state.value.metaSystemId

    /**
     * flowOf emits a single value, so flatMapLatest builds exactly one paged source. No ids gives
     * emptyFlow, which emits no PagingData at all. One id gives a one-item list, and more ids are
     * passed as they are: three ids means pagingBySystems(all three). Pages hold 20 items and are
     * scoped to viewModelScope.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val games: Flow<PagingData<Game>> =
        flowOf(metaSystem).map { it.games }
            .map { games -> games.map { it.id } }
            .flatMapLatest { names ->
                when (names.size) {
                    0 -> emptyFlow()
                    1 -> pagedFlow(
                        20,
                        coroutineScope = viewModelScope,
                        source = { retrogradeDb.getTertiaryDao().pagingBySystems(listOf(names.first())) }
                    )

                    else -> pagedFlow(
                        20,
                        coroutineScope = viewModelScope,
                        source = { retrogradeDb.getTertiaryDao().pagingBySystems(names) }
                    )
                }
            }

    /**
     * Only the named files are requested for removal, tagged with the game's romKey and id; this
     * suspends, so the caller supplies the coroutine.
     */
    suspend fun deleteGameFiles(game: Game, fileNames: Set<String>) =
        localGameFilesService.removeFiles(
            LocalGameDeleteRequest(
                fileNames = fileNames,
                canonicalRomKey = game.romKey,
                gameId = game.id,
            ),
        )

    /**
     * Sums the sizes of [game]'s partial files on the IO dispatcher, unless a size
     * is already stored for its file, and puts the total into [state].
     */
    fun computeSizeIfMissing(game: Game) {
        // Any stored entry, including 0, skips the query, so each fileUri is summed at most once
        // unless its entry is cleared.
        if (game.fileUri in state.value.gameSizes) return
        viewModelScope.launch(ioDispatcher) {
            // Only partial statuses count: 100 partial bytes plus 50 complete bytes stores 100,
            // and a game with no partial files stores 0.
            val total = localGameFilesService.queryFileStatuses(game).asSequence().filter { it.isPartial }
                .sumOf { it.sizeBytes }
            applyMutation(Mutation.SizeLoaded(game.fileUri, total))
        }
    }

    /**
     * Every state change passes through reduce, which receives the state current at update time.
     */
    private fun applyMutation(mutation: Mutation) {
        updateState { reduce(this, mutation) }
    }

    /**
     * ScreenState lazily fills sizes and Rejoin rebuilds the delete preparation; every other
     * intent maps to a single mutation.
     */
    override fun onIntent(intent: GameDisc) {
        when (intent) {
            is GameDisc.TitleChange -> applyMutation(Mutation.TitleChanged(intent.title))
            is GameDisc.ScreenState -> computeSizeIfMissing(intent.game)
            GameDisc.DismissDelete -> applyMutation(Mutation.DeleteDismissed)
            GameDisc.EditToggle -> applyMutation(Mutation.EditToggled)
            is GameDisc.Refresh -> applyMutation(Mutation.GameLongClicked(intent.game))
            is GameDisc.SelectAll -> applyMutation(Mutation.SelectAllToggled(intent.games))
            GameDisc.ClearSelection -> applyMutation(Mutation.SelectionCleared)
            GameDisc.Rejoin -> refreshAllSizes()
        }
    }
    fun refreshAllSizes() {
        // Snapshotting the selection keeps the queried games and the list handed to DeletePrepared
        // identical, even if the selection changes meanwhile.
        val copy = state.value.selectedGames.toList()
        viewModelScope.launch {
            val result = withContext(ioDispatcher) {
                // Keyed by game id, so games with a duplicate id keep only the last one's
                // statuses.
                copy.associate { game ->
                    game.id to localGameFilesService.queryFileStatuses(game)
                }
            }
            applyMutation(Mutation.DeletePrepared(copy, result))

        }
    }

    private companion object {
        fun initialState(savedStateHandle: SavedStateHandle): GamesUiState {
            val metaSystemId: String? = savedStateHandle["metaSystemId"]
            // A missing key or an unknown name makes valueOf's exception be swallowed by
            // runCatching, falling back to the first enum constant.
            val metaSystem = metaSystemId?.let { runCatching { MetaSystemId.valueOf(it) }.getOrNull() }
                ?: MetaSystemId.values().first()

            return GamesUiState(
                metaSystemId = metaSystem,
            )
        }
    }
}
