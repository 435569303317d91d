package app.search

import kotlin.Pair
import mvi.UiState

// ═══════════════════════════════════════════════════════════════
// State
// ═══════════════════════════════════════════════════════════════

data class UnifiedSearchState(
    val query: String = "",
    val filters: UnifiedSearchFilters = UnifiedSearchFilters(),
    val sort: SearchSort = SearchSort.BEST_MATCH,

    val resultMeta: Pair<Int, Int?>? = null,

    val facets: SearchFacetState = SearchFacetState(),

    val filterPreview: FilterPreviewState = FilterPreviewState(),

    val previewFilters: UnifiedSearchFilters? = null,

    /** Locked platform ids, also exposed as [lockedFilters]. */
    val lockedPlatformIds: Set<String> = emptySet(),
) : UiState {
    /** Filters holding only the locked platforms. */
    val lockedFilters: UnifiedSearchFilters
        get() = UnifiedSearchFilters(platformIds = lockedPlatformIds)
    /** True when at least one platform is locked. */
    val hasLockedPlatforms: Boolean get() = lockedPlatformIds.isNotEmpty()
}
