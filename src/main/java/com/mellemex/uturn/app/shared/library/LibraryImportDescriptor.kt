/*
 * Holds the catalog metadata for one ROM set or disc, checks whether it can be imported, and
 * converts it into a `Game` library entry. Platforms that `CoreFileResolver` reports as a known
 * core are treated as single-file sets. Multi-disc entries must agree with the disc data that
 * `DiscNameParser` parses out of the file name. Calling `isImportable` first screens out the
 * known-core cases in which `toLibraryEntry` throws.
 */
package com.mellemex.uturn.app.shared.library

import app.launch.Util
import app.model.Game
import app.systems.GameSystem
import app.disc.split.DiscNameParser
import app.disc.split.PlatformRegistry

data class LibraryImportDescriptor(
    val catalogId: String,
    val romKey: String,
    val fileName: String,
    val fileNameOriginal: String? = null,
    val romNameOriginal: String?,
    val titleEn: String,
    val titleFa: String,
    val platformId: String,
    val platformName: String,
    val userGroup: String,
    val developer: String?,
    val coverId: String?,
    val isMultiDisc: Boolean = false,
    val discCount: Int = 1,
    val discNumber: Int? = null,
    val publishedAtEpochMs: Long? = null,
    val releaseMetadataResolved: Boolean = true,
    val releaseMetadataLegacyGrace: Boolean = false,
    val psxBiosRegion: String? = null,
    val psxRegionMetadataResolved: Boolean = false,
    val hardwareHacks: List<String>? = null,
    val hardwareMetadataResolved: Boolean = false
) {
    fun isImportable(): Boolean {
        if (CoreFileResolver.isKnownCore(platformId)) {
            // A known-core set is never multi-disc, and `CoreFileResolver.firstValidName` must
            // yield a name from `fileNameOriginal` or `fileName`.
            return !isMultiDisc &&
                romKey.isNotBlank() &&
                fileName.isNotBlank() &&
                CoreFileResolver.firstValidName(fileNameOriginal, fileName) != null
        }
        // A single-file import needs only a non-blank key and file name.
        if (!isMultiDisc) return romKey.isNotBlank() && fileName.isNotBlank()
        val platform = PlatformRegistry.findSupportedPolicy(platformId) ?: return false
        val parsed = DiscNameParser.parseFileName(fileName) ?: return false
        // For example, with `discCount` 2, the parsed name must give this `romKey`, the platform's
        // extension and disc 2, and `discNumber` must also be 2. A null `discNumber` fails the
        // range check.
        return romKey.isNotBlank() &&
            parsed.canonicalRomKey == romKey &&
            parsed.extension == platform.fileExtension &&
            discCount > 1 &&
            discNumber in 1..discCount &&
            discNumber == parsed.discNumber
    }

    /**
     * Throws `IllegalArgumentException` for known-core platforms when the entry is multi-disc or
     * has no valid name.
     */
    fun toLibraryEntry(fileUri: String, indexedAt: Long) =
        Game(
            fileName = when {
                CoreFileResolver.isKnownCore(platformId) -> {
                    require(!isMultiDisc) { "Arcade ROM sets cannot be split disc imports" }
                    CoreFileResolver.firstValidName(fileNameOriginal, fileName)
                        ?: throw IllegalArgumentException("Missing arcade ROM-set name")
                }
                isMultiDisc -> fileName
                else -> romNameOriginal?.let { Util.buildRomFileName(romKey, it) } ?: fileName
            },
            fileUri = fileUri,
            titleEn = titleEn,
            titleFa = titleFa,
            title = titleEn,
            systemId = GameSystem.fromPlatformId(platformId)?.id ?: platformId,
            platform = platformName,
            userGroup = userGroup,
            developer = developer,
            coverFrontUrl = coverId,
            lastIndexedAt = indexedAt,
            romKey = romKey,
            isMultiDisc = isMultiDisc,
            discCount = discCount.coerceAtLeast(1),
            publishedAtEpochMs = publishedAtEpochMs,
            releaseMetadataResolved = releaseMetadataResolved,
            releaseMetadataLegacyGrace = releaseMetadataLegacyGrace,
            psxBiosRegion = psxBiosRegion,
            psxRegionMetadataResolved = psxRegionMetadataResolved,
            hardwareHacks = hardwareHacks,
            hardwareMetadataResolved = hardwareMetadataResolved
        )

}
