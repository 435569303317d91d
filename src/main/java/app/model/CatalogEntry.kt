package app.model

import androidx.room.Entity
import androidx.room.Index

/**
 * One file found in the library folder, keyed by its URI. Several files (discs) can share a
 * romKey; discNumber is set only for split-disc files.
 */
@Entity(
    tableName = "library_sources",
    primaryKeys = ["fileUri"],
    indices = [Index(value = ["romKey"]), Index(value = ["metadataState"]), Index(value = ["lastSeenGeneration"])],
)
data class CatalogEntry(
    val fileUri: String,
    val romKey: String,
    val fileName: String,
    val sizeBytes: Long,
    val modifiedAt: Long,
    val metadataState: String,
    val lastSeenGeneration: Long,
    val missingConfirmations: Int = 0,
    val lastErrorCode: String? = null,
    val discNumber: Int? = null,
)
