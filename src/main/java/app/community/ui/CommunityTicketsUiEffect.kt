package app.community.ui

/** One-off events of the support tickets list. */
sealed interface CommunityTicketsUiEffect {
    data class ShowMessage(val message: String) : CommunityTicketsUiEffect
}
