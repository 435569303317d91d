package app.comments

data class CommunityUserPreview(
    val id: String,
    val title: String,
    val userGroup: String,
    val avatarUrl: String?,
    val lastCommentDate: String,
    val lastRomTitle: String,
    val isOwnUser: Boolean,
    val isFollowedByViewer: Boolean
) {
    /**
     * True only when CommentUtils.isPremiumTag accepts userGroup. A non-empty group that is not a
     * premium tag still yields false.
     */
    fun hasUserGroup(): Boolean = isPremiumTag(userGroup)
}
