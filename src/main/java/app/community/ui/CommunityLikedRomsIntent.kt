package app.community.ui

/** What the liked ROMs screen asks of its view model. */
sealed interface CommunityLikedRomsIntent {
    data object RefreshIntent : CommunityLikedRomsIntent

    data object RetryIntent : CommunityLikedRomsIntent

    data object LoadMoreIntent : CommunityLikedRomsIntent
}
