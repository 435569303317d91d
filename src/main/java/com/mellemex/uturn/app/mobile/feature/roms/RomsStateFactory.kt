package com.mellemex.uturn.app.mobile.feature.roms

import troubleshooting.FilesystemObserver
import app.troubleshooting.RomsDetailUiState

internal object RomsStateFactory {
    fun create(
        platformIds: List<String?>,
        romExists: Boolean,
        hasResolvedLocalGame: Boolean,
        aggregatedPhase: FilesystemObserver,
        detail: RomsDetailUiState,
        communityRomLists: RomViewModel.RomListsState,
        comments: RomViewModel.RomCommentsState,
        commentMedia: RomViewModel.RomCommentMediaState,
        previewFollow: RomViewModel.UserPreviewFollowState,
        previewLikedRoms: RomViewModel.UserPreviewLikedRomsState,
    ): RomsUiState {
        // Drops nulls and blanks, dedupes and sorts, so input order and repeats never change the
        // result. Example: ["b", null, "a", "b", " "] gives platformFilterKey "a,b" and platformFilterCount 2. An
        // empty list gives "" and 0.
        val normalizedPlatformIds = platformIds.filterNotNull().filter { it.isNotBlank() }.distinct().sorted()
        return RomsUiState(
            platformFilterKey = normalizedPlatformIds.joinToString(","),
            platformFilterCount = normalizedPlatformIds.size,
            romExists = romExists,
            hasResolvedLocalGame = hasResolvedLocalGame,
            aggregatedPhase = aggregatedPhase,
            detail = detail,
            communityRomLists = communityRomLists,
            comments = comments,
            commentMedia = commentMedia,
            previewFollow = previewFollow,
            previewLikedRoms = previewLikedRoms,
        )
    }
}
