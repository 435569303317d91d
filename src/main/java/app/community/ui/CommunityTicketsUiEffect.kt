package app.community.ui

import mvi.MviEffect

/** One-off events of the support tickets list. */
sealed interface CommunityTicketsUiEffect : MviEffect {
    data class ShowMessage(val message: String) : CommunityTicketsUiEffect
}
