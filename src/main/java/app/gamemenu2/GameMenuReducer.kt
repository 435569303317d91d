package app.gamemenu2

object GameMenuReducer {

    /**
     * Entries replaces the whole list, and all other fields of current keep their values.
     */
    fun reduce(current: GameMenuStatesUiState, mutation: GameMenuMutation): GameMenuStatesUiState {
        return when (mutation) {
            is GameMenuMutation.Entries -> current.copy(entries = mutation.entries)
        }
    }

    // True unless [other] is set while this is not.
    infix fun Boolean.implies(other: Boolean): Boolean = !other || this
}
