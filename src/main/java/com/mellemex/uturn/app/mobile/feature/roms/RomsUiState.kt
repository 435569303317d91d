/*
 * Holds the roms screen's immutable state: the platform filter, local-game flags, the aggregation
 * phase, and nested detail, community-list, comment, media and user-preview states. Every field
 * has a default, so RomsUiState() is a complete initial state and updates go through copy.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaState
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentsState
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomListsState
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.UserPreviewFollowState
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.UserPreviewLikedRomsState

import troubleshooting.FilesystemObserver
import app.troubleshooting.RomsDetailUiState

import mvi.UiState

data class RomsUiState(
    val platformFilterKey: String = "",
    val platformFilterCount: Int = 0,
    val romExists: Boolean = false,
    val hasResolvedLocalGame: Boolean = false,
    val aggregatedPhase: FilesystemObserver = FilesystemObserver.IDLE,
    val detail: RomsDetailUiState = RomsDetailUiState(),
    val communityRomLists: RomListsState = RomListsState(),
    val comments: RomCommentsState = RomCommentsState(),
    val commentMedia: RomCommentMediaState = RomCommentMediaState(),
    val previewFollow: UserPreviewFollowState = UserPreviewFollowState(),
    val previewLikedRoms: UserPreviewLikedRomsState = UserPreviewLikedRomsState(),
) : UiState
