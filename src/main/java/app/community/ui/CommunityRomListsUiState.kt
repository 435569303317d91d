/*
 * Holds two separate page states, one for created lists and one for liked lists, each built by
 * default.
 */
package app.community.ui

import mvi.UiState

data class CommunityRomListsUiState(
    val created: CommunityRomListsPageState = CommunityRomListsPageState(),
    val liked: CommunityRomListsPageState = CommunityRomListsPageState(),
) : UiState
