/*
 * Resolves a locally stored game and its data files into a StorageSource of files on disk. resolve
 * picks the ROM via resolveFile, holding a per-game materialization lock when the ROM sits inside
 * a ZIP, and appends each data file's path unchanged. resolveFile returns the source file as is,
 * or materializes an inner ZIP entry into a fingerprinted cache file. Arcade systems get a symlink
 * or full copy first. Space comes from a cache allocation taken before writing, and purgeIfStale
 * afterwards marks oversized results as session-only.
 */
package app.archive

import android.content.Context
import android.net.Uri
import android.os.Build
import app.cache2.AllocationResult
import app.cache2.CacheCategory
import app.cache2.CacheDirectories
import app.cache2.CacheManager
import app.cache2.StorageException
import app.ids.StringIds
import app.io.copyToFileLimited
import app.io.extractEntryToFile
import app.model.DataFile
import app.model.Game
import app.storage3.StorageManager2 as DirectoriesManager
import app.storage3.GameStorageProvider
import app.storage3.StorageSource
import java.io.File
import net.lingala.zip4j.io.inputstream.ZipInputStream
import java.io.FileInputStream
import java.nio.file.Files
import timber.log.Timber

/**
 * Storage provider for games whose fileUri uses the file scheme, registered under the "local"
 * source id.
 */
class LocalGameResolver(
    private val context: Context,
    private val directoriesManager: DirectoriesManager
) : GameStorageProvider {
    override val sourceId = "local"
    override val displayName =  context.getString(StringIds.localStorageName)
    override val schemes = listOf("file")
    val cacheable: Boolean = true

    override fun resolve(
        game: Game,
        dataFiles: List<DataFile>,
        preferCache: Boolean
    ): StorageSource {
        // requireNotNull throws IllegalArgumentException when the URI has no path component.
        val sourceFile = File(requireNotNull(Uri.parse(game.fileUri).path))
        // A ZIP whose own name differs from the indexed fileName means the ROM is an entry inside
        // it, so resolving it may write to the cache.
        val isZipContainer = sourceFile.extension.equals("zip", ignoreCase = true) &&
                sourceFile.name != game.fileName
        return if (isZipContainer) {
            // Cache writes for this game run inside the lock, so concurrent resolves cannot
            // interleave their check, delete and write steps.
            CacheLocks.withMaterializationLock(context, game) {
                val romFile = resolveFile(game)
                val additionalFiles = dataFiles.map { resolveDataFile(it) }
                // The ROM always comes first, followed by the data files in their given order.
                StorageSource.StandardSource(files = listOf(romFile) + additionalFiles)
            }
        } else {
            val romFile = resolveFile(game)
            StorageSource.StandardSource(
                files = listOf(romFile) + dataFiles.map { df -> resolveDataFile(df) }
            )
        }
    }

    private fun resolveDataFile(dataFile: DataFile): File {
        return File(Uri.parse(dataFile.fileUri).path)
    }

    private fun resolveFile(game: Game): File {
        val file = File(Uri.parse(game.fileUri).path)
        val isZip = file.extension.equals("zip", ignoreCase = true)
        if (isZip) {
            // A resolved entry name replaces fileName and the whole lookup is retried, so the
            // cache key and extraction target use that entry.
            if (ZipRomResolver.isZipCandidate(game.systemId, game.fileName)) {
                val resolved = ZipRomResolver.resolveZipEntry(
                    file = file,
                    systemId = game.systemId,
                    indexedName = game.fileName
                )
                if (resolved != null) {
                    return resolveFile(game.copy(fileName = resolved))
                }
            }
            // When the ZIP's own name equals fileName, the archive itself is the ROM and is
            // returned untouched.
            if (file.name != game.fileName) {
                val cacheFile = GameCacheManager.getCacheFile(
                    folderName = "local-storage-games",
                    context = context,
                    game = game
                )
                val sourceFingerprint = SourceFingerprint.fromFile(file, game.fileName)
                // A cache file whose recorded fingerprint still matches the source is reused
                // without rewriting.
                if (GameCacheManager.isCacheValid(cacheFile, sourceFingerprint)) {
                    return CacheDirectories.touch(cacheFile)
                }
                GameCacheManager.deleteCacheFiles(cacheFile)
                // Throws StorageException if the cache refuses the allocation, before anything is
                // written.
                val allocation = fetchMaterializedState()
                // Arcade systems: try a symlink first, then fall back to a full copy.
                if (game.systemId == "mame2003plus" || game.systemId == "fbneo") {
                    try {
                        cacheFile.parentFile?.mkdirs()
                        // Files.createSymbolicLink needs API 26, so older devices go straight to
                        // the copy.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                Files.createSymbolicLink(cacheFile.toPath(), file.toPath())
                                check(GameCacheManager.writeRecord(cacheFile, sourceFingerprint)) {
                                    "Unable to fingerprint arcade cache file"
                                }
                                Timber.tag("CHECKFIX").d("Symlink created for: ${cacheFile.absolutePath}")
                                return CacheDirectories.touch(cacheFile)
                            } catch (e: Exception) {
                                GameCacheManager.deleteCacheFiles(cacheFile)
                                Timber.tag("CHECKFIX").w(e, "Symlink failed, falling back to copy")
                            }
                        }
                        // A random hidden name lets the copy be checked before renaming it over
                        // the real cache path, so a crash never leaves a truncated cache file
                        // there.
                        val partial = File(cacheFile.parentFile, ".${cacheFile.name}.${java.util.UUID.randomUUID()}.partial")
                        try {
                            // The copy is capped at the bytes the allocation granted.
                            FileInputStream(file).use { it.copyToFileLimited(partial, allocation.availableBytes) }
                            verifyCachedFile(partial, file.length())
                            check(partial.renameTo(cacheFile)) { "Unable to activate arcade cache file" }
                            check(GameCacheManager.writeRecord(cacheFile, sourceFingerprint)) { "Unable to fingerprint arcade cache file" }
                        } finally {
                            // After a successful rename the partial no longer exists, so this only
                            // removes leftovers from a failed step.
                            partial.delete()
                        }
                        purgeIfStale(cacheFile, allocation)
                        Timber.tag("CHECKFIX").d("File copied to cache: ${cacheFile.absolutePath}")
                        return CacheDirectories.touch(cacheFile)
                    } catch (e: Exception) {
                        // A failed arcade cache is only logged, and control falls through to
                        // extracting the entry named fileName below.
                        Timber.tag("CHECKFIX").e(e, "Failed to cache file")
                    }
                }
                // Default ZIP fallback: extract the inner entry into the cache file.
                if (isZip) {
                    val partial = File(cacheFile.parentFile, ".${cacheFile.name}.${java.util.UUID.randomUUID()}.partial")
                    try {
                        // Extracts only the entry matching fileName, capped at the granted bytes.
                        // Failures here propagate to the caller after the partial is removed.
                        ZipInputStream(FileInputStream(file)).use { asset ->
                            asset.extractEntryToFile(game.fileName, partial, allocation.availableBytes)
                        }
                        require(partial.isFile && partial.length() > 0) { "Extracted ZIP entry is empty: ${game.fileName}" }
                        check(partial.renameTo(cacheFile)) { "Unable to activate extracted ZIP entry: ${game.fileName}" }
                        check(GameCacheManager.writeRecord(cacheFile, sourceFingerprint)) { "Unable to fingerprint extracted ZIP entry: ${game.fileName}" }
                    } finally {
                        partial.delete()
                    }
                    purgeIfStale(cacheFile, allocation)
                }
                return CacheDirectories.touch(cacheFile)
            }
        }
        // Non-ZIP files are passed through as they are.
        return file
    }

    /**
     * Keeps the cache file only when all three checks pass: no eviction is required and its size
     * is within both the overall limit and the ROM_MATERIALIZED limit. For example, with a 500 MB
     * category limit, a 600 MB file is marked session-only.
     */
    private fun purgeIfStale(cacheFile: File, allocation: AllocationResult.Granted) {
        val policy = CacheManager.loadPolicy(context)
        if (
            !allocation.requiresPolicyEviction &&
            cacheFile.length() <= policy.effectiveLimitBytes &&
            cacheFile.length() <= policy.categoryLimits.getValue(CacheCategory.ROM_MATERIALIZED)
        ) return

        GameCacheManager.markSessionOnly(cacheFile)
    }

    /**
     * Returns the granted allocation or throws StorageException carrying the requested, available
     * and reserve byte counts. A null requestedBytes is passed straight through to
     * checkAllocation.
     */
    private fun fetchMaterializedState(requestedBytes: Long? = null): AllocationResult.Granted {
        return when (val result = CacheManager.checkAllocation(
            context,
            CacheCategory.ROM_MATERIALIZED,
            requestedBytes = requestedBytes,
            true
        )) {
            is AllocationResult.Granted -> result
            is AllocationResult.Rejected -> throw StorageException(result.requestedBytes, result.availableBytes, result.reserveBytes)
        }
    }

    companion object
}
