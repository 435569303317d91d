package app.games.files

import app.model.Game
import library.MetaSystemId
import mvi.UiState

/**
 * UI State for GamesScreen.
 */
data class GamesUiState(
    val gameSizes: Map<Game, Long> = emptyMap(),
    val editMode: Boolean = false,
    val selectedGames: Set<Game> = emptySet(),
    val topBarTitle: String = "",
    val showDeleteGameDialog: Boolean = false,
    val gamesToDelete: List<Game>? = null,
    val deleteOptions: Map<String, Boolean> = emptyMap(),
    val metaSystemId: MetaSystemId
) : UiState
