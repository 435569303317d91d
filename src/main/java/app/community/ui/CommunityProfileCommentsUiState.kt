/*
 * Immutable screen state for a user's paged comment list, tracking first-load and next-page
 * loading and errors separately, plus likes still pending.
 */
package app.community.ui

import mvi.UiState

data class CommunityProfileCommentsUiState(
    val items: List<CommunityCommentUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
    val paginationErrorMessage: String? = null,
    val canLoadMore: Boolean = true,
    val offset: Int = 0,
    val total: Int? = null,
    val userId: String = "",
    val statusesKey: String = "",
    val pendingLikeCommentIds: Set<String> = emptySet(),
    val isLikeMetadataAvailable: Boolean = true,
    val metadataWarningMessage: String? = null,
) : UiState {
    /** Where the next page starts. */
    val nextPage: Int get() = offset
    /**
     * Another name for pendingLikeCommentIds; both always return the same set.
     */
    val likeInProgressIds: Set<String> get() = pendingLikeCommentIds
    /**
     * Liking is enabled exactly when like metadata is available.
     */
    val isLikeEnabled: Boolean get() = isLikeMetadataAvailable
}
