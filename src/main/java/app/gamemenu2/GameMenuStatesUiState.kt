/*
 * UI state for the states menu; it starts with no entries.
 */
package app.gamemenu2

import mvi.UiState

data class GameMenuStatesUiState(
    val entries: List<GameMenuStateEntry> = emptyList(),
) : UiState
