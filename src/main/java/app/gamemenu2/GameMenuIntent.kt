package app.gamemenu2

import mvi.MviIntent

sealed interface GameMenuIntent : MviIntent {
    /** Loads the slot list; sent once when the view model is created. */
    data object Init : GameMenuIntent
}
