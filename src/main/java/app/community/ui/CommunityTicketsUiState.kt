/*
 * Holds ticket-list screen state: selected tab, paged items, loading and error flags, and quota
 * info.
 */
package app.community.ui

import mvi.UiState

/**
 * Defaults begin on the Open tab at offset 0, total null, canLoadMore true, with statusesKey built
 * from Open's statuses.
 */
data class CommunityTicketsUiState(
    val selectedTab: AttachmentItem = AttachmentItem.Open,
    val items: List<CommunityTicketUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
    val paginationErrorMessage: String? = null,
    val canLoadMore: Boolean = true,
    val offset: Int = 0,
    val total: Int? = null,
    val statusesKey: String = joinTrimmedNonBlank(AttachmentItem.Open.statuses),
    val requestId: Long = 0,
    val openTicketCount: Int = 0,
    val isQuotaLoading: Boolean = false,
    val quotaErrorMessage: String? = null,
) : UiState
