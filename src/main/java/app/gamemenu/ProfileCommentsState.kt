package app.gamemenu

import mvi.MviIntent

/** What the PS2 in-game menu asks of its view model. */
sealed interface ProfileCommentsState : MviIntent {
    data class SetActiveIndex(val index: Int) : ProfileCommentsState
    data class NavigateToRoute(val route: PS2GameMenuRoute) : ProfileCommentsState
    data object RequestResetSettings : ProfileCommentsState
    data object DismissResetSettings : ProfileCommentsState
}
