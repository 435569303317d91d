package app.games

import mvi.MviIntent

/** What the platforms screen asks of its view model. */
sealed interface PlatformIntent : MviIntent {
    data object Load : PlatformIntent

    data object Refresh : PlatformIntent

    data class SelectTab(val index: Int) : PlatformIntent

    /** Closes the error shown in place of the list. */
    data object DismissError : PlatformIntent
}
