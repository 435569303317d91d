package app.community.ui

import mvi.MviIntent

/** What the profile comments screen asks of its view model. */
sealed interface CommunityIntent : MviIntent {
    /** Loads the user's comments with the given statuses, from the start when [isRefresh]. */
    data class LoadAction(val userId: String, val statuses: List<String>, val isRefresh: Boolean) : CommunityIntent

    data object LoadNextPageAction : CommunityIntent

    data class ToggleLikeAction(val commentId: String) : CommunityIntent
}
