/*
 * Computes the next ticket detail state from the current state and one event. Each branch returns
 * either the same state or a copy, so callers apply events in arrival order and keep only the
 * latest result. Loading, pagination, composer text, attachment uploads and reply sending each
 * have their own fields in that single state.
 */
package app.community.ui

internal object StateReducer {
    fun reduce(current: TicketDetailUiState, mutation: CommunityEvent): TicketDetailUiState = when (mutation) {
        is CommunityEvent.SessionChanged ->
            if (current.sessionUserId == mutation.userId) {
                current
            } else {
                // A different user resets everything except the ticket id, so one user's draft,
                // attachments and comments never carry over to another user.
                TicketDetailUiState(ticketId = current.ticketId, sessionUserId = mutation.userId)
            }

        is CommunityEvent.LoadStarted ->
            if (mutation.append) {
                // Appending keeps the shown ticket and only marks the next page as loading.
                current.copy(isLoadingMore = true, paginationErrorMessage = null)
            } else {
                // A full load clears both error messages and any page-loading flag.
                current.copy(isLoading = true, isLoadingMore = false, loadErrorMessage = null, paginationErrorMessage = null)
            }

        is CommunityEvent.Loaded -> {
            val incoming = mutation.ticket
            // Only appends pass keepCurrent true to mergeByKey. Paging follows the response's raw
            // comment count, not the merged list: exactly 20 means another page may exist, while 7
            // sets canLoadMore false.
            current.copy(
                ticket = incoming.copy(
                    comments = mergeByKey(
                        current = current.ticket?.comments.orEmpty(),
                        incoming = incoming.comments,
                        keepCurrent = mutation.append,
                        keyOf = TicketCommentUiModel::id,
                    ),
                ),
                isLoading = false,
                isLoadingMore = false,
                hasLoaded = true,
                canLoadMore = mutation.rawCommentCount == 20,
                commentsOffset = addClamped(mutation.requestOffset, mutation.rawCommentCount),
                loadErrorMessage = null,
                paginationErrorMessage = null,
            )
        }

        is CommunityEvent.LoadFailed ->
            if (mutation.append && current.ticket != null) {
                // A failed page load keeps the ticket and shows a pagination error. A failed first
                // load, or an append before any ticket exists, becomes a full load error.
                current.copy(isLoadingMore = false, paginationErrorMessage = mutation.message)
            } else {
                current.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    hasLoaded = true,
                    loadErrorMessage = mutation.message,
                )
            }

        is CommunityEvent.BodyChanged -> current.copy(body = mutation.value, composerErrorMessage = null)
        CommunityEvent.AttachmentPreparationStarted -> current.copy(isPreparingAttachments = true, composerErrorMessage = null)
        is CommunityEvent.AttachmentAdded ->
            if (current.attachments.size >= 3) {
                // At most 3 attachments are kept, and a fourth add is ignored without an error
                // message.
                current
            } else {
                current.copy(attachments = current.attachments + mutation.attachment, composerErrorMessage = null)
            }
        is CommunityEvent.AttachmentPreparationFailed -> current.copy(composerErrorMessage = mutation.message)
        CommunityEvent.AttachmentPreparationFinished -> current.copy(isPreparingAttachments = false)
        is CommunityEvent.AttachmentRemoved -> {
            val target = current.attachments.firstOrNull { it.localId == mutation.localId }
            // An uploading attachment cannot be removed. For an unknown id the target is null, so
            // the filter runs, removes nothing and still clears the error.
            if (target?.status == UploadState.Uploading) {
                current
            } else {
                current.copy(
                    attachments = current.attachments.filterNot { it.localId == mutation.localId },
                    composerErrorMessage = null,
                )
            }
        }
        is CommunityEvent.AttachmentUploadStarted ->
            current.updateItemById(mutation.localId) { it.copy(status = UploadState.Uploading, fileId = null, error = null) }
                .copy(composerErrorMessage = null)
        is CommunityEvent.AttachmentUploadSucceeded ->
            current.updateItemById(mutation.localId) {
                it.copy(status = UploadState.Uploaded, fileId = mutation.fileId, error = null)
            }.copy(composerErrorMessage = null)
        is CommunityEvent.AttachmentUploadFailed ->
            current.updateItemById(mutation.localId) {
                // A failed upload drops any file id and also shows its message in the composer.
                it.copy(status = UploadState.Failed, fileId = null, error = mutation.message)
            }.copy(composerErrorMessage = mutation.message)
        CommunityEvent.ReplyStarted -> current.copy(isSending = true, composerErrorMessage = null)
        // Success clears the body and attachments, leaving the composer empty for the next reply.
        CommunityEvent.ReplySucceeded -> current.copy(body = "", attachments = emptyList(), isSending = false, composerErrorMessage = null)
        is CommunityEvent.ReplyFailed -> current.copy(isSending = false, composerErrorMessage = mutation.message)
    }

    private fun TicketDetailUiState.updateItemById(
        id: String,
        transform: (TicketAttachmentDraft) -> TicketAttachmentDraft,
    ): TicketDetailUiState {
        // An unknown id returns the same instance, so events for removed attachments change
        // nothing. The caller's following copy still sets composerErrorMessage.
        if (attachments.none { it.localId == id }) return this
        return copy(attachments = attachments.map { item -> if (item.localId == id) transform(item) else item })
    }
}
