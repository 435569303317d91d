package app.comments

data class CommunityUserPreview(
    val id: String,
    val title: String,
    val userGroup: String,
    val avatarUrl: String?,
    val lastCommentDate: String,
    val lastRomTitle: String,
    val isOwnUser: Boolean,
    val isFollowedByViewer: Boolean,
    val followerCount: Int = 0
) {
    /** The id the preview follows and counts follows by. */
    val previewId: String get() = id

    /** A creator is an author the feed marks verified (a premium tag in userGroup). */
    val isCreator: Boolean get() = hasUserGroup()

    /**
     * True only when CommentUtils.isPremiumTag accepts userGroup. A non-empty group that is not a
     * premium tag still yields false.
     */
    fun hasUserGroup(): Boolean = isPremiumTag(userGroup)
}
