/*
 * Stores one Room row per user and ROM pair, holding a like flag together with its server and sync
 * timestamps.
 */
package app.model

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows only one row per user and ROM.
 */
@Entity(
    tableName = "community_rom_likes",
    primaryKeys = ["userId", "romId"],
    indices = [Index("userId"), Index("romId"), Index("dirtyAction")]
)
data class CommunityRomLike(
    val userId: String,
    val romId: String,
    val isLiked: Boolean,
    val serverLikeId: String?,
    val dirtyAction: String,
    val updatedAt: Long,
    val lastSyncedAt: Long?
)
