package feature.roms.components

import app.disc.split.PlatformRegistry
import app.query2.GetRomsQuery
import app.systems.GameSystem
import com.zennonex.DownloadModel
import com.zennonex.Status
import ps2.isPs2Platform

// The ROM list screen's names for the fields of a listed ROM (GetRomsQuery.Rom).
internal val GetRomsQuery.Rom.title: String? get() = title_fa
internal val GetRomsQuery.Rom.subtitle: String? get() = title_en
internal val GetRomsQuery.Rom.rating: Float? get() = community_rating?.toFloat()
internal val GetRomsQuery.Rom.visibility: String? get() = user_group
internal val GetRomsQuery.Rom.locked: Boolean? get() = disabled

/** A ROM needs BIOS files when its platform's system names any. */
internal val GetRomsQuery.Rom.requiresBios: Boolean? get() = GameSystem.fromPlatformId(platform_id)?.regionalBios?.isNotEmpty()

/** The downloaded file's name without its extension (its partial download is "<base>.bt"). */
internal val GetRomsQuery.Rom.fileBaseName: String? get() = resolveSummaryFileName(this)?.substringBeforeLast('.')

/** The key a downloaded ROM keeps in the library (Game.romKey). */
internal val GetRomsQuery.Rom.fileId: String? get() = rom_key

/** The system that runs [platformId], or null when the app runs none. */
internal fun PlatformRegistry.resolve(platformId: String?): GameSystem? = GameSystem.fromPlatformId(platformId)

/** The BIOS files (by region) the system of [platformId] needs, or null when it needs none. */
internal fun PlatformRegistry.resolveBios(platformId: String?): Map<String, String>? =
    resolve(platformId)?.regionalBios?.takeIf { it.isNotEmpty() }

/**
 * A selected ROM with its download record and whether it is in the library. Blocked: the catalogue
 * has disabled it. Skipped: already installed, downloaded or being downloaded. Restricted: a PS2
 * title, downloaded only when the device check allows it.
 */
internal class RomSelectionItem(val rom: GetRomsQuery.Rom, val download: DownloadModel?, val isInstalled: Boolean) {
    val isBlocked: Boolean get() = rom.disabled == true
    val isSkipped: Boolean
        get() = isInstalled || download?.status in setOf(Status.SUCCESS, Status.QUEUED, Status.STARTED, Status.PROGRESS)

    fun canDownload(includeRestricted: Boolean): Boolean =
        !isBlocked && !isSkipped && (includeRestricted || !isPs2Platform(rom.platform_id))
}
