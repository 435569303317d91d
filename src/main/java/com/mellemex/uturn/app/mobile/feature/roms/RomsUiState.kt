package com.mellemex.uturn.app.mobile.feature.roms

import com.mellemex.uturn.app.mobile.feature.roms.RomsSubStates.RomCommentMediaState
import com.mellemex.uturn.app.mobile.feature.roms.RomsSubStates.RomCommentsState
import com.mellemex.uturn.app.mobile.feature.roms.RomsSubStates.RomListsState
import com.mellemex.uturn.app.mobile.feature.roms.RomsSubStates.UserPreviewFollowState
import com.mellemex.uturn.app.mobile.feature.roms.RomsSubStates.UserPreviewLikedRomsState

import troubleshooting.FilesystemObserver
import app.troubleshooting.RomsDetailUiState

import mvi.UiState

/**
 * Every field has a default, so RomsUiState() is a complete starting state: idle phase, no ROM
 * found, and empty sub-states. Change state through copy() so unchanged fields keep their values.
 */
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
