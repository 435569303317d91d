/*
 * Finds local files for each disc of a multi-disc game. collectCachedFiles first checks the game's
 * database disc rows, resolving each row with resolveFile. It then scans the folders from
 * listDirectories to fill disc numbers that are still missing. A file counts only if its parsed
 * name matches the game's romKey, falls in the disc range and has the platform extension.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import android.net.Uri
import app.zendetix.storageDirectory
import app.launch.Util
import app.model.CatalogEntry
import app.model.Game
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import app.disc.split.DiscNameParser
import app.disc.split.PlatformRegistry
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import java.io.File

/**
 * Finds on-disk disc files for a multi-disc Game, using the database rows
 * as well as the known storage directories.
 */
@Singleton
class CacheFileFinder @Inject constructor(
    @ApplicationContext private val context: Context,
    private val directoriesManager: StorageManager2,
) {
    /**
     * Returns candidate folders in a fixed order: storage root, storageDirectory, then the parents
     * of the game file. Nulls, repeated absolute paths and non-folders are dropped, and the first
     * folder in order wins ties during the scan.
     */
    internal fun listDirectories(
        context: Context,
        game: Game,
    ): List<File> {
        val fociTreeRoot = Util.resolveLocalFile(context, game.fileUri)
        // A blank or missing URI path gives null, so that root is skipped.
        val uriParsed = Uri.parse(game.fileUri).path?.takeIf { it.isNotBlank() }?.let { File(it) }
        val roots = listOf(
            directoriesManager.getStorageRoot(),
            storageDirectory,
            fociTreeRoot?.parentFile,
            uriParsed?.parentFile,
        )
            .filterNotNull()
            .distinctBy { it.absolutePath }
            .filter { it.isDirectory }
        return roots
    }

    /** Resolves the persisted URI for a disc row to a local file. */
    internal fun resolveFile(
        context: Context,
        entry: CatalogEntry,
    ): File? {
        val localFile = Util.resolveLocalFile(context, entry.fileUri)
        if (localFile != null) return localFile
        // Used only when local resolution fails; it takes the raw URI path even if no file exists
        // there.
        val uriPath = Uri.parse(entry.fileUri).path?.takeIf { it.isNotBlank() }?.let { File(it) }
        return uriPath
    }

    /**
     * Collects on-disk disc files for the game's romKey, sorted by disc number.
     * Database rows win over files found by scanning the directories.
     */
    internal suspend fun collectCachedFiles(
        game: Game,
        database: RetrogradeDatabase?,
    ): List<LocalSplitDisc> {
        // Single-disc games, blank keys and a discCount of 1 or less all return an empty list.
        if (!game.isMultiDisc || game.romKey.isNullOrBlank() || game.discCount <= 1) return emptyList()
        // The platform policy supplies the required extension, so an unknown system returns
        // nothing.
        val platform = PlatformRegistry.findPolicy(game.systemId) ?: return emptyList()
        // This cannot throw, since the line above already rejected a null or blank romKey.
        val key = requireNotNull(game.romKey)
        val collected = mutableMapOf<Int, File>()
        (database?.getSettingsDao()?.findGameById(key).orEmpty()).forEach { disc ->
            val parsed = DiscNameParser.parseFileName(disc.fileName)
            // The row's stored disc number is preferred over the parsed one, and the row is
            // skipped if both are missing.
            val discNumber = disc.discNumber ?: parsed?.discNumber ?: return@forEach
            if (discNumber !in 1..game.discCount) return@forEach
            // Even with a stored number, the file name must still parse and match the key and
            // extension.
            if (parsed == null || parsed.canonicalRomKey != key || !parsed.extension.equals(
                    platform.fileExtension,
                    ignoreCase = true
                )
            ) {
                return@forEach
            }
            // A plain assignment, so a later row with the same disc number replaces an earlier
            // one.
            resolveFile(context, disc)
                ?.takeIf { it.isFile && it.extension.equals(platform.fileExtension, ignoreCase = true) }
                ?.let { collected[discNumber] = it.canonicalFile }
        }
        listDirectories(context, game).forEach { directory ->
            directory.listFiles().orEmpty().forEach { file ->
                val parsed = DiscNameParser.parseFileName(file.name) ?: return@forEach
                if (parsed.canonicalRomKey != key || parsed.discNumber !in 1..game.discCount) return@forEach
                if (!parsed.extension.equals(platform.fileExtension, ignoreCase = true) || !file.isFile) {
                    return@forEach
                }
                // putIfAbsent keeps disc numbers already filled, whether by database rows or by
                // earlier folders.
                collected.putIfAbsent(parsed.discNumber, file.canonicalFile)
            }
        }
        // For example, {3: c, 1: a} becomes discs 1 then 3. Missing discs leave gaps rather than
        // failing.
        return collected.entries
            .sortedBy { it.key }
            .map { LocalSplitDisc(number = it.key, file = it.value) }
    }
}
