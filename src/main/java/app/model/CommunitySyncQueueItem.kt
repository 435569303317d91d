package app.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The indices let queries filter the queue by status, user, entity type or entity id.
 */
@Entity(
    tableName = "community_sync_queue",
    indices = [
        Index("status"),
        Index("userId"),
        Index("entityType"),
        Index("entityId")
    ]
)
data class CommunitySyncQueueItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val userId: String,
    val entityType: String,
    val entityId: String,
    val action: String,
    val payloadJson: String,
    val attemptCount: Int,
    val status: String,
    val createdAt: Long,
    val updatedAt: Long
)
