/*
 * Describes what happens to a profile comment feed: a load starts, a page arrives, a load fails,
 * and a like is started and then confirmed. The load events share userId, statusesKey and append,
 * so each one can be matched to a single request.
 */
package app.community.ui

internal sealed interface FeedEvent {
    data class LoadStarted(
        val userId: String,
        val statusesKey: String,
        val append: Boolean,
    ) : FeedEvent

    data class PageLoaded(
        val userId: String,
        val statusesKey: String,
        val items: List<CommunityCommentUiModel>,
        val rawRowCount: Int,
        val requestOffset: Int,
        val canLoadMore: Boolean,
        val total: Int?,
        val append: Boolean,
        val metadataComplete: Boolean,
    ) : FeedEvent

    data class Failed(
        val userId: String,
        val statusesKey: String,
        val message: String,
        val append: Boolean,
    ) : FeedEvent

    /**
     * Carries a provisional like id that is used until LikeConfirmed brings the final result,
     * whose likeId may be null.
     */
    data class LikeStarted(
        val commentId: String,
        val optimisticLikeId: String,
    ) : FeedEvent

    data class LikeConfirmed(
        val commentId: String,
        val liked: Boolean,
        val likeId: String?,
    ) : FeedEvent
}
