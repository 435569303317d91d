/*
 * Turns navigation arguments into the initial search state: a non-blank platformId becomes both
 * the selected and the locked platform, and a genre key is kept only when GameGenre.parse returns
 * a value.
 */
package app.search

import androidx.lifecycle.SavedStateHandle
import app.launch.GameGenre

object SearchArgsParser {
    fun parseSearchArgs(savedStateHandle: SavedStateHandle): UnifiedSearchState {
        val platformId = savedStateHandle.get<String>("platformId")
        val platformIds = platformId?.takeIf { it.isNotBlank() }?.let { setOf(it) } ?: emptySet()
        val genreKey = savedStateHandle.get<String>("genre")
        val genres = genreKey?.let { GameGenre.parse(it) }?.let { setOf(it) } ?: emptySet()
        return UnifiedSearchState(
            filters = UnifiedSearchFilters(
                platformIds = platformIds,
                genres = genres,
            ),
            lockedPlatformIds = platformIds,
        )
    }
}
