/*
 * Loads like counts, the viewer's own likes and the viewer's follows for a set of comments in one
 * GraphQL query, and folds the answer into a CommunityCommentMetadata. The query runs only after
 * blank ids are removed. A transport failure, response errors or missing data all yield a result
 * marked isComplete = false. Cancellation is passed on unchanged. extractCommentId turns each
 * like-count group key into a comment id.
 */
package app.community.ui

import app.launch.awaitResponse
import app.query2.GetCommunityCommentMetadataQuery
import com.apollographql.apollo.ApolloClient
import kotlin.coroutines.cancellation.CancellationException
import com.apollographql.apollo.exception.ApolloException

internal suspend fun fetchFilteredComments(
    apolloClient: ApolloClient,
    romIds: Collection<String>,
    archiveItemIds: Collection<String>,
    authToken: String,
    includeViewerLikes: Boolean,
): CommunityCommentMetadata {
    // Blank ids are dropped first; if none remain, no request is sent and the default metadata is
    // returned.
    val cleanGroups = romIds.filter { it.isNotBlank() }
    if (cleanGroups.isEmpty()) {
        return CommunityCommentMetadata()
    }

    // With no author ids left, follows are not requested even when includeViewerLikes is true.
    val cleanRoles = archiveItemIds.filter { it.isNotBlank() }
    val response = try {
        (apolloClient.query(
                GetCommunityCommentMetadataQuery(
                    commentIds = cleanGroups,
                    authorIds = cleanRoles,
                    viewerId = authToken,
                    includeViewerLikes = includeViewerLikes,
                    includeViewerFollows = includeViewerLikes && cleanRoles.isNotEmpty(),
                ),
            )).awaitResponse()
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being turned into an
        // incomplete result.
        throw e
    } catch (e: ApolloException) {
        return CommunityCommentMetadata(isComplete = false)
    }

    val data = response.data
    // GraphQL errors count as failure even when some data arrived, so partial data is never
    // returned.
    if (response.hasErrors() || data == null) return CommunityCommentMetadata(isComplete = false)

    val likeCounts = data.likeCounts.filterNotNull().mapNotNull { group ->
        val commentId = extractCommentId(group.group) ?: return@mapNotNull null
        // Groups with no readable comment id or count are skipped, and negative counts are
        // clamped, e.g. -3 becomes 0; if two groups share a comment id, toMap keeps the later one.
        val count = group.count?.id ?: return@mapNotNull null
        commentId to count.coerceAtLeast(0)
    }.toMap()

    // The first like found for a comment is kept.
    val likesByComment = buildMap {
        for (like in data.viewerLikes.orEmpty().filterNotNull()) {
            val commentId = like.comment?.id ?: continue
            putIfAbsent(commentId, like.id)
        }
    }

    // Null entries and follows without a user id are skipped; the set removes repeated ids.
    val followedUserIds = data.viewerFollows.orEmpty().mapNotNull { it?.user?.id }.toSet()

    return CommunityCommentMetadata(
        likeCounts = likeCounts,
        viewerLikeIds = likesByComment,
        followedUserIds = followedUserIds,
    )
}

// Reads the comment id from a grouped key: "comment" holds either the id itself or a map with an "id" entry.
fun extractCommentId(comment: Any?): String? {
    val value = comment as? Map<*, *> ?: return null
    val raw = value["comment"] ?: return null
    return when (raw) {
        is String -> raw.takeIf(String::isNotBlank)
        is Map<*, *> -> raw["id"]?.toString()?.takeIf(String::isNotBlank)
        else -> raw.toString().takeIf(String::isNotBlank)
    }
}
