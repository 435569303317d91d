package app.troubleshooting

import app.model.CommunityRomLike

/** The outcome of a like sync: done, or something is left for a later retry. */
enum class SyncResult { COMPLETE, RETRY_NEEDED }

/** What the server holds for one user's like of one ROM; Unknown when the answer was unreadable. */
sealed class RemoteLikeState {
    data class Liked(val likeId: String) : RemoteLikeState()
    data object NotLiked : RemoteLikeState()
    data object Unknown : RemoteLikeState()
}

/**
 * The row after the server was seen to hold a like. A pending unlike stays pending (it now knows
 * the like id to delete); otherwise the row is liked and in sync.
 */
internal fun CommunityRomLike.withRemoteLike(likeId: String, now: Long): CommunityRomLike =
    if (dirtyAction == "unlike") copy(serverLikeId = likeId)
    else copy(isLiked = true, serverLikeId = likeId, dirtyAction = "none", lastSyncedAt = now)

/**
 * The row after the server was seen to hold no like. A pending like stays pending (it will be
 * created); otherwise the row is not liked and in sync.
 */
internal fun CommunityRomLike.withRemoteUnlike(now: Long): CommunityRomLike =
    if (dirtyAction == "like") copy(serverLikeId = null)
    else copy(isLiked = false, serverLikeId = null, dirtyAction = "none", lastSyncedAt = now)
