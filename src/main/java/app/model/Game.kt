/*
 * Defines the Room row for a library game, with titles, platform, play state, multi-disc details
 * and metadata groups that each carry a resolved flag.
 */
package app.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import diff.DiffCallback
import java.io.Serializable

@Entity(
    tableName = "games",
    indices = [Index(value = ["fileUri"], unique = true)],
)
data class Game(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val fileName: String,
    val fileUri: String,
    val title: String,
    val titleFa: String,
    val titleEn: String,
    val systemId: String,
    val platform: String,
    val userGroup: String,
    val developer: String?,
    val coverFrontUrl: String?,
    val lastIndexedAt: Long,
    val lastPlayedAt: Long? = null,
    val isFavorite: Boolean = false,

    val romKey: String? = null,

    val isMultiDisc: Boolean = false,
    val discCount: Int = 1,

    val publishedAtEpochMs: Long? = null,
    @get:JvmName("isReleaseMetadataResolved")
    val releaseMetadataResolved: Boolean = true,
    @get:JvmName("isReleaseMetadataLegacyGrace")
    val releaseMetadataLegacyGrace: Boolean = false,

    val psxBiosRegion: String? = null,
    @get:JvmName("isPsxRegionMetadataResolved")
    val psxRegionMetadataResolved: Boolean = false,
    val hardwareHacks: List<HardwareHack>? = null,
    @get:JvmName("isHardwareMetadataResolved")
    val hardwareMetadataResolved: Boolean = false,
) : Serializable {

    /** A list key for this game: its id, unique within the library. */
    fun getItemKey(): Int = id

    companion object {
        // Shared callback instance for comparing games
        @JvmField
        val DIFF_CALLBACK: DiffCallback = object : DiffCallback() {}
    }
}
