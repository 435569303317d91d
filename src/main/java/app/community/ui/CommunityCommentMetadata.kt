/*
 * Groups like counts, viewer like ids, followed user ids and a completeness flag, defaulting to
 * empty and complete.
 */
package app.community.ui

data class CommunityCommentMetadata(
    val likeCounts: Map<String, Int> = emptyMap(),
    val viewerLikeIds: Map<String, String> = emptyMap(),
    val followedUserIds: Set<String> = emptySet(),
    val isComplete: Boolean = true,
)
