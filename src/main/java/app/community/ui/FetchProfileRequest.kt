package app.community.ui

import app.query2.GetCommunityProfileOverviewQuery
import graphql.ApolloResult
import com.apollographql.apollo.api.Optional
import network.awaitResult

/**
 * Uses the profile's own id as viewer; userId is non-null, so viewerId is always present.
 */
internal suspend fun CommunityProfileViewModel.fetchProfile(userId: String): ApolloResult<GetCommunityProfileOverviewQuery.Data> {
    val response = apolloClient.query(
        GetCommunityProfileOverviewQuery(
            userId = userId,
            viewerId = Optional.presentIfNotNull(userId),
        ),
    )
    return response.awaitResult<GetCommunityProfileOverviewQuery.Data>()
}
