/*
 * Pure reducer that maps the current GamesUiState and one Mutation to a new state via copy, never
 * mutating the input. Selection, edit mode and delete-dialog fields are kept consistent here, so
 * callers must route every change through reduce rather than copying state themselves.
 */
package app.games.files

fun reduce(
    current: GamesUiState,
    mutation: Mutation,
): GamesUiState {
    return when (mutation) {
        is Mutation.SizeLoaded -> {
            // Map plus replaces any earlier size for the same uri, so repeated loads keep only the
            // latest value.
            current.copy(
                gameSizes = current.gameSizes + (mutation.uri to mutation.size)
            )
        }

        is Mutation.TitleChanged -> {
            current.copy(topBarTitle = mutation.title)
        }

        is Mutation.SelectAllToggled -> {
            // Compares counts only: with 2 of 5 games selected every game is selected, and with 5
            // of 5 the selection is cleared.
            val noneSelected = current.selectedGames.size < mutation.games.size

            if (noneSelected) {
                current.copy(selectedGames = mutation.games.toSet())
            } else {
                current.copy(selectedGames = emptySet())
            }
        }

        Mutation.EditToggled -> {
            val nextEditMode = !current.editMode

            current.copy(
                editMode = nextEditMode,
                selectedGames = if (nextEditMode) {
                    current.selectedGames
                } else {
                    emptySet()
                }
            )
        }

        is Mutation.GameLongClicked -> {
            val clickedGame = mutation.game
            val selectedGames = current.selectedGames
            // Membership is decided by id, not by equality, so a changed copy of a selected game
            // still deselects it and filterNot removes every entry with that id.
            val exists = selectedGames.any { game -> game.id == clickedGame.id }

            if (exists) {
                // A long click always enters edit mode, whether it adds or removes the game.
                current.copy(
                    editMode = true,
                    selectedGames = selectedGames
                        .filterNot { game -> game.id == clickedGame.id }
                        .toSet()
                )
            } else {
                current.copy(
                    editMode = true,
                    selectedGames = selectedGames + clickedGame
                )
            }
        }

        Mutation.SelectionCleared -> {
            current.copy(selectedGames = emptySet())
        }

        is Mutation.DeletePrepared -> {
            current.copy(
                showDeleteGameDialog = true,
                gamesToDelete = mutation.games,
                deleteOptions = mutation.options,
            )
        }

        Mutation.DeleteDismissed -> {
            // Clears both delete fields along with hiding the dialog, so a later DeletePrepared
            // starts from empty values.
            current.copy(
                showDeleteGameDialog = false,
                gamesToDelete = null,
                deleteOptions = emptyMap(),
            )
        }
    }
}
