package app.games.files

import app.model.Game
import mvi.MviIntent

/** What the local game manager asks [GameFilesViewModel] to do. */
sealed interface GameDisc : MviIntent {
    data class TitleChange(val title: String) : GameDisc

    /** A game came on screen: measure its files unless its size is known. */
    data class ScreenState(val game: Game) : GameDisc

    data object DismissDelete : GameDisc

    data object EditToggle : GameDisc

    /** A long click toggles the game in the selection. */
    data class Refresh(val game: Game) : GameDisc

    data class SelectAll(val games: List<Game>) : GameDisc

    data object ClearSelection : GameDisc

    /** Reads the delete options of the selected games and opens the delete dialog. */
    data object Rejoin : GameDisc
}
