/*
 * Deletes a game's local ROM files and reports which files can be deleted. removeFiles first runs
 * collectStaleKeys, which cancels any Zennonex download still writing a requested file. It cancels
 * both the Zennonex download and the WorkManager unique work named by the download id, then clears
 * the matching download rows, and reports files still held as failures. Each other target is
 * deleted either as a storage-framework document or as a list of candidate plain-file paths. Only
 * names actually deleted go on to deleteLocalGameFiles and are dropped from the descriptor store.
 * queryFileStatuses reads the same catalog, disk and download state without changing it, and lists
 * which files, or which discs of a multi-disc game, exist and how large they are.
 */
package com.mellemex.uturn.app.shared.library

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.room.withTransaction
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.zennonex.DownloadModel
import com.zennonex.Status
import dagger.Lazy
import app.launch2.LastDiscStore
import download.DownloadManager
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.launch.Util
import app.model.CatalogEntry
import app.model.Game
import app.disc.split.DiscNameParser
import app.disc.split.PlatformRegistry
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import app.zendetix.storageDirectory
import androidx.work.WorkManager
import timber.log.Timber

/**
 * Holds no mutable state of its own: every decision is made from the database, the Zennonex rows
 * and the file system as read during the call.
 */
@Singleton
class DownloadCleaner @Inject constructor(
    @ApplicationContext context: Context,
    internal val database: RetrogradeDatabase,
    private val zennonex: DownloadManager,
    private val j2meRepository: Lazy<J2meRepository>,
    private val peerManager: Lazy<LocalNetworkPeerManager>,
    private val maintenanceCoordinator: LibraryScanCoordinator,
    private val descriptorStore: LibraryImportDescriptorStore,
    internal val discStore: LastDiscStore,
    internal val workManager: WorkManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * The application context is used for DocumentFile lookups, permission checks and local-file
     * resolution, so this singleton never keeps a shorter-lived context.
     */
    private val appContext = context.applicationContext

    private companion object {
        // Zennonex states in which a download may still be writing to disk.
        val ACTIVE_STATUSES = setOf(
            Status.DEFAULT,
            Status.QUEUED,
            Status.STARTED,
            Status.PROGRESS,
            Status.PAUSED
        )
    }

    /**
     * Returns null, not an empty list, when Zennonex cannot be queried. Callers can then tell "no
     * downloads" apart from "state unknown".
     */
    private suspend fun loadZennonexDownloads(): List<DownloadModel>? = try {
        zennonex.queryDownloads()
    } catch (throwable: Throwable) {
        Timber.d(throwable, "Unable to read authoritative Zennonex download state")
        null
    }

    suspend fun deleteGames(
        request: LocalGameDeleteRequest,
        resolvedUris: List<String>? = null
    ): Boolean = withContext(ioDispatcher) {
        // A null list behaves like an empty one, so deleteLocalGameFiles then receives no catalog
        // sources. Any URI without a catalog entry is skipped.
        val uris = resolvedUris.orEmpty()
        val sources = uris.mapNotNull { database.getSettingsDao().observeGameSummary(it) }
        // Starts false and is read back after deleteLocalGameFiles, which receives it as a mutable
        // out-parameter.
        val removed = Ref.BooleanRef()
        deleteLocalGameFiles(request, sources, this@DownloadCleaner, request.fileNames, removed)
        // Descriptors are dropped for every requested name here, whether or not anything was
        // deleted, unlike removeFiles, which drops only the names it deleted.
        request.fileNames.forEach(descriptorStore::remove)
        removed.element
    }

    /**
     * Deletes the requested files of one game (documents through the storage framework, plain files
     * with their partial ".bt" and transfer siblings), stops their downloads first, then drops their
     * catalog entries and removes or repoints the game. A file a download still holds is not deleted.
     */
    suspend fun removeFiles(request: LocalGameDeleteRequest): LocalGameDeleteResult = withContext(ioDispatcher) {
        val record = request.gameId?.let { database.getTertiaryDao().getById(it) }
        // An explicit canonical key on the request wins over the key stored on the game record.
        // With neither, sources is empty.
        val romKey = request.canonicalRomKey ?: record?.romKey
        val sources = romKey?.let { database.getSettingsDao().findGameById(it) }.orEmpty()
        val targets = resolveTargets(request.fileNames, record, sources)
        // This snapshot is taken before collectStaleKeys clears any rows, so files named by rows
        // cleared during the sweep are still added as candidate paths below.
        val downloads = loadZennonexDownloads().orEmpty()
        // Cancels active downloads of every target's aliases and returns the requested names whose
        // files could not be freed.
        val held = collectStaleKeys(targets.associate { it.requestedFileName to it.aliases })
        val deleted = linkedSetOf<String>()
        val failures = mutableListOf<LocalGameDeleteFailure>()
        var freed = 0L
        for (target in targets) {
            val documentUri = (target.source?.fileUri ?: target.fallbackUri)?.takeIf(::isContentUri)
            // The size is read before deleting, since it cannot be measured afterwards. It counts
            // towards freed only if the delete succeeds.
            val size = if (documentUri != null) documentSize(documentUri) else target.source?.let(::entryLength) ?: 0L
            val reason = when {
                target.requestedFileName in held -> DeleteFailureReason.FILE_DELETE_FAILED
                documentUri != null -> deleteDocument(documentUri)
                else -> collectCandidatePaths(target, downloads.filter { matchesFileName(target, it.fileName) })
                    .firstNotNullOfOrNull(::deleteFile)
            }
            if (reason == null) {
                deleted += target.requestedFileName
                freed += size
            } else {
                // Reuses the failure mapping of buildProgressStatus so each failure carries its
                // parsed disc number.
                failures += buildProgressStatus(setOf(target.requestedFileName), reason).failures
            }
        }
        val removed = Ref.BooleanRef()
        // Skipped when nothing was deleted, so a fully failed request leaves the catalog and game
        // unchanged.
        if (deleted.isNotEmpty()) deleteLocalGameFiles(request, sources, this@DownloadCleaner, deleted, removed)
        deleted.forEach(descriptorStore::remove)
        LocalGameDeleteResult(deleted, failures, freed, removed.element)
    }

    private fun deleteDocument(uri: String): DeleteFailureReason? {
        return try {
            val document = androidx.documentfile.provider.DocumentFile.fromSingleUri(appContext, Uri.parse(uri))
                ?: return DeleteFailureReason.DOCUMENT_DELETE_FAILED
            // A document that no longer exists counts as deleted.
            val failed = document.exists() && !document.delete()
            if (failed) DeleteFailureReason.DOCUMENT_DELETE_FAILED else null
        } catch (error: SecurityException) {
            Timber.e(error, "Storage permission denied while deleting document %s", uri)
            DeleteFailureReason.STORAGE_PERMISSION_DENIED
        } catch (error: Exception) {
            Timber.e(error, "Unable to delete document source %s", uri)
            DeleteFailureReason.DOCUMENT_DELETE_FAILED
        }
    }

    private fun deleteFile(file: File): DeleteFailureReason? {
        // A missing file counts as deleted, so stale candidate paths never cause failures.
        if (!file.exists()) return null
        if (!canDeleteFile(file)) {
            return DeleteFailureReason.STORAGE_PERMISSION_DENIED
        }
        return try {
            // delete() returning false is still success when the file has disappeared anyway.
            if (file.delete() || !file.exists()) null else {
                DeleteFailureReason.FILE_DELETE_FAILED
            }
        } catch (error: SecurityException) {
            Timber.e(error, "Storage permission denied while deleting %s", file.absolutePath)
            DeleteFailureReason.STORAGE_PERMISSION_DENIED
        } catch (error: Exception) {
            Timber.e(error, "Unable to delete %s", file.absolutePath)
            DeleteFailureReason.FILE_DELETE_FAILED
        }
    }

    private fun collectCandidatePaths(
        target: LocalGamePhysicalDeleteTarget,
        downloads: List<DownloadModel>
    ): List<File> = buildList {
        // The order sets priority for removeFiles: the catalog entry's file, then the fallback
        // file, then for each alias the plain file, its ".bt" partial and its transfer-suffixed
        // sibling. Download paths come last.
        target.source
            ?.takeUnless { isContentUri(it.fileUri) }
            ?.let { add(fileForEntry(it)) }
        target.fallbackUri
            ?.takeUnless { isContentUri(it) }
            ?.let { add(fileForName(it, target.physicalFileName)) }
        target.aliases.forEach { fileName ->
            add(File(storageDirectory, fileName))
            add(resolveTransferFile(storageDirectory, fileName))
            add(File(storageDirectory, "$fileName.doorbargardoon.transfer"))
        }
        downloads.forEach { download ->
            val directory = download.path?.takeIf { it.isNotBlank() }?.let(::File)
                ?: storageDirectory
            add(File(directory, download.fileName))
            add(resolveTransferFile(directory, download.fileName))
        }
    }.distinctBy { it.absolutePath }

    private fun isDocumentGone(uri: String): Boolean = try {
        val doc = androidx.documentfile.provider.DocumentFile.fromSingleUri(appContext, Uri.parse(uri))
        // True only when the document resolves and is confirmed absent. An unresolvable URI or any
        // error yields false.
        doc != null && !doc.exists()
    } catch (t: Throwable) {
        Timber.e(t, "Unable to verify document deletion for %s", uri)
        false
    }

    private fun documentSize(uri: String?): Long {
        if (uri == null) return 0L
        return try {
            androidx.documentfile.provider.DocumentFile.fromSingleUri(appContext, Uri.parse(uri))?.length() ?: 0L
        } catch (t: Throwable) {
            // Any failure to measure counts as zero bytes rather than failing the delete.
            0L
        }
    }

    private fun buildProgressStatus(fileNames: Set<String>, reason: DeleteFailureReason?) =
        LocalGameDeleteResult(
            deletedFileNames = emptySet(),
            failures = fileNames.map { fileName ->
                LocalGameDeleteFailure(
                    fileName = fileName,
                    discNumber = DiscNameParser.parseFileName(fileName)?.discNumber,
                    reason = reason ?: DeleteFailureReason.FILE_DELETE_FAILED
                )
            },
            freedBytes = 0L,
            gameRemoved = false
        )

    // Files outside shared external storage need no extra permission.
    private fun canDeleteFile(file: File): Boolean {
        // Both paths are normalised, and the prefix check includes the separator, so a sibling
        // such as ".../0backup" is not treated as inside a root ".../0".
        val storageRoot = Environment.getExternalStorageDirectory().absoluteFile.normalize().path
        val filePath = file.absoluteFile.normalize().path
        if (filePath != storageRoot && !filePath.startsWith("${storageRoot}${File.separator}")) return true
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 on, only all-files access lets this code delete inside shared
            // storage. Earlier versions need WRITE_EXTERNAL_STORAGE.
            Environment.isExternalStorageManager()
        } else {
            androidx.core.content.ContextCompat.checkSelfPermission(
                appContext,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * A URI with no scheme, such as a bare file path, gives a null scheme and so returns false.
     */
    private fun isContentUri(uri: String): Boolean =
        Uri.parse(uri).scheme.equals(ContentResolver.SCHEME_CONTENT, ignoreCase = true)

    private fun findLatestByFileName(
        downloads: List<DownloadModel>,
        fileName: String
    ): DownloadModel? = downloads.filter { it.fileName == fileName }.maxByOrNull { it.id }

    private fun findLatestByFileNames(
        downloads: List<DownloadModel>,
        fileNames: Set<String>
    ): DownloadModel? = downloads.filter { it.fileName in fileNames }.maxByOrNull { it.id }

    /**
     * Compares names only. A download of "game.chd" whose partial is "game.bt" matches alias
     * "game.chd" in any directory.
     */
    private fun matchesFileName(target: LocalGamePhysicalDeleteTarget, fileName: String): Boolean =
        target.aliases.any { alias ->
            fileName == alias || fileName == resolveTransferFile(storageDirectory, alias).name
        }

    suspend fun queryFileStatuses(
        game: Game
    ): List<LocalGameDeleteOption> = withContext(ioDispatcher) {
        val downloads = loadZennonexDownloads() ?: emptyList()
        // A multi-disc game without a ROM key is handled as a single file keyed by its URI.
        if (!game.isMultiDisc || game.romKey.isNullOrBlank()) {
            val entry = database.getSettingsDao().observeGameSummary(game.fileUri)
            val file = entry?.let(::fileForEntry) ?: fileForName(game.fileUri, game.fileName)
            val fileName = entry?.fileName ?: resolveDisplayName(game.fileUri, game.fileName)
            val download = findLatestByFileNames(downloads, setOf(game.fileName, fileName))
            // A catalog entry decides completeness through SourceResolver. Without one, an
            // existing regular file counts as complete.
            val complete = if (entry != null) isEntryComplete(entry) else file.isFile
            listOf(
                LocalGameDeleteOption(
                    fileName = fileName,
                    discNumber = null,
                    sizeBytes = when {
                        complete && entry != null -> entryLength(entry)
                        file.isFile -> file.length()
                        // Negative download totals are clamped to zero.
                        download != null -> download.total.coerceAtLeast(0L)
                        else -> 0L
                    },
                    isPartial = !complete && download != null
                )
            )
        } else {
            val groupId = requireNotNull(game.romKey)
            // Disc names are built, not read. ROM key "abc", disc 2 and a platform with no policy
            // give "abc_2.chd".
            val extension = PlatformRegistry.findPolicy(game.platform)?.fileExtension ?: "chd"
            // Catalog entries are indexed by file name to match the built names. If two entries
            // share a name, the last one wins.
            val discs = database.getSettingsDao().findGameById(groupId).associateBy { it.fileName }
            (1..game.discCount).mapNotNull { disc ->
                val fileName = "${groupId}_$disc.$extension"
                val entry = discs[fileName]
                val file = entry?.let(::fileForEntry) ?: File(storageDirectory, fileName)
                val download = findLatestByFileName(downloads, fileName)
                val transfer = resolveTransferFile(storageDirectory, fileName)
                val complete = if (entry != null) isEntryComplete(entry) else file.isFile
                // A disc with no complete file, no download row and no ".bt" partial is left out,
                // so the list can be shorter than discCount, or empty when discCount is 0.
                if (!complete && download == null && !transfer.isFile) null else LocalGameDeleteOption(
                    fileName = fileName,
                    discNumber = disc,
                    sizeBytes = when {
                        complete && entry != null -> entryLength(entry)
                        file.isFile -> file.length()
                        transfer.isFile -> transfer.length()
                        download != null -> download.total.coerceAtLeast(0L)
                        // This and the next branch are reached only when none of the disc's files
                        // exists and no download row exists.
                        entry == null -> 0L
                        else -> entry.sizeBytes.coerceAtLeast(0L)
                    },
                    isPartial = !complete
                )
            }
        }
    }

    private fun resolveDisplayName(uri: String, fallback: String): String {
        if (isContentUri(uri)) {
            val documentName = runCatching {
                androidx.documentfile.provider.DocumentFile.fromSingleUri(appContext, Uri.parse(uri))
                    ?.name
            }.getOrNull()
            // A blank or unavailable document name falls through to parsing the URI itself.
            if (!documentName.isNullOrBlank()) return documentName
        }
        // The last segment is decoded again and cut at its last slash. A segment that decodes to
        // "primary:ROMs/game.chd" yields "game.chd".
        return Uri.parse(uri).lastPathSegment
            ?.let(Uri::decode)
            ?.substringAfterLast('/')
            ?.takeIf { it.isNotBlank() }
            ?: fallback
    }

    private suspend fun removeDownloads(
        request: LocalGameDeleteRequest?,
        resolvedUris: List<String>?,
        staleFileNames: Set<String>
    ): Boolean {
        // An empty set returns false without opening a transaction.
        if (staleFileNames.isEmpty()) return false
        var removed = false
        // Lookup and deletion run in one transaction, so entries found by name are deleted by
        // their URIs without an interleaving write. The result is true if any entry matched.
        database.withTransaction {
            val stale = database.getSettingsDao().getByFileNames(staleFileNames.toList())
            if (stale.isNotEmpty()) database.getSettingsDao().deleteGames(stale.map { it.fileUri })
            removed = stale.isNotEmpty()
        }
        return removed
    }

    private fun fileForName(uri: String, fileName: String): File =
        Util.resolveLocalFile(appContext, uri) ?: File(storageDirectory, fileName)

    private fun fileForEntry(entry: CatalogEntry): File =
        Util.resolveLocalFile(appContext, entry.fileUri) ?: File(storageDirectory, entry.fileName)

    internal fun isEntryComplete(entry: CatalogEntry): Boolean =
        SourceResolver.isSourceAvailable(appContext, entry, storageDirectory)

    private fun entryLength(entry: CatalogEntry): Long =
        SourceResolver.getSourceSize(appContext, entry, storageDirectory)

    private suspend fun cancelDurableDownloads(downloads: List<DownloadModel>): Boolean {
        // Nothing to cancel counts as success, so collectStaleKeys goes on to clear rows.
        if (downloads.isEmpty()) return true
        // A failed Zennonex cancel is only logged. Each entry's success comes from cancelling the
        // work, which is given five seconds.
        val canceled = downloads.map { download ->
            runCatching { zennonex.cancel(download.id) }
                .onFailure { Timber.e(it, "Unable to cancel download %s", download.fileName) }
            runCatching {
                workManager.cancelUniqueWork(download.id.toString())
                    .result
                    .get(5_000, TimeUnit.MILLISECONDS)
            }.onFailure {
                Timber.e(it, "Unable to cancel durable download work %d", download.id)
            }.isSuccess
        }
        if (!canceled.all { it }) return false
        val confirmed = runCatching {
            withTimeoutOrNull(5_000L) {
                // Wait until Zennonex no longer reports any of these downloads as transferring.
                while (loadZennonexDownloads()?.any { row ->
                        row.status == Status.PROGRESS && downloads.any { it.id == row.id }
                    } ?: true
                ) {
                    delay(50L)
                }
                true
            }
        }.onFailure {
            Timber.e(it, "Unable to confirm durable download cancellation")
        }.getOrDefault(false)
        if (confirmed != true) return false
        // A second, shorter wait for these downloads to leave every active status. If the state
        // becomes unreadable, the loop ends with false.
        val stopped = withTimeoutOrNull(2_000L) {
            var rows = loadZennonexDownloads()
            while (rows != null) {
                val rowsById = rows.associateBy { it.id }
                if (downloads.none { rowsById[it.id]?.status in ACTIVE_STATUSES }) {
                    return@withTimeoutOrNull true
                }
                delay(50L)
                rows = loadZennonexDownloads()
            }
            false
        }
        if (stopped != true) Timber.d("Zennonex status did not settle after durable download work stopped")
        // Once cancellation is confirmed, downloads still listed as active after two seconds are
        // only logged. The files are still treated as released.
        return true
    }

    // Returns the keys whose files are still held by downloads that could not be stopped.
    private suspend fun collectStaleKeys(
        pendingKeys: Map<String, Set<String>>
    ): Set<String> {
        // pendingKeys maps each requested file name to the aliases it may be stored under.
        if (pendingKeys.isEmpty()) return emptySet()
        // If Zennonex state cannot be read, no key is reported as stale.
        val rows = loadZennonexDownloads() ?: return emptySet()
        val fileNames = pendingKeys.values.flatten().toSet()
        // A row counts as belonging to a key when its name equals an alias or that alias's ".bt"
        // partial name.
        val orphans = rows.filter { row ->
            fileNames.any { fileName ->
                row.fileName == fileName || row.fileName == resolveTransferFile(storageDirectory, fileName).name
            }
        }
        val active = orphans.filter { it.status in ACTIVE_STATUSES }
        if (!cancelDurableDownloads(active)) {
            // On failure, every key with any active download is reported, even if that key's own
            // download was cancelled. Example: key "abc_1.chd" with a PROGRESS row "abc_1.bt" is
            // returned, and removeFiles fails that file.
            return pendingKeys.mapNotNullTo(LinkedHashSet()) { (key, keys) ->
                key.takeIf {
                    active.any { download ->
                        keys.any { fileName ->
                            download.fileName == fileName ||
                                download.fileName == resolveTransferFile(storageDirectory, fileName).name
                        }
                    }
                }
            }
        }
        // Clears every matching row, finished ones included. A failed clear is only logged and
        // does not mark the key as held.
        orphans.forEach { download ->
            runCatching { zennonex.clearDownload(download.id) }
                .onFailure { Timber.e(it, "Sweep could not clear download row %d", download.id) }
        }
        return emptySet()
    }

    // Partial transfers replace the file's extension with ".bt".
    private fun resolveTransferFile(directory: File, fileName: String): File {
        // Only the last dot counts: "archive.tar.gz" becomes "archive.tar.bt", "game" becomes
        // "game.bt" and ".hidden" becomes ".bt".
        val dot = fileName.lastIndexOf('.')
        val romName = if (dot >= 0) fileName.substring(0, dot) else fileName
        return File(directory, "$romName.bt")
    }

}
