package com.mellemex.uturn.app.mobile.feature.roms

import timber.log.Timber

// LoadRomCommentsCoroutine's comment builder and log call, which nothing else in the tree holds.

/** A comment of GetCommunityRomCommentsQuery as the comments feed shows it; the viewer owns it when it is theirs. */
internal fun RomViewModel.createCommentUiModel(
    id: String,
    body: String,
    contentType: String,
    date: String,
    status: String?,
    rejectionReason: String,
    userId: String,
    userTitle: String,
    userGroup: String,
    avatarUrl: String?,
    romTitle: String,
    contentData: Any?,
    likeCount: Int,
    viewerReaction: String?,
    isAuthorFollowed: Boolean,
    replyTo: RomViewModel.RomCommentParentPreview?,
): RomViewModel.RomCommentUiModel = RomViewModel.RomCommentUiModel(
    id, body, contentType, contentData, status.orEmpty(), rejectionReason, date, userId, userTitle, userGroup, avatarUrl, romTitle,
    currentUserId.isNotBlank() && userId == currentUserId, likeCount, viewerReaction, replyTo, isFollowedByViewer = isAuthorFollowed,
)

/** Logs a failed load as a warning. */
internal fun Timber.Forest.p(message: String) = w(message)
