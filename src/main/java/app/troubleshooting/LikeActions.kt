/*
 * Both extensions return a copy of a like record with the pending action, server id and sync time
 * chosen from its current isLiked, which stays unchanged.
 */
package app.troubleshooting

import app.model.CommunityRomLike

internal fun CommunityRomLike.like(now: Long): CommunityRomLike = copy(
    serverLikeId = null,
    dirtyAction = if (isLiked) "like" else "none",
    updatedAt = now,
    lastSyncedAt = if (isLiked) lastSyncedAt else now
)

internal fun CommunityRomLike.unlike(likeId: String, now: Long): CommunityRomLike {
    // A blank id throws IllegalArgumentException and no copy is made.
    require(likeId.isNotBlank())
    return copy(
        serverLikeId = likeId,
        dirtyAction = if (isLiked) "none" else "unlike",
        updatedAt = now,
        lastSyncedAt = if (isLiked) now else lastSyncedAt
    )
}
