package app.community.ui

import mvi.MviIntent

/** What the liked ROMs screen asks of its view model. */
sealed interface CommunityLikedRomsIntent : MviIntent {
    data object RefreshIntent : CommunityLikedRomsIntent

    data object RetryIntent : CommunityLikedRomsIntent

    data object LoadMoreIntent : CommunityLikedRomsIntent
}
