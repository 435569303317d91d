/*
 * Keeps a user's ROM likes in a local database in step with a server. setLiked writes the local
 * row with a pending "like" or "unlike" action and queues an operation. syncLike and
 * replayPendingLikes later push that action over REST, read the outcome back through a GraphQL
 * query when it is unclear, and write the result into the row and its queue item. Two arrays of 64
 * mutexes, picked by the same hash of user and ROM id, are used. The sync lock is held for a whole
 * sync, and the like lock only briefly around each database step, so no like lock is held during
 * network calls.
 */
package app.troubleshooting

import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.LikeRomRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.LikeRomTargetRequest
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import app.model.CommunityRomLike as RomLikeEntity
import app.model.CommunitySyncQueueItem as RomLikeOperation
import graphql.RomLikeStateQuery
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.launch.Util
import app.launch.awaitResponse
import app.session2.SessionManager
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

/**
 * The lock arrays are instance fields, so mutual exclusion holds only among callers that share one
 * instance.
 */
@Singleton
class RomLikeSyncer @Inject constructor(
    private val apolloClient: ApolloClient,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val retrogradeDb: RetrogradeDatabase,
) {
    // Striped locks: one guards local like rows, the other serialises remote sync per ROM.
    private val likeLocks = Array(64) { Mutex() }
    /**
     * Both arrays use lockIndex, so a given user/ROM pair always maps to the same stripe in each.
     * Different pairs may share a stripe, which only makes them wait on each other. The code takes
     * a sync lock before a like lock and never the reverse.
     */
    private val syncLocks = Array(64) { Mutex() }

    /**
     * With no stored row, a new liked row is created with the remote id and both timestamps set to
     * syncedAt. A stored row whose pending action is "like" or "none" is overwritten as liked and
     * clean.
     */
    suspend fun applyRemoteLike(userId: String, romId: String, remoteLikeId: String, syncedAt: Long) {
        likeLock(userId, romId).withLock {
            val dao = retrogradeDb.getPrimaryDao()
            val existing = dao.getLike(userId, romId)
            // A pending local unlike wins over the remote like.
            if (existing?.dirtyAction != "unlike") {
                val updated = existing?.copy(
                    isLiked = true,
                    serverLikeId = remoteLikeId,
                    dirtyAction = "none",
                    updatedAt = syncedAt,
                    lastSyncedAt = syncedAt,
                ) ?: RomLikeEntity(userId, romId, true, remoteLikeId, "none", syncedAt, syncedAt)
                dao.upsertLike(updated)
            }
        }
    }

    /**
     * Returns Liked only when the call succeeded with a non-blank id. Any other answer or
     * exception falls back to querying the server, because the like may exist even when the reply
     * is unusable.
     */
    private suspend fun createRemoteLike(userId: String, romId: String, token: String): RemoteLikeState {
        return try {
            val response = apiService.likeRom(
                xApiKey = Util.decodeC(),
                authorization = token,
                likeRequest = LikeRomRequest(LikeRomTargetRequest(romId)),
            )
            // A blank id is treated the same as a missing one.
            val likeId = response.body()?.data?.id?.takeUnless { it.isBlank() }
            if (response.isSuccessful && likeId != null) {
                RemoteLikeState.Liked(likeId)
            } else {
                fetchRemoteLikeState(userId, romId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "ROM like creation result was uncertain; verifying remote state")
            fetchRemoteLikeState(userId, romId)
        }
    }

    /**
     * On success or 404 the result is NotLiked without a query. Other error codes and exceptions
     * fall back to fetchRemoteLikeState.
     */
    private suspend fun deleteRemoteLike(userId: String, romId: String, likeId: String, token: String): RemoteLikeState {
        return try {
            val response = apiService.unlikeRom(likeId, xApiKey = Util.decodeC(), authorization = token)
            // A missing like on the server already means "not liked".
            if (response.isSuccessful || response.code() == 404) {
                RemoteLikeState.NotLiked
            } else {
                fetchRemoteLikeState(userId, romId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "ROM unlike result was uncertain; verifying remote state")
            fetchRemoteLikeState(userId, romId)
        }
    }

    private suspend fun enqueuePendingOperation(like: RomLikeEntity) {
        likeLock(like.userId, like.romId).withLock {
            val dao = retrogradeDb.getPrimaryDao()
            val stored = dao.getLike(like.userId, like.romId)
            // A missing row or one with no pending action needs no queue item.
            if (stored == null || stored.dirtyAction == "none") return@withLock
            val pending = dao.getQueueItemForRom(stored.userId, stored.romId)
            // Inserts only when the queued action differs from the row. For example, a queued
            // "like" with the row now dirty as "unlike" gets a new "unlike" item.
            if (pending == null || pending.action != stored.dirtyAction) {
                dao.insertQueueItem(createOperation(stored, System.currentTimeMillis()))
            }
        }
    }

    /**
     * Any GraphQL error, null data or exception gives Unknown rather than NotLiked, so callers
     * never read a failed check as "not liked".
     */
    private suspend fun fetchRemoteLikeState(userId: String, romId: String): RemoteLikeState {
        return try {
            val response = apolloClient.query(RomLikeStateQuery(userId, romId)).awaitResponse()
            val data = response.data
            if (!response.hasErrors() && data != null) {
                // Only the first returned like is considered.
                val likeId = data.likes.firstOrNull()?.id?.takeUnless { it.isBlank() }
                if (likeId != null) RemoteLikeState.Liked(likeId) else RemoteLikeState.NotLiked
            } else {
                RemoteLikeState.Unknown
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Failed to verify remote ROM like state")
            RemoteLikeState.Unknown
        }
    }

    /**
     * Compares the stored row with a snapshot taken before a network call. A deleted row counts as
     * unchanged.
     */
    private suspend fun hasChangedSince(like: RomLikeEntity): Boolean =
        likeLock(like.userId, like.romId).withLock {
            val stored = retrogradeDb.getPrimaryDao().getLike(like.userId, like.romId)
            stored != null && (
                stored.isLiked != like.isLiked ||
                    stored.dirtyAction != like.dirtyAction ||
                    stored.updatedAt != like.updatedAt
                )
        }

    /**
     * Under the like lock, returns the row and a queue item whose action matches the row's pending
     * action, creating and inserting one if needed. For a clean or missing row, whatever item is
     * stored is returned.
     */
    private suspend fun loadLikeWithOperation(userId: String, romId: String): Pair<RomLikeEntity?, RomLikeOperation?> =
        likeLock(userId, romId).withLock {
            val dao = retrogradeDb.getPrimaryDao()
            val like = dao.getLike(userId, romId)
            if (like == null || like.dirtyAction == "none") {
                like to dao.getQueueItemForRom(userId, romId)
            } else {
                val existing = dao.getQueueItemForRom(userId, romId)
                if (existing != null && existing.action == like.dirtyAction) {
                    like to existing
                } else {
                    val operation = createOperation(like, System.currentTimeMillis())
                    // The id returned by the insert is copied in, so later status updates reach
                    // the stored item.
                    like to operation.copy(id = dao.insertQueueItem(operation))
                }
            }
        }

    fun lockIndex(userId: String, romId: String): Int =
        Math.floorMod(userId.hashCode() * 31 + romId.hashCode(), 64)

    suspend fun updateOperationStatus(operationId: Long, status: String) {
        retrogradeDb.getPrimaryDao().updateQueueItemStatus(operationId, status, System.currentTimeMillis())
    }

    suspend fun recordOperationFailure(operationId: Long) {
        // The figure 5 passed here also appears as an argument in replayPendingLikes' retry
        // queries.
        retrogradeDb.getPrimaryDao().markQueueItemFailed(operationId, 5, System.currentTimeMillis())
    }

    /**
     * The item's id is left at its default. Callers that need it take it from insertQueueItem.
     */
    fun createOperation(like: RomLikeEntity, timestamp: Long): RomLikeOperation =
        RomLikeOperation(
            userId = like.userId,
            entityType = "rom_like",
            entityId = like.romId,
            action = like.dirtyAction,
            payloadJson = "{}",
            attemptCount = 0,
            status = "pending",
            createdAt = timestamp,
            updatedAt = timestamp,
        )

    /**
     * Runs without any like lock. For example, 600 missing ids are cleared in batches of 250, 250
     * and 100.
     */
    suspend fun clearLikesNotIn(userId: String, remoteRomIds: Set<String>) {
        val dao = retrogradeDb.getPrimaryDao()
        val missing = dao.getSyncedLikedRomIds(userId).filter { it !in remoteRomIds }
        if (missing.isEmpty()) return
        val now = System.currentTimeMillis()
        for (chunk in missing.chunked(250)) {
            dao.clearLikes(userId, chunk, now)
        }
    }

    /**
     * Returns null if the row is gone, and returns the row unchanged and unwritten for Unknown.
     */
    private suspend fun applyRemoteState(userId: String, romId: String, state: RemoteLikeState): RomLikeEntity? =
        likeLock(userId, romId).withLock {
            val dao = retrogradeDb.getPrimaryDao()
            val current = dao.getLike(userId, romId) ?: return@withLock null
            val now = System.currentTimeMillis()
            val updated = when (state) {
                is RemoteLikeState.Liked -> current.withRemoteLike(state.likeId, now)
                RemoteLikeState.NotLiked -> current.withRemoteUnlike(now)
                RemoteLikeState.Unknown -> return@withLock current
            }
            dao.upsertLike(updated)
            // The queue item is marked synced only once the row has no pending action left.
            if (updated.dirtyAction == "none") {
                val operation = dao.getQueueItemForRom(userId, romId)
                if (operation != null) {
                    dao.updateQueueItemStatus(operation.id, "synced", now)
                }
            }
            updated
        }

    /**
     * First makes sure every dirty row has a matching queue item. Then it syncs due items page by
     * page.
     */
    suspend fun replayPendingLikes(userId: String): SyncResult {
        return try {
            val dao = retrogradeDb.getPrimaryDao()
            for (like in dao.getDirtyLikes(userId)) {
                enqueuePendingOperation(like)
            }
            // Process due operations in pages of 50 while the same user stays signed in.
            while (sessionManager.getLoggedInUserId() == userId) {
                val now = System.currentTimeMillis()
                // Reads up to 50 items, passing a cutoff 30 seconds before now and the figure 5.
                val operations = dao.getRetryableQueueItems(userId, now - 30000L, 5, 50)
                if (operations.isEmpty()) break
                for (operation in operations) {
                    // A sign-out or user switch mid-page returns at once and skips the cleanup and
                    // count below.
                    if (sessionManager.getLoggedInUserId() != userId) {
                        return SyncResult.COMPLETE
                    }
                    // entityId holds the ROM id, as set in createOperation.
                    syncLike(userId, operation.entityId)
                }
                // A short page means no more items are due.
                if (operations.size < 50) break
            }
            // Removes finished items older than seven days. The call passes no user id.
            dao.deleteFinishedQueueItems(System.currentTimeMillis() - 604800000L)
            if (dao.countRetryableQueueItems(userId, 5) > 0) SyncResult.RETRY_NEEDED else SyncResult.COMPLETE
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to replay community ROM likes")
            SyncResult.RETRY_NEEDED
        }
    }

    /**
     * The copy keeps the stored serverLikeId and lastSyncedAt. A new row starts with both null.
     * The row write and the queue insert go through a single DAO call.
     */
    suspend fun setLiked(userId: String, romId: String, liked: Boolean) {
        val now = System.currentTimeMillis()
        likeLock(userId, romId).withLock {
            val dao = retrogradeDb.getPrimaryDao()
            val existing = dao.getLike(userId, romId)
            val action = if (liked) "like" else "unlike"
            val updated = existing?.copy(isLiked = liked, dirtyAction = action, updatedAt = now)
                ?: RomLikeEntity(userId, romId, liked, null, action, now, null)
            dao.upsertLikeAndEnqueue(updated, createOperation(updated, now))
        }
    }

    fun likeLock(userId: String, romId: String): Mutex = likeLocks[lockIndex(userId, romId)]

    /**
     * Any exception becomes RETRY_NEEDED. Calls for the same pair, or the same stripe, run one at
     * a time.
     */
    suspend fun syncLike(userId: String, romId: String): SyncResult {
        return try {
            syncLock(userId, romId).withLock {
                performSync(userId, romId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to sync community ROM like")
            SyncResult.RETRY_NEEDED
        }
    }

    fun syncLock(userId: String, romId: String): Mutex = syncLocks[lockIndex(userId, romId)]

    /**
     * Runs at most 6 rounds. Each round reloads the row, so edits made while a network call was in
     * flight are picked up.
     */
    private suspend fun performSync(userId: String, romId: String): SyncResult {
        var attempt = 0
        while (attempt < 6) {
            val (like, operation) = loadLikeWithOperation(userId, romId)
            if (like == null) {
                if (operation != null) {
                    updateOperationStatus(operation.id, "superseded")
                }
                return SyncResult.COMPLETE
            }
            if (like.dirtyAction == "none") {
                if (operation != null) {
                    updateOperationStatus(operation.id, "synced")
                }
                return SyncResult.COMPLETE
            }
            // A different signed-in user ends the sync without recording a failure.
            if (sessionManager.getLoggedInUserId() != userId) {
                return SyncResult.COMPLETE
            }
            val token = sessionManager.getValidToken()
            if (token == null) {
                if (operation != null) {
                    recordOperationFailure(operation.id)
                }
                return SyncResult.RETRY_NEEDED
            }

            // A liked row with no server id creates a like, and an unliked row with an id deletes
            // it. Otherwise the server is only queried, since no request is needed to reach the
            // wanted state.
            val state = if (like.isLiked && like.serverLikeId.isNullOrBlank()) {
                createRemoteLike(userId, romId, token)
            } else if (like.isLiked) {
                fetchRemoteLikeState(userId, romId)
            } else if (!like.serverLikeId.isNullOrBlank()) {
                deleteRemoteLike(userId, romId, like.serverLikeId ?: "", token)
            } else {
                fetchRemoteLikeState(userId, romId)
            }

            if (state != RemoteLikeState.Unknown) {
                val applied = applyRemoteState(userId, romId, state) ?: return SyncResult.COMPLETE
                if (applied.dirtyAction == "none") {
                    return SyncResult.COMPLETE
                }
                // For example, a row liked with no server id whose create returns Liked("a") has a
                // changed id, so the loop runs another round.
                val remoteIdChanged = when (state) {
                    is RemoteLikeState.Liked -> like.serverLikeId != state.likeId
                    RemoteLikeState.NotLiked -> !like.serverLikeId.isNullOrBlank()
                    RemoteLikeState.Unknown -> false
                }
                val likedChanged = applied.isLiked != like.isLiked
                // No progress was made, so give up for now.
                if (!remoteIdChanged && !likedChanged) {
                    if (operation != null) {
                        recordOperationFailure(operation.id)
                    }
                    return SyncResult.RETRY_NEEDED
                }
            } else {
                if (operation != null) {
                    recordOperationFailure(operation.id)
                }
                if (!hasChangedSince(like)) {
                    return SyncResult.RETRY_NEEDED
                }
            }
            attempt++
        }
        // Six rounds without settling leave the operation for a later replay.
        return SyncResult.RETRY_NEEDED
    }
}
