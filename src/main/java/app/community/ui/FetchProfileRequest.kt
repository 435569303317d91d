/*
 * Runs the profile overview query for one user, passing that same id as the viewer id, and
 * suspends until the response arrives.
 */
package app.community.ui

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Optional
import app.launch.awaitResponse

internal suspend fun CommunityProfileViewModel.fetchProfile(userId: String): ApolloResponse<GetCommunityProfileOverviewQuery.Data> {
    val response = apolloClient.query(
        GetCommunityProfileOverviewQuery(
            userId = userId,
            viewerId = Optional.presentIfNotNull(userId),
        ),
    )
    return response.awaitResponse()
}
