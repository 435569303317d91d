/*
 * Holds the immutable state of a ticket detail screen: the ticket, the reply draft and its
 * attachments, comment paging, and separate error messages for loading, pagination and the
 * composer. Derived flags combine these fields to decide whether a reply can be sent.
 */
package app.community.ui

import mvi.UiState

data class TicketDetailUiState(
    val ticketId: String = "",
    val sessionUserId: String? = null,
    val ticket: CommunityTicketDetailUiModel? = null,
    val body: String = "",
    val attachments: List<TicketAttachmentDraft> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasLoaded: Boolean = false,
    val canLoadMore: Boolean = true,
    val commentsOffset: Int = 0,
    val isPreparingAttachments: Boolean = false,
    val isSending: Boolean = false,
    val loadErrorMessage: String? = null,
    val paginationErrorMessage: String? = null,
    val composerErrorMessage: String? = null
) : UiState {
    /**
     * isLoadingMore is not included, so paging in more comments does not block the composer.
     */
    val isBusy: Boolean
        get() = isLoading || isPreparingAttachments || hasUploadingAttachments || isSending

    /**
     * A null ticket gives false, as does any busy state.
     */
    val canReply: Boolean
        get() = ticket?.isStatusOpen() == true && !isBusy

    val hasUploadingAttachments: Boolean
        get() = attachments.any { it.status == UploadState.Uploading }
}
