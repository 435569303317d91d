package app.games

/** What the platforms screen asks of its view model. */
sealed interface PlatformIntent {
    data object Load : PlatformIntent

    data object Refresh : PlatformIntent

    data class SelectTab(val index: Int) : PlatformIntent

    /** Closes the error shown in place of the list. */
    data object DismissError : PlatformIntent
}
