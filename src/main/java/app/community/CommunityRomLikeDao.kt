package app.community

import app.model.CommunityRomLike
import app.model.CommunitySyncQueueItem
import kotlinx.coroutines.flow.Flow

/**
 * Likes of community ROMs (community_rom_likes) and the queue of like changes still to send
 * (community_sync_queue); RomLikeDaoImpl holds the SQL.
 */
interface CommunityRomLikeDao {

    suspend fun upsertLike(like: CommunityRomLike)

    suspend fun insertQueueItem(item: CommunitySyncQueueItem): Long

    suspend fun clearLikes(userId: String, romIds: List<String>, ts: Long)

    suspend fun getLike(userId: String, romId: String): CommunityRomLike?

    fun observeLike(userId: String, romId: String): Flow<CommunityRomLike?>

    suspend fun getDirtyLikes(userId: String): List<CommunityRomLike>

    fun observeUnlikedRomIds(userId: String): Flow<List<String>>

    suspend fun getSyncedLikedRomIds(userId: String): List<String>

    suspend fun getQueueItemForRom(userId: String, romId: String): CommunitySyncQueueItem?

    /** The like and its queue item are written together (RomLikeDaoImpl runs this in one transaction). */
    suspend fun upsertLikeAndEnqueue(like: CommunityRomLike, item: CommunitySyncQueueItem) {
        upsertLike(like)
        insertQueueItem(item)
    }

    suspend fun countRetryableQueueItems(userId: String, maxAttempts: Int): Int

    suspend fun getRetryableQueueItems(
        userId: String,
        retryBeforeMs: Long,
        maxAttempts: Int,
        limit: Int
    ): List<CommunitySyncQueueItem>

    suspend fun updateQueueItemStatus(itemId: Long, status: String, ts: Long): Int

    suspend fun markQueueItemFailed(itemId: Long, maxAttempts: Int, ts: Long): Int

    suspend fun deleteFinishedQueueItems(beforeTs: Long): Int
}
