/*
 * Holds a profile's user, stats, lists, liked items, comments and follow lists with viewer flags;
 * likedRomsCount is stored apart from likedRoms, and nothing ties it to likedRoms.size.
 */
package app.community.ui

data class CommunityProfileUiModel(
    val user: CommunityUserUiModel,
    val stats: List<CommunityStatUiModel>,
    val lists: List<CommunityRomListUiModel>,
    val likedRoms: List<CommunityRomUiModel>,
    val likedRomsCount: Int,
    val comments: List<CommunityCommentUiModel>,
    val followers: List<CommunityCompactUserUiModel>,
    val following: List<CommunityCompactUserUiModel>,
    val isOwnProfile: Boolean,
    val isFollowing: Boolean,
    val viewerFollowId: String?,
)
