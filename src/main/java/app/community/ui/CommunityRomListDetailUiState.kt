/*
 * Holds the immutable state of a ROM list detail screen: list metadata, the viewer's like and
 * ownership, the rows, and paging.
 */
package app.community.ui

import mvi.UiState

data class CommunityRomListDetailUiState(
    val listId: String = "",
    val name: String = "",
    val description: String = "",
    val ownerId: String = "",
    val ownerTitle: String = "",
    val romCount: Int = 0,
    val likeCount: Int = 0,
    val viewerLikeId: String? = null,
    val viewerId: String = "",
    val items: List<CommunityRomListGameUiModel> = emptyList(),
    val isOwnList: Boolean = false,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val errorMessage: String? = null,
    val canLoadMore: Boolean = true,
    val offset: Int = 0
) : UiState {
    /**
     * A blank like id counts as no like, the same as null.
     */
    val hasViewerLikeId: Boolean get() = !viewerLikeId.isNullOrBlank()
}
