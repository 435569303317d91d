/*
 * Holds one community comment as the UI shows it; postId and contentFormat are computed aliases of
 * romId and contentType, so they always match those fields.
 */
package app.community.ui

data class CommunityCommentUiModel(
    val id: String,
    val romId: String,
    val romTitle: String,
    val body: String,
    val contentType: String = "text",
    val contentData: Any? = null,
    val status: String,
    val date: String,
    val likeCount: Int,
    val userGroup: String = "public",
    val viewerLikeId: String? = null,
    val isLikedByViewer: Boolean = false,
) {
    /** The ROM the comment was posted on. */
    val postId: String get() = romId
    val contentFormat: String get() = contentType
}
