/*
 * Holds paged list items and load flags, with separate first-load and pagination errors; defaults
 * start empty with canLoadMore true and offset 0.
 */
package app.community.ui

data class CommunityRomListsPageState(
    val items: List<CommunityRomListUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasLoaded: Boolean = false,
    val errorMessage: String? = null,
    val paginationErrorMessage: String? = null,
    val canLoadMore: Boolean = true,
    val offset: Int = 0,
    val total: Int? = null,
    val userId: String = "",
)
