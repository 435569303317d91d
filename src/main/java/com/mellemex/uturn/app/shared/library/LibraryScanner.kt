package com.mellemex.uturn.app.shared.library

import android.content.Context
import android.net.Uri
import app.model.CatalogEntry
import app.storage3.StorageManager2
import app.zendetix.storageDirectory
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Indexes the ROM files of the storage folder into library_sources. A file already in the library
 * stays resolved; an unknown one waits as "pending" for LibraryMetadataWork, its rom key being the
 * file name without extension. Entries whose file is gone are counted missing, or removed with
 * their games when cleanupMissing is set.
 */
class LibraryScanner @Inject constructor(
    @ApplicationContext private val context: Context,
    private val directoriesManager: StorageManager2,
    private val directoryLayout: DatabaseDirectoryProvider,
    private val database: RetrogradeDatabase,
    private val descriptorStore: LibraryImportDescriptorStore,
    private val filesystemObserver: DatabaseChangeObserver,
) {
    suspend fun scanLibrary(mode: LibraryScanMode, cleanupMissing: Boolean): ScanResult = withContext(Dispatchers.IO) {
        val files = storageDirectory.listFiles()?.filter(File::isFile)
            ?: return@withContext ScanResult.Failure(FailureReason.LOW_STORAGE, "Storage folder is not readable")
        val store = database.getSettingsDao()
        val games = database.getTertiaryDao()
        val generation = System.currentTimeMillis()
        val known = store.getAllGames().associateBy(CatalogEntry::fileUri)
        val (ignored, roms) = files.partition { isIgnoredFile(it.name) }
        val seen = mutableSetOf<String>()
        val changed = mutableListOf<CatalogEntry>()
        var discovered = 0
        var pending = 0
        for (file in roms) {
            val uri = Uri.fromFile(file).toString()
            seen += uri
            val entry = known[uri]
            if (entry != null && mode == LibraryScanMode.INCREMENTAL &&
                entry.sizeBytes == file.length() && entry.modifiedAt == file.lastModified()
            ) continue
            val resolved = games.findByFileUri(uri) != null
            if (entry == null) discovered++
            if (!resolved) pending++
            changed += CatalogEntry(
                fileUri = uri,
                romKey = file.nameWithoutExtension,
                fileName = file.name,
                sizeBytes = file.length(),
                modifiedAt = file.lastModified(),
                metadataState = if (resolved) "resolved" else "pending",
                lastSeenGeneration = generation,
            )
        }
        if (changed.isNotEmpty()) store.updateGames(changed)
        val missing = known.values.filter { it.fileUri !in seen }
        var removed = 0
        if (cleanupMissing && missing.isNotEmpty()) {
            val stale = games.getByFileUris(missing.map(CatalogEntry::fileUri))
            games.deleteAll(stale)
            store.deleteGames(missing.map(CatalogEntry::fileUri))
            removed = stale.size
        } else if (missing.isNotEmpty()) {
            store.updateGames(missing.map { it.copy(missingConfirmations = it.missingConfirmations + 1) })
        }
        val changedSystems = games.getByFileUris(changed.map(CatalogEntry::fileUri)).map { it.systemId }.toSet()
        ScanResult.Success(
            discoveredCount = discovered,
            pendingMetadataCount = pending,
            ignoredCount = ignored.size,
            missingMarkedCount = if (cleanupMissing) 0 else missing.size,
            removedCount = removed,
            changedSystems = changedSystems,
            changedConsoleNames = emptySet(),
            presentSystems = games.getSystemIds().toSet(),
        )
    }

    companion object {
        /** Hidden files and the partial files of running downloads (".part", ".bt", ".tmp"). */
        fun isIgnoredFile(name: String): Boolean =
            name.startsWith(".") || name.endsWith(".part") || name.endsWith(".bt") || name.endsWith(".tmp")
    }
}
