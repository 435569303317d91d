/*
 * Carries the data for downloading one ROM as an immutable value, with defaults on the later
 * fields so callers may leave them out.
 */
package feature.roms.components

/**
 * Each *Resolved flag pairs with its metadata field: releaseMetadataResolved defaults to true,
 * while the PSX region and hardware flags default to false; discCount defaults to 1.
 */
data class RomDownloadRequest(
    val romId: String,
    val title: String,
    val platformId: String?,
    val romKey: String?,
    val fileNameOriginal: String?,
    val multiDisc: Boolean,
    val coverFileName: String?,
    val romNameOriginal: String?,
    val titleFa: String,
    val platformName: String,
    val userGroup: String,
    val developer: String?,
    val coverId: String?,
    val discCount: Int = 1,
    val discNumber: Int? = null,
    val publishedAtEpochMs: Long? = null,
    val releaseMetadataResolved: Boolean = true,
    val psxBiosRegion: String? = null,
    val psxRegionMetadataResolved: Boolean = false,
    val hardwareHacks: List<String>? = null,
    val hardwareMetadataResolved: Boolean = false
)
