/*
 * Cheats screen state: cheat list, favorite codes, filter, and loading and remote lookup flags.
 */
package app.gamemenu

import app.cheat.CheatEntry

data class RetroCheatsContentState(
    val cheats: List<CheatEntry>,
    val favoriteCodes: Set<String>,
    val filter: CheatFilter,
    val isLoading: Boolean,
    val remoteChecked: Boolean,
    val remoteFound: Boolean
)
