/*
 * Holds the liked-ROMs screen state: loaded items, paging via offset, canLoadMore and an optional
 * total, loading and error flags, and locally unliked ROM ids.
 */
package app.community.ui

import mvi.UiState

data class CommunityLikedRomsUiState(
    val items: List<CommunityRomUiModel> = emptyList(),
    val locallyUnlikedRomIds: Set<String> = emptySet(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val canLoadMore: Boolean = true,
    val offset: Int = 0,
    val total: Int? = null,
    val userId: String = "",
) : UiState
