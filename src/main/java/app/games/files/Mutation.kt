/*
 * Messages describing one UI state change each for the games file screen, consumed by reduce to
 * produce the next GamesUiState.
 */
package app.games.files

import app.model.Game
import com.mellemex.uturn.app.shared.library.LocalGameDeleteOption

sealed interface Mutation {
    data class SizeLoaded(val uri: String, val size: Long) : Mutation

    data class TitleChanged(val title: String) : Mutation

    data class SelectAllToggled(val games: List<Game>) : Mutation

    data object EditToggled : Mutation

    data class GameLongClicked(val game: Game) : Mutation

    data object SelectionCleared : Mutation

    data class DeletePrepared(
        val games: List<Game>,
        val options: Map<Int, List<LocalGameDeleteOption>>,
    ) : Mutation

    data object DeleteDismissed : Mutation
}
