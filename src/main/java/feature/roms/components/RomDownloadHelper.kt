/*
 * Turns catalog ROM records into download jobs for DownloadManagerViewModel and helps track their
 * progress. The three enqueue entry points copy either the full by-id record or the list summary
 * into a RomDownloadRequest and pass it to enqueueRequest. enqueueRequest runs every check, builds
 * the URL, file name and LibraryImportDescriptor, and enqueues only if all checks pass; otherwise
 * it logs and returns false. Split-disc handling depends on PlatformRegistry policies and
 * MultiDiscSpec. findFirstPendingDownload, remainingBytes and downloadedBytes read existing
 * DownloadModel entries and the files on disk to estimate progress.
 */
package feature.roms.components

import android.content.Context
import android.net.Uri
import app.zendetix.storageDirectory
import app.download2.DownloadManagerViewModel
import app.launch.Util
import app.launch2.isPs2Model
import app.launch2.Ps2PerformanceGate
import app.launch2.ReleaseDateParser
import app.query2.GetRomsQuery
import app.query2.ResourceIds
import app.query2.RomByIdQuery.RomsById
import app.session.RomUrlResolver
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor
import com.zennonex.DownloadModel
import com.zennonex.Status
import java.io.File
import app.disc.split.PlatformRegistry
import app.disc.split.MultiDiscSpec
import app.systems.GameSystem
import timber.log.Timber

/**
 * Maps the full by-id record into a request. The title falls back to the rom id, and discCount
 * defaults to 1. No discNumber is passed, so enqueueRequest rejects this request when the platform
 * supports split discs.
 */
fun enqueueRom(
    context: Context,
    rom: RomsById,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManagerViewModel,
): Boolean {
    val releaseDateMetadata = ReleaseDateParser.getMetadata(rom.publishedDate)

    return enqueueRequest(
        context = context,
        request =
            RomDownloadRequest(
                romId = rom.id,
                title = rom.titleEn ?: rom.id,
                platformId = rom.platformId,
                romKey = rom.romKey,
                fileNameOriginal = rom.fileNameOriginal,
                multiDisc = rom.multiDisc == true,
                coverFileName = rom.romCover?.filenameDisk,
                romNameOriginal = rom.romNameOriginal,
                titleFa = rom.titleFa.orEmpty(),
                platformName = rom.platform?.displayNameFa.orEmpty(),
                userGroup = rom.userGroup.orEmpty(),
                developer = rom.developer,
                coverId = rom.romCover?.id,
                discCount = rom.discCount ?: 1,
                publishedAtEpochMs = releaseDateMetadata.publishedAtEpochMillis,
                releaseMetadataResolved = releaseDateMetadata.resolved,
                psxBiosRegion =
                    app.bios.Region.parse(rom.regions)?.name.takeIf {
                        // The parsed region name is kept only for PSX roms; on any other platform
                        // psxBiosRegion is null.
                        GameSystem.fromPlatformId(rom.platformId) == GameSystem.PSX
                    },
                psxRegionMetadataResolved = GameSystem.fromPlatformId(rom.platformId) == GameSystem.PSX,
                hardwareHacks = rom.hardwareHacks?.filterIsInstance<String>(),
                hardwareMetadataResolved = true,
            ),
        baseGen = baseGen,
        downloadManagerViewModel = downloadManagerViewModel,
    )
}

/**
 * Same mapping as enqueueRom, but for the summary query shape. developer is always null here.
 */
fun enqueueRomSummary(
    context: Context,
    rom: GetRomsQuery.Rom,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManagerViewModel,
): Boolean {
    val releaseDateMetadata = ReleaseDateParser.getMetadata(rom.published_date)
    return enqueueRequest(
        context = context,
        request =
            RomDownloadRequest(
                romId = rom.id,
                title = rom.title_en ?: rom.id,
                platformId = rom.platform_id,
                romKey = rom.rom_key,
                fileNameOriginal = rom.file_name_original,
                multiDisc = rom.multi_disc == true,
                coverFileName = rom.rom_cover?.filename_disk,
                romNameOriginal = rom.rom_name_original,
                titleFa = rom.title_fa.orEmpty(),
                platformName = rom.platform?.display_name_fa.orEmpty(),
                userGroup = rom.user_group.orEmpty(),
                developer = null,
                coverId = rom.rom_cover?.id,
                discCount = rom.disc_count ?: 1,
                publishedAtEpochMs = releaseDateMetadata.publishedAtEpochMillis,
                releaseMetadataResolved = releaseDateMetadata.resolved,
                psxBiosRegion =
                    app.bios.Region.parse(rom.regions)?.name.takeIf {
                        GameSystem.fromPlatformId(rom.platform_id) == GameSystem.PSX
                    },
                psxRegionMetadataResolved = GameSystem.fromPlatformId(rom.platform_id) == GameSystem.PSX,
                hardwareHacks = rom.hardware_hacks?.filterIsInstance<String>(),
                hardwareMetadataResolved = true,
            ),
        baseGen = baseGen,
        downloadManagerViewModel = downloadManagerViewModel,
    )
}

/**
 * Builds and checks the split-disc spec before anything else. Invalid metadata or a disc number
 * the spec does not contain returns false without enqueueing. multiDisc is forced true, and
 * discCount comes from the spec rather than from rom.discCount.
 */
fun enqueueSplitDiscRom(
    context: Context,
    rom: RomsById,
    discNumber: Int,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManagerViewModel,
): Boolean {
    val splitDiscInfo =
        buildSplitDiscInfo(rom).getOrElse { throwable ->
            Timber.e(throwable, "Invalid split-disc metadata for %s", rom.id)
            // Non-local return from the inline getOrElse lambda, so the whole function returns
            // false.
            return false
        }
    if (splitDiscInfo.hasSizeMismatch) {
        Timber.w("Split-disc total size mismatch for %s; split sizes are authoritative", rom.id)
    }
    // The disc itself is discarded; this line only checks that discNumber exists in the spec.
    splitDiscInfo.getDisc(discNumber) ?: return false
    val releaseDateMetadata = ReleaseDateParser.getMetadata(rom.publishedDate)
    return enqueueRequest(
        context = context,
        request =
            RomDownloadRequest(
                romId = rom.id,
                title = rom.titleEn ?: rom.id,
                platformId = rom.platformId,
                romKey = rom.romKey,
                fileNameOriginal = rom.fileNameOriginal,
                multiDisc = true,
                coverFileName = rom.romCover?.filenameDisk,
                romNameOriginal = rom.romNameOriginal,
                titleFa = rom.titleFa.orEmpty(),
                platformName = rom.platform?.displayNameFa.orEmpty(),
                userGroup = rom.userGroup.orEmpty(),
                developer = rom.developer,
                coverId = rom.romCover?.id,
                discCount = splitDiscInfo.discCount,
                discNumber = discNumber,
                publishedAtEpochMs = releaseDateMetadata.publishedAtEpochMillis,
                releaseMetadataResolved = releaseDateMetadata.resolved,
                psxBiosRegion =
                    app.bios.Region.parse(rom.regions)?.name.takeIf {
                        GameSystem.fromPlatformId(rom.platformId) == GameSystem.PSX
                    },
                psxRegionMetadataResolved = GameSystem.fromPlatformId(rom.platformId) == GameSystem.PSX,
                hardwareHacks = rom.hardwareHacks?.filterIsInstance<String>(),
                hardwareMetadataResolved = true,
            ),
        baseGen = baseGen,
        downloadManagerViewModel = downloadManagerViewModel,
    )
}

/**
 * Keeps tracked file names, optionally drops SUCCESS, then picks the lowest statusPriority, with
 * ties going to the lowest id. For example, a PAUSED entry (4) wins over a PROGRESS entry (7).
 * With includeSuccess left true, any SUCCESS entry (0) wins over everything. No match gives null.
 */
fun findFirstPendingDownload(
    downloads: List<DownloadModel>,
    trackedFileNames: Set<String>,
    includeSuccess: Boolean = true,
): DownloadModel? {
    return downloads
        .asSequence()
        .filter { it.fileName in trackedFileNames }
        .filter { includeSuccess || it.status != Status.SUCCESS }
        .minWithOrNull(
            compareBy<DownloadModel>(
                { statusPriority(it.status) },
                { it.id },
            ),
        )
}

/**
 * Example with total 1000 and persisted 300: no entry gives 700. A PAUSED entry whose file holds
 * 400 bytes gives 1000 - max(400, 300) = 600. An active or finished entry gives 0. A negative
 * persisted count is treated as 0.
 */
fun remainingBytes(
    total: Long,
    entry: DownloadModel?,
    persistedDownloadedBytes: Long = 0L,
): Long =
    when {
        // A zero or negative total means there is nothing to count, whatever the entry status.
        total <= 0L -> {
            0L
        }
        entry == null -> {
            (total - persistedDownloadedBytes.coerceAtLeast(0L)).coerceAtLeast(0L)
        }
        else -> {
            when (entry.status) {
                Status.PAUSED,
                Status.CANCELLED,
                Status.FAILED,
                Status.DEFAULT,
                -> (total - maxOf(entry.downloadedBytes(), persistedDownloadedBytes.coerceAtLeast(0L))).coerceAtLeast(0L)
                // Running, queued and finished downloads count as having no remaining bytes.
                Status.SUCCESS,
                Status.PROGRESS,
                Status.STARTED,
                Status.QUEUED,
                -> 0L
                else -> total
            }
        }
    }

/**
 * The checks run in this order: storage directory, platform id, PS2 device gate, rom key,
 * split-disc policy and disc selection, URL, file name. Any failure returns false before
 * enqueueDownload, so nothing is half queued. The storage directory is created even when a later
 * check rejects the request.
 */
internal fun enqueueRequest(
    context: Context,
    request: RomDownloadRequest,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManagerViewModel,
): Boolean {
    val downloadsFile = File(storageDirectory.path)
    if (!downloadsFile.exists() && !downloadsFile.mkdirs()) {
        Timber.d("Failed to create downloads directory: %s", downloadsFile.absolutePath)
        return false
    }

    val platformId = request.platformId
    if (platformId == null) {
        Timber.d("platform_id is null for rom: %s", request.romId)
        return false
    }
    // PS2 roms go through only when the performance gate returns Allowed.
    if (isPs2Model(platformId) &&
        Ps2PerformanceGate.assess(context) != Ps2PerformanceGate.PerformanceDecision.Allowed
    ) {
        Timber.w("Blocked PS2 download outside the approved device gate: %s", request.romId)
        return false
    }

    val romKey = request.romKey?.takeIf { it.isNotBlank() } ?: run {
        Timber.d("rom_key is blank for rom: %s", request.romId)
        return false
    }
    // A policy is looked up only for multi-disc requests. Single-disc roms on a registered
    // platform take the plain path.
    val enabledPlatform =
        PlatformRegistry
            .findPolicy(platformId)
            ?.takeIf { request.multiDisc }
    // A known split-disc platform that is not enabled yet blocks the download
    if (enabledPlatform != null && !enabledPlatform.isFullySupported) {
        Timber.w("Blocked staged split-disc platform download: %s/%s", platformId, request.romId)
        return false
    }
    // True only when the request is multi-disc, a policy exists and that policy is fully
    // supported.
    val supportsSplitDisc = enabledPlatform?.takeIf { it.isFullySupported } != null
    if (supportsSplitDisc) {
        val discNumber = request.discNumber
        val discCount = request.discCount
        // Example: discCount 3 with discNumber 2 passes. discCount 1, a null discNumber, or
        // discNumber 4 are all rejected.
        if (discCount <= 1 || discNumber == null || discNumber !in 1..discCount) {
            Timber.d("Incomplete split-disc selection for rom: %s", request.romId)
            return false
        }
    }
    // Example: romKey "abc" with disc 2 gives "abc_2". This key is used for the URL and as the
    // file name stem.
    val downloadRomKey = if (supportsSplitDisc) "${romKey}_${request.discNumber}" else romKey

    // The download-or-extract flag is set only for multi-disc roms whose platform lacks split
    // support. A null URL aborts the request.
    val gameUrl =
        Util.getRomDownloadUrl(
            context = context,
            platformId = platformId,
            romUrl = downloadRomKey,
            baseGen = baseGen,
            isDownloadOrExtract = request.multiDisc && !supportsSplitDisc,
        ) ?: return false
    // Split discs are named "abc_2.<policy extension>". Other roms try resolveFileName, then the
    // URL's last path segment, and fail if neither gives a name.
    val fileName =
        if (supportsSplitDisc) {
            "$downloadRomKey.${
                requireNotNull(enabledPlatform).fileExtension
            }"
        } else {
            resolveFileName(
                romKey = romKey,
                romNameOriginal = request.fileNameOriginal,
                platformId = platformId,
                multiDisc = request.multiDisc,
            )
                ?: Uri.parse(gameUrl).lastPathSegment?.substringAfterLast('/')
                ?: run {
                    Timber.d("Failed to resolve download file name for rom: %s", request.romId)
                    return false
                }
        }
    val coverFileName = request.coverFileName.orEmpty()
    val title =
        if (supportsSplitDisc) {
            // Notification title formatted with the disc number, so separate discs of one game are
            // distinguishable.
            context.getString(
                ResourceIds.split_disc_download_notification_title,
                request.title,
                request.discNumber,
            )
        } else {
            request.title
        }
    // The descriptor keeps the unsuffixed romKey and the English title, while fileName carries the
    // disc suffix. Outside split mode, discCount is forced to 1 and discNumber to null.
    val libraryDescriptor =
        LibraryImportDescriptor(
            catalogId = request.romId,
            romKey = romKey,
            fileName = fileName,
            fileNameOriginal = request.fileNameOriginal,
            romNameOriginal = request.romNameOriginal,
            titleEn = request.title,
            titleFa = request.titleFa,
            platformId = platformId,
            platformName = request.platformName,
            userGroup = request.userGroup,
            developer = request.developer,
            coverId = request.coverId,
            isMultiDisc = supportsSplitDisc,
            discCount = if (supportsSplitDisc) request.discCount else 1,
            discNumber = if (supportsSplitDisc) request.discNumber else null,
            publishedAtEpochMs = request.publishedAtEpochMs,
            releaseMetadataResolved = request.releaseMetadataResolved,
            psxBiosRegion = request.psxBiosRegion,
            psxRegionMetadataResolved = request.psxRegionMetadataResolved,
            hardwareHacks = request.hardwareHacks,
            hardwareMetadataResolved = request.hardwareMetadataResolved,
        )

    // The platform id is passed as the extension argument.
    downloadManagerViewModel.enqueueDownload(
        url = gameUrl,
        fileName = fileName,
        extension = platformId,
        coverInfo = coverFileName,
        title = title,
        id = request.romId,
        libraryDescriptor = libraryDescriptor,
    )

    return true
}

fun resolveRomFileName(rom: RomsById): String? =
    resolveFileName(
        romKey = rom.romKey,
        romNameOriginal = rom.fileNameOriginal,
        platformId = rom.platformId,
        multiDisc = rom.multiDisc == true,
    )

fun resolveSummaryFileName(rom: GetRomsQuery.Rom): String? =
    resolveFileName(
        romKey = rom.rom_key,
        romNameOriginal = rom.file_name_original,
        platformId = rom.platform_id,
        multiDisc = rom.multi_disc == true,
    )

/**
 * Returns null for a blank key. Otherwise it prefers Util.buildFileName with the original name,
 * then the key plus the platform's rom extension, then the bare key.
 */
private fun resolveFileName(
    romKey: String?,
    romNameOriginal: String?,
    platformId: String?,
    multiDisc: Boolean,
): String? {
    val romKeyValue = romKey?.takeIf { it.isNotBlank() } ?: return null
    // Multi-disc roms on any registered platform, supported or not, get null here. enqueueRequest
    // then falls back to the URL segment for non-split cases.
    if (multiDisc && PlatformRegistry.findPolicy(platformId) != null) return null
    return romNameOriginal?.takeIf { it.isNotBlank() }?.let { Util.buildFileName(romKeyValue, it) }
        ?: platformId?.let { romKeyValue + Util.getRomExtension(it, multiDisc) }
        ?: romKeyValue
}

/**
 * Lower values sort first in findFirstPendingDownload. Resulting order: SUCCESS, DEFAULT, FAILED,
 * CANCELLED, PAUSED, QUEUED, STARTED, PROGRESS.
 */
private fun statusPriority(status: Status): Int =
    when (status) {
        Status.SUCCESS -> 0
        Status.PROGRESS -> 7
        Status.STARTED -> 6
        Status.QUEUED -> 5
        Status.PAUSED -> 4
        Status.CANCELLED -> 3
        Status.FAILED -> 2
        Status.DEFAULT -> 1
    }

/**
 * Looks in the entry's path, or in storageDirectory when that path is blank. It takes the larger
 * size of the file name and its .bt variant, ignoring files that do not exist.
 */
private fun DownloadModel.downloadedBytes(): Long {
    val root = path.takeIf { it.isNotBlank() }?.let(::File) ?: storageDirectory
    val fileSizeBytes =
        listOf(fileName, fileName.toBtFileName())
            .distinct()
            .maxOfOrNull { candidate ->
                File(root, candidate).takeIf(File::exists)?.length()?.coerceAtLeast(0L) ?: 0L
            }
            ?: 0L
    // A real file size on disk takes precedence over the progress estimate.
    if (fileSizeBytes > 0L) return fileSizeBytes

    // Fall back to an estimate from the reported progress percentage
    return if (total > 0L && progress > 0) {
        (total * progress / 100L).coerceAtLeast(1L)
    } else {
        0L
    }
}

/**
 * Cuts at the first dot: "game.part.iso" becomes "game.bt", and "game" becomes "game.bt".
 */
private fun String.toBtFileName(): String {
    val dotIndex = indexOf('.')
    return if (dotIndex >= 0) substring(0, dotIndex) + ".bt" else "$this.bt"
}

/**
 * Requires a supported policy from PlatformRegistry; otherwise it returns a failed Result and
 * never reaches MultiDiscSpec.create. The policy's file extension is passed to the spec, and split
 * sizes are passed as strings with null elements kept.
 */
fun buildSplitDiscInfo(rom: RomsById): Result<MultiDiscSpec> {
    val enabledPlatform =
        PlatformRegistry.findSupportedPolicy(rom.platformId)
            ?: return Result.failure(IllegalArgumentException("split_disc_platform_not_enabled"))
    return MultiDiscSpec.create(
        romKey = rom.romKey,
        isMultiDisc = rom.multiDisc,
        discCount = rom.discCount,
        splitSizes = rom.splitSizes?.map { it?.toString() },
        expectedTotalSize = rom.size?.toString(),
        extension = enabledPlatform.fileExtension,
    )
}
