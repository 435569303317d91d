package app.community.ui

/**
 * likedRomsCount is held apart from likedRoms, so it need not equal likedRoms.size. viewerFollowId
 * may be null.
 */
data class CommunityProfileUiModel(
    val user: CommunityUserUiModel,
    val stats: List<CommunityStatUiModel>,
    val lists: List<CommunityRomListUiModel>,
    val likedRoms: List<CommunityLikedRomUiModel>,
    val likedRomsCount: Int,
    val comments: List<CommunityProfileCommentUiModel>,
    val followers: List<FollowUserUiModel>,
    val following: List<FollowUserUiModel>,
    val isOwnProfile: Boolean,
    val isFollowing: Boolean,
    val viewerFollowId: String?,
)
