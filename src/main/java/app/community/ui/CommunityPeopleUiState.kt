/*
 * Holds the immutable state of a paged people list for one user and tab. It keeps first-load and
 * load-more flags and errors apart.
 */
package app.community.ui

import mvi.UiState

data class CommunityPeopleUiState(
    val items: List<CommunityCompactUserUiModel> = emptyList(),
    val userId: String = "",
    val tab: PeopleTab = PeopleTab.Followers,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasLoaded: Boolean = false,
    val errorMessage: String? = null,
    val paginationErrorMessage: String? = null,
    val canLoadMore: Boolean = true,
    val offset: Int = 0
) : UiState
