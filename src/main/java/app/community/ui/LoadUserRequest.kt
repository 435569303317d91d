/*
 * Runs the profile overview query for a given user as seen by a given viewer, putting in
 * DEFAULT_VIEWER_ID when no viewer id is known, and suspends until the response arrives.
 */
package app.community.ui

import com.apollographql.apollo.api.present
import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Optional
import app.launch.awaitResponse

internal suspend fun CommunityProfileViewModel.loadUser(userId: String, viewerId: String?): ApolloResponse<GetCommunityProfileOverviewQuery.Data> {
    val response = apolloClient.query(
        GetCommunityProfileOverviewQuery(
            userId = userId,
            viewerId = Optional.present(viewerId ?: DEFAULT_VIEWER_ID),
        ),
    )
    return response.awaitResponse()
}
