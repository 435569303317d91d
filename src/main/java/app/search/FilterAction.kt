/*
 * Defines the intents a search screen dispatches to change its query, filters, preview filters or
 * sort; SetPreviewFilters accepts null, which PreviewResetDisposable sends to clear the preview.
 */
package app.search

import mvi.MviIntent
import app.launch.GameGenre

sealed interface FilterAction : MviIntent {
    data class SetQuery(val value: String) : FilterAction
    data class SetFilters(val value: UnifiedSearchFilters) : FilterAction
    data class SetPreviewFilters(val value: UnifiedSearchFilters?) : FilterAction
    data class RemoveGenre(val genre: GameGenre) : FilterAction
    data object ClearPlatforms : FilterAction
    data object ClearFilters : FilterAction
    data object ToggleMultiplayer : FilterAction
    data class SetSort(val value: SearchSort) : FilterAction
}
