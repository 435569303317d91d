package app.games.files

import app.model.Game
import com.mellemex.uturn.app.shared.library.LocalGameDeleteOption
import library.MetaSystemId
import mvi.UiState

/**
 * UI State for GamesScreen.
 */
data class GamesUiState(
    val gameSizes: Map<String, Long> = emptyMap(),
    val editMode: Boolean = false,
    val selectedGames: Set<Game> = emptySet(),
    val topBarTitle: String = "",
    val showDeleteGameDialog: Boolean = false,
    val gamesToDelete: List<Game>? = null,
    val deleteOptions: Map<Int, List<LocalGameDeleteOption>> = emptyMap(),
    val metaSystemId: MetaSystemId
) : UiState
