/*
 * Applies feed events to a profile comments UI state and always returns a new copied or rebuilt
 * state. Load events are scoped by userId plus statusesKey. A non-append LoadStarted starts a
 * fresh state for a key, and later append starts, pages or failures for any other key leave the
 * state unchanged. Like events first flip a comment optimistically and record its id as pending. A
 * confirmation is applied only while that id is still pending, so LikeStarted must come before
 * LikeConfirmed. joinStatuses trims a status list, drops blank and duplicate entries, and joins
 * the rest with pipes.
 */
package app.community.ui

internal fun reduce(
        current: CommunityProfileCommentsUiState,
        mutation: FeedEvent
): CommunityProfileCommentsUiState =
        when (mutation) {
            is FeedEvent.LoadStarted ->
                    if (mutation.append) {
                        // An append start for a different key is ignored, so a late pagination
                        // request cannot mark the current profile as loading. A matching one keeps
                        // the items and clears only the previous pagination error.
                        if (matchesKey(current, mutation.userId, mutation.statusesKey)) {
                            current.copy(isLoadingMore = true, paginationErrorMessage = null)
                        } else {
                            current
                        }
                    } else {
                        // A fresh load builds a new state instead of copying, so earlier items,
                        // errors, offset and pending likes are all replaced by the constructor's
                        // defaults.
                        CommunityProfileCommentsUiState(
                                isLoading = true,
                                userId = mutation.userId,
                                statusesKey = mutation.statusesKey
                        )
                    }
            is FeedEvent.PageLoaded -> {
                // A page for another user or status filter arrives after the key has changed and
                // is dropped.
                if (!matchesKey(current, mutation.userId, mutation.statusesKey)) {
                    current
                } else {
                    // The append flag is passed as keepCurrent, and items are keyed by comment id.
                    val mergedItems =
                            mergeByKey(
                                    current = current.items,
                                    incoming = mutation.items,
                                    keepCurrent = mutation.append,
                                    keyOf = CommunityCommentUiModel::id
                            )
                    // Like metadata counts as available only when this page is complete and,
                    // when appending, the items already shown were complete as well.
                    val mergedMetadataAvailable =
                            mutation.metadataComplete &&
                                    (!mutation.append || current.isLikeMetadataAvailable)
                    // The next offset comes from the request offset and the raw row count, not the
                    // merged list size, e.g. addClamped(20, 10) for a request at 20 that returned
                    // 10 rows. Once metadata is unavailable during appends it stays unavailable
                    // until a non-append page arrives, and the warning is shown whenever it is
                    // unavailable.
                    current.copy(
                            items = mergedItems,
                            isLoading = false,
                            isLoadingMore = false,
                            errorMessage = null,
                            paginationErrorMessage = null,
                            canLoadMore = mutation.canLoadMore,
                            offset =
                                    addClamped(
                                            mutation.requestOffset,
                                            mutation.rawRowCount
                                    ),
                            total = mutation.total,
                            isLikeMetadataAvailable = mergedMetadataAvailable,
                            metadataWarningMessage =
                                    if (mergedMetadataAvailable) null
                                    else "اطلاعات لایک فعلاً در دسترس نیست؛ برای جلوگیری از ثبت تکراری، لایک موقتاً غیرفعال است."
                    )
                }
            }
            is FeedEvent.Failed -> {
                // A failure for a stale key is dropped, like a stale page.
                if (!matchesKey(current, mutation.userId, mutation.statusesKey)) {
                    current
                } else if (mutation.append) {
                    current.copy(
                            isLoadingMore = false,
                            paginationErrorMessage = mutation.message
                    )
                } else {
                    // A first-page failure ends loading and keeps whatever items the state already
                    // holds.
                    current.copy(isLoading = false, errorMessage = mutation.message)
                }
            }
            is FeedEvent.LikeStarted ->
                    current.copy(
                            items =
                                    current.items.map { comment ->
                                        if (comment.id == mutation.commentId) {
                                            // The toggle is relative to the state currently shown,
                                            // so a second tap before confirmation flips it back.
                                            // The count never drops below zero, e.g. unliking at 0
                                            // stays 0.
                                            val nextLiked = !comment.isLikedByViewer
                                            comment.copy(
                                                    isLikedByViewer = nextLiked,
                                                    viewerLikeId =
                                                            if (nextLiked) {
                                                                // The optimistic id stands until LikeConfirmed
                                                                // replaces it with mutation.likeId.
                                                                mutation.optimisticLikeId
                                                            } else {
                                                                null
                                                            },
                                                    likeCount =
                                                            (comment.likeCount +
                                                                    if (nextLiked) 1 else -1)
                                                                    .coerceAtLeast(0)
                                            )
                                        } else {
                                            comment
                                        }
                                    },
                            pendingLikeCommentIds =
                                    current.pendingLikeCommentIds + mutation.commentId
                    )
            is FeedEvent.LikeConfirmed -> {
                // A confirmation without a pending entry, such as a repeat after the id was
                // removed, changes nothing. The id is added in LikeStarted even if no item matched
                // it.
                if (mutation.commentId !in current.pendingLikeCommentIds) {
                    current
                } else {
                    current.copy(
                            items =
                                    current.items.map { comment ->
                                        if (comment.id == mutation.commentId) {
                                            // Server values replace the optimistic ones, and the
                                            // count moves only when they differ from the shown
                                            // state. For example, if a comment is shown as liked
                                            // with 5 likes and the server says it is not liked,
                                            // the count becomes 4. If the server agrees, the count
                                            // stays 5.
                                            comment.copy(
                                                    isLikedByViewer = mutation.liked,
                                                    viewerLikeId = mutation.likeId,
                                                    likeCount =
                                                            when {
                                                                mutation.liked &&
                                                                        !comment
                                                                                .isLikedByViewer ->
                                                                        comment.likeCount + 1
                                                                !mutation.liked &&
                                                                        comment
                                                                                .isLikedByViewer ->
                                                                        (comment.likeCount - 1)
                                                                                .coerceAtLeast(
                                                                                        0
                                                                                )
                                                                else -> comment.likeCount
                                                            }
                                            )
                                        } else {
                                            comment
                                        }
                                    },
                            pendingLikeCommentIds =
                                    current.pendingLikeCommentIds - mutation.commentId
                    )
                }
            }
        }

/**
 * Both keys are nullable and compared with ==, so a null id matches only a null id.
 */
internal fun matchesKey(state: CommunityProfileCommentsUiState, userId: String?, statusesKey: String?): Boolean =
        state.userId == userId && state.statusesKey == statusesKey

/**
 * Entries keep their first-seen order, e.g. [" a ", "b", "", "a"] becomes "a|b", and an empty or
 * all-blank list gives an empty string.
 */
internal fun joinStatuses(statuses: List<String>): String =
        statuses
                .asSequence()
                .map(String::trim)
                .filter(String::isNotBlank)
                .distinct()
                .joinToString("|")
