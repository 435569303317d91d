package app.community.ui

import mvi.MviIntent

/** What the support tickets list asks of its view model. */
sealed interface CommunityTicketsUiIntent : MviIntent {
    data object Initialize : CommunityTicketsUiIntent

    data class SelectTab(val tab: AttachmentItem) : CommunityTicketsUiIntent

    data object LoadNextPage : CommunityTicketsUiIntent

    data object Retry : CommunityTicketsUiIntent
}
