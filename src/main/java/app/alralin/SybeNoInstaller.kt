/*
 * Gathers a library game's files into a manifest of named, sized entries with source URIs for
 * sending, then on the receiving side stores incoming data as partial files and publishes them
 * into the game directory. On the sending side, loadEntryAt builds the manifest and the
 * name-to-URI map, and openEntryStream reads each entry through that map. On the receiving side,
 * loadManifest reports readiness, tempEntryFile gives the partial file to write, saveEntries
 * verifies and moves partials into place, and saveManifest discards partials. Partial paths come
 * from a hash of platform, game key, name and size, so every call for the same entry resolves to
 * the same partial file. saveEntries saves import descriptors alongside the moved files and rolls
 * both back if any step fails.
 */
package app.alralin

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.system.Os
import app.archive.ZipRomResolver
import app.disc.split.DiscNameParser
import platform.canAccessStorage
import app.launch.Util
import app.model.DataFile
import app.model.Game
import cores.ContentId
import app.systems.GameSystem
import app.storage3.StorageManager2
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.shared.sybeno.SybeNoEntry
import dagger.hilt.android.qualifiers.ApplicationContext
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness
import com.mellemex.uturn.app.shared.sybeno.SybeNoUtils
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.SourceResolver
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.mellemex.uturn.ps2.Ps2Runtime
import java.io.File
import java.io.InputStream
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Cue and m3u sheets longer than this are refused before their text is read, both when building
 * and when publishing a manifest.
 */
internal const val MAX_DISC_SHEET_BYTES = 1024 * 1024
/**
 * Buffer size shared by the copy fallback in saveEntries and by the hashing in filesEqual.
 */
internal const val COPY_BUFFER_BYTES = 128 * 1024
/**
 * Headroom added on top of the byte counts that loadManifest requires as free space.
 */
internal const val MINIMUM_CONTROL_SPACE = 16 * 1024L * 1024L

/**
 * Storage- and database-backed implementation of [SybeNoStorage]. It reuses the app's
 * storage directory and import descriptors.
 */
@Singleton
class SybeNoInstaller @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val database: RetrogradeDatabase,
    private val directories: StorageManager2,
    private val descriptors: LibraryImportDescriptorStore,
    private val maintenance: LibraryScanCoordinator,
) : SybeNoStorage {

    /**
     * Throws IllegalArgumentException with a short code for each failure, so callers can tell the
     * reasons apart by message.
     */
    override suspend fun loadEntryAt(afterId: Int): GameSource = withContext(ioDispatcher) {
        val game = database.getTertiaryDao().getById(afterId)
            ?: throw IllegalArgumentException("game_not_installed")
        // The platform must be something other than j2me and must also map to a ContentId, or the
        // game is refused.
        val platform = GameSystem.platformOf(game.systemId)
        if (platform == "j2me") throw IllegalArgumentException("unsupported_platform")
        runCatching { ContentId.fromId(platform) }
            .getOrElse { throw IllegalArgumentException("unsupported_platform") }

        // Both maps are keyed by file name in insertion order, so each manifest entry can find its
        // source URI by name in openEntryStream.
        val sources = LinkedHashMap<String, Uri>()
        val files = LinkedHashMap<String, SybeNoEntry>()
        // A blank romKey falls back to the file name without its last extension, e.g. "Game (Disc
        // 1).cue" gives "Game (Disc 1)"; a name with no dot is used whole.
        val gameKey = game.romKey?.takeIf(String::isNotBlank)
            ?: game.fileName.substringBeforeLast('.', game.fileName)
        if (gameKey.isBlank()) throw IllegalArgumentException("missing_game_identity")
        // Holds the names on the current addFile recursion path; meeting one of them again means a
        // sheet refers back to itself.
        val visiting = linkedSetOf<String>()
        // Only multi-disc games that are not .pbp collect their sibling disc records, and only
        // those whose source is still available are kept.
        val parsed = if (game.isMultiDisc && !game.fileName.endsWith(".pbp", ignoreCase = true)) {
            database.getSettingsDao().findGameById(gameKey).filter {
                SourceResolver.isSourceAvailable(context, it, gameDir())
            }
        } else {
            emptyList()
        }

        // Adds a file and, for cue/m3u sheets, recursively adds every file the sheet references
        // before adding the sheet itself.
        fun addFile(uri: Uri, name: String, hasDescriptor: Boolean, discNumber: Int? = null) {
            if (!SybeNoUtils.isSafeFileName(name)) throw IllegalArgumentException("unsafe_file_name")
            if (name in visiting) throw IllegalArgumentException("cyclic_disc_group")

            // A repeated name is accepted only when it points at the same URI; it may gain a
            // descriptor it lacked, and it returns before any size check.
            files[name]?.let { existing ->
                if (sources[name] != uri) throw IllegalArgumentException("conflicting_disc_group")
                if (hasDescriptor && existing.descriptor == null) {
                    files[name] = existing.copy(descriptor = buildDescriptor(game, gameKey, name, discNumber))
                }
                return@addFile
            }
            // Caps the manifest at 128 distinct files; repeated names are not counted because they
            // return above.
            if (files.size >= 128) {
                throw IllegalArgumentException("too_many_game_files")
            }
            visiting.add(name)

            // Local files are sized by length and other URIs by the descriptor's statSize; a
            // missing or unreadable source gives 0 and is rejected.
            val sourceFile = fileFromUri(uri)
            val size = if (sourceFile != null) {
                sourceFile.takeIf { it.isFile && it.canRead() }?.length() ?: 0L
            } else {
                context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
            }
            if (size <= 0L) throw IllegalArgumentException("source_unavailable")

            val extension = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
            // Sheets are parsed only when they are local files, so a sheet behind a content URI
            // fails with unsupported_disc_group.
            if (extension == "cue" || extension == "m3u") {
                val sheet = sourceFile
                    ?.takeIf { it.length() <= MAX_DISC_SHEET_BYTES }
                    ?: throw IllegalArgumentException("unsupported_disc_group")
                val parent = requireNotNull(sheet.parentFile).canonicalFile
                val referenced = SybeNoUtils.parseDiscGroup(name, sheet.readText())
                for (relative in referenced) {
                    // Each reference must resolve, after canonicalisation, to a file directly
                    // inside the sheet's own directory, so "../x.bin" or "sub/x.bin" fails.
                    val referencedFile = File(parent, relative).canonicalFile
                    if (referencedFile.parentFile != parent || !referencedFile.isFile) {
                        throw IllegalArgumentException("incomplete_disc_group")
                    }
                    addFile(Uri.fromFile(referencedFile), relative, hasDescriptor = false)
                }
            }
            // Removed only after the referenced files are added, so the sheet lands in the maps
            // after everything it lists.
            visiting.remove(name)

            sources[name] = uri
            files[name] = SybeNoEntry(
                name = name,
                sizeBytes = size,
                discNumber = discNumber,
                descriptor = if (hasDescriptor) buildDescriptor(game, gameKey, name, discNumber) else null,
            )
        }

        var fallbackName: String? = null
        // If the game's own URI cannot be resolved, the first available disc record is used
        // instead; with no disc records the original error is rethrown.
        val uri = runCatching { game.fileUri.toContentUri(game.fileName) }.getOrElse { error ->
            val fallback = parsed.firstOrNull() ?: throw error
            fallbackName = fallback.fileName
            fallback.fileUri.toContentUri(fallback.fileName)
        }
        // The name comes from the fallback disc first, then from the local file, then from the
        // URI's last segment, and only then from the stored file name.
        val displayName = fallbackName
            ?: fileFromUri(uri)?.name
            ?: Uri.parse(game.fileUri).lastPathSegment?.substringAfterLast('/')
            ?: game.fileName
        // A .pbp image stands alone, so no disc siblings are added for it.
        if (!displayName.endsWith(".pbp", ignoreCase = true)) {
            parsed.forEach { file ->
                addFile(
                    file.fileUri.toContentUri(file.fileName),
                    file.fileName,
                    hasDescriptor = true,
                    file.discNumber ?: DiscNameParser.parseFileName(file.fileName)?.discNumber,
                )
            }
        }
        // Skipped when the main file was already added as one of the discs; a disc number is
        // parsed from the name only for multi-disc games.
        if (files[displayName] == null) {
            addFile(
                uri = uri,
                name = displayName,
                hasDescriptor = true,
                discNumber = if (game.isMultiDisc) DiscNameParser.parseFileName(displayName)?.discNumber else null,
            )
        }
        // DataFile attachments of a non-.pbp game are sent without descriptors.
        if (!displayName.endsWith(".pbp", ignoreCase = true)) {
            database.getSecondaryDao().fetchLikes(game.id).filterIsInstance<DataFile>().forEach { file ->
                addFile(file.fileUri.toContentUri(file.fileName), file.fileName, hasDescriptor = false)
            }
        }

        // A new random id is made on every call; the title prefers titleFa when it is not blank
        // and is cut to 256 characters.
        val offer = SybeNoManifest(
            id = UUID.randomUUID().toString(),
            title = (if (game.titleFa.isBlank()) game.title else game.titleFa).take(256),
            platform = platform,
            gameKey = gameKey,
            files = files.values.toList(),
        ).also(SybeNoManifest::validate)
        GameSource(offer, sources)
    }

    /**
     * Deletes every entry's partial file and then tries its parent directory, which File.delete
     * removes only when it is empty.
     */
    override fun saveManifest(manifest: SybeNoManifest) {
        manifest.validate()
        manifest.files.forEach { file ->
            val hash = SybeNoUtils.gameHash(
                platform = manifest.platform,
                gameKey = manifest.gameKey,
                name = file.name,
                sizeBytes = file.sizeBytes,
            )
            val part = SybeNoUtils.resolvePartialFile(partsDir(), hash)
            part.delete()
            part.parentFile?.delete()
        }
    }

    /**
     * Counts an entry as installed only when a regular file of the exact expected size exists; the
     * contents are not compared.
     */
    override fun entryFile(
        manifest: SybeNoManifest,
        entry: SybeNoEntry,
    ): File? {
        manifest.validate()
        require(entry in manifest.files)
        val final = File(gameDir(), entry.name)
        return final.takeIf { it.isFile && it.length() == entry.sizeBytes }
    }

    /**
     * Creates the partial's parent directory on demand, which lets loadManifest count bytes
     * already written toward resuming.
     */
    override fun tempEntryFile(manifest: SybeNoManifest, entry: SybeNoEntry): File {
        manifest.validate()
        if (entry !in manifest.files) throw IllegalArgumentException("unknown_game_file")
        val hash = SybeNoUtils.gameHash(
            platform = manifest.platform,
            gameKey = manifest.gameKey,
            name = entry.name,
            sizeBytes = entry.sizeBytes,
        )
        return SybeNoUtils.resolvePartialFile(partsDir(), hash).also { file ->
            val directory = requireNotNull(file.parentFile)
            if (!directory.isDirectory && !directory.mkdirs()) {
                throw IllegalStateException("partial_storage_unavailable")
            }
        }
    }

    /**
     * Local files are opened directly and other URIs through the content resolver.
     */
    override fun openEntryStream(bundle: GameSource, entry: SybeNoEntry): InputStream {
        if (entry !in bundle.manifest.files) throw IllegalArgumentException("unknown_game_file")
        val uri = bundle.sources[entry.name] ?: throw IllegalArgumentException("missing_game_source")
        fileFromUri(uri)?.let { return it.inputStream() }
        return context.contentResolver.openInputStream(uri)
            ?: throw IllegalArgumentException("source_unavailable")
    }

    /**
     * Publishes only when the given entries match the manifest's files as a set and in count.
     */
    override suspend fun saveEntries(
        manifest: SybeNoManifest,
        entries: List<SybeNoEntry>,
    ) {
        withContext(ioDispatcher) {
            validateManifest(manifest)
            if (entries.size != manifest.files.size || entries.toSet() != manifest.files.toSet()) {
                throw IllegalArgumentException("unverified_game_files")
            }
            if (!canAccessStorage(context)) {
                throw IllegalArgumentException("storage_permission")
            }
            val destinationDirectory = gameDir()
            if (!destinationDirectory.isDirectory && !destinationDirectory.mkdirs()) {
                throw IllegalStateException("storage_unavailable")
            }

            // Each file must already be installed or have a partial of full length before anything
            // is moved.
            manifest.files.forEach { entry ->
                if (
                    entryFile(manifest, entry) == null &&
                    tempEntryFile(manifest, entry).length() != entry.sizeBytes
                ) {
                    throw IllegalArgumentException("incomplete_verified_file")
                }
            }

            // Sheets are read from their installed copy or their partial, and their references are
            // checked against the manifest's file names.
            val discGroups = manifest.files.filter { file ->
                file.name.endsWith(".cue", ignoreCase = true) ||
                    file.name.endsWith(".m3u", ignoreCase = true)
            }.associate { file ->
                val sheet = entryFile(manifest, file) ?: tempEntryFile(manifest, file)
                require(sheet.length() <= MAX_DISC_SHEET_BYTES)
                file.name to SybeNoUtils.parseDiscGroup(file.name, sheet.readText())
            }
            val fileNames = manifest.files.mapTo(linkedSetOf()) { it.name }
            SybeNoUtils.validateDiscGroups(discGroups, fileNames)

            // Records the descriptor each file had before (null when it had none) and each (final,
            // partial) pair moved, so the catch block can undo both.
            val previousDescriptors = linkedMapOf<String, LibraryImportDescriptor?>()
            val movedFiles = mutableListOf<Pair<File, File>>()
            try {
                // Entries without an import descriptor are published first.
                manifest.files.sortedBy { if (it.descriptor == null) 0 else 1 }.forEach { entry ->
                    coroutineContext.ensureActive()
                    val partial = tempEntryFile(manifest, entry)
                    val final = File(destinationDirectory, entry.name)
                    // An existing destination is reused only when it is a file of the right size
                    // and, if a partial is still present, has the same SHA-256.
                    if (final.exists()) {
                        if (!final.isFile || final.length() != entry.sizeBytes) {
                            throw IllegalArgumentException("destination_already_exists")
                        }
                        if (
                            partial.exists() &&
                            (partial.length() != entry.sizeBytes ||
                                !filesEqual(partial, final, coroutineContext))
                        ) {
                            throw IllegalArgumentException("destination_conflict")
                        }
                    }

                    // The descriptor is read back after saving, and a mismatch fails the publish.
                    entry.descriptor?.let { descriptor ->
                        previousDescriptors[entry.name] =
                            descriptors.loadDescriptor(entry.name)
                        descriptors.save(
                            descriptor
                        )
                        check(descriptors.loadDescriptor(entry.name) == descriptor) {
                            "metadata_write_failed"
                        }
                    }
                    // The hidden temporary name uses the manifest id and the entry's index, so two
                    // entries or two manifests never share one.
                    if (!final.exists()) {
                        val manifestEntryIndex = manifest.files.indexOf(entry)
                        val publishing = File(destinationDirectory, ".${manifest.id}-$manifestEntryIndex.part")
                        try {
                            try {
                                Files.move(partial.toPath(), final.toPath())
                            } catch (e: FileSystemException) {
                                // Fall back to copying into a hidden sibling file, verifying it,
                                // and then moving it into place.
                                if (final.exists()) {
                                    throw IllegalArgumentException("destination_already_exists")
                                }
                                // Copies with a cancellation check per buffer, then fsyncs before
                                // the length and hash check.
                                partial.inputStream().use { input ->
                                    publishing.outputStream().use { output ->
                                        val buffer = ByteArray(COPY_BUFFER_BYTES)
                                        while (true) {
                                            coroutineContext.ensureActive()
                                            val read = input.read(buffer)
                                            if (read < 0) break
                                            if (read > 0) output.write(buffer, 0, read)
                                        }
                                        output.fd.sync()
                                    }
                                }
                                check(
                                    publishing.length() == entry.sizeBytes &&
                                        filesEqual(partial, publishing, coroutineContext)
                                ) { "publish_verification_failed" }
                                Files.move(publishing.toPath(), final.toPath())
                            }
                        } finally {
                            // Deletes the temporary copy if it is still there, i.e. after a failed
                            // copy or verification; after a successful move it is already gone.
                            publishing.delete()
                        }
                        // Only files this call placed are recorded, so pre-existing destinations
                        // are never removed on rollback.
                        movedFiles += final to partial
                    }
                }

                coroutineContext.ensureActive()
                maintenance.scheduleScan(MaintenanceTrigger.TRANSFER_COMPLETED)
                // Removes partials left by the copy fallback; partials moved into place no longer
                // exist at these paths.
                manifest.files.forEach { entry -> tempEntryFile(manifest, entry).delete() }
            } catch (error: Throwable) {
                // NonCancellable lets the rollback finish even when cancellation caused the
                // failure.
                withContext(NonCancellable + ioDispatcher) {
                    // Undoes moves in reverse: a file whose partial still exists came from a copy
                    // and is deleted, otherwise it is moved back to the partial path.
                    movedFiles.asReversed().forEach { (moved, partial) ->
                        if (partial.exists()) {
                            moved.delete()
                        } else {
                            runCatching { Files.move(moved.toPath(), partial.toPath()) }
                        }
                    }
                    // Restores each earlier descriptor, or removes the entry when there was none
                    // before.
                    previousDescriptors.forEach { (fileName, descriptor) ->
                        if (descriptor == null) {
                            descriptors.remove(fileName)
                        } else {
                            descriptors.save(descriptor)
                        }
                    }
                }
                throw error
            }
        }
    }

    /**
     * Checks run in order, and the first that fails picks the result: validity and PS2 hardware,
     * permission, writable directories, full install, conflicting destinations, then free space.
     */
    override suspend fun loadManifest(
        manifest: SybeNoManifest,
    ): SybeNoReadiness = withContext(ioDispatcher) {
        if (runCatching { validateManifest(manifest) }.isFailure) {
            return@withContext SybeNoReadiness.UNSUPPORTED
        }
        if (
            manifest.platform.equals("ps2", ignoreCase = true) &&
            !Ps2Runtime.hardwareAssessment(context).isHardSupported
        ) {
            return@withContext SybeNoReadiness.UNSUPPORTED
        }
        if (!canAccessStorage(context)) {
            return@withContext SybeNoReadiness.STORAGE_PERMISSION
        }
        val destination = gameDir()
        val parts = partsDir()
        if (
            (!destination.isDirectory && !destination.mkdirs()) ||
            !destination.canWrite() ||
            (!parts.isDirectory && !parts.mkdirs())
        ) {
            return@withContext SybeNoReadiness.STORAGE_PERMISSION
        }
        if (
            manifest.files.all { file ->
                File(destination, file.name).let { it.isFile && it.length() == file.sizeBytes }
            }
        ) {
            return@withContext SybeNoReadiness.ALREADY_INSTALLED
        }
        // A destination that exists but is not a file of the expected size cannot be reused, so
        // the manifest is reported BUSY.
        manifest.files.forEach { file ->
            val final = File(destination, file.name)
            if (
                final.exists() &&
                (
                    !final.isFile ||
                        final.length() != file.sizeBytes
                )
            ) {
                return@withContext SybeNoReadiness.BUSY
            }
        }
        // Each entry is passed as its size paired with the bytes it already has; installed entries
        // count as complete.
        val remaining = SybeNoUtils.totalRemainingBytes(
            manifest.files.map { entry ->
                entry.sizeBytes to when {
                    entryFile(manifest, entry) != null -> entry.sizeBytes
                    else -> tempEntryFile(manifest, entry).length()
                }
            },
        )
        // addExact throws on overflow instead of wrapping to a small requirement.
        val required = Math.addExact(remaining, MINIMUM_CONTROL_SPACE)
        // On a different device than the partial files, the destination only needs room for
        // the files that are not installed yet.
        val finalBytes = manifest.files.filter {
            entryFile(manifest, it) == null
        }.fold(0L) { total, file -> Math.addExact(total, file.sizeBytes) }
        // If either stat fails, the directories are treated as separate devices.
        val sameStorage = runCatching {
            Os.stat(destination.absolutePath).st_dev == Os.stat(parts.absolutePath).st_dev
        }.getOrDefault(false)
        val destinationRequired = if (sameStorage) required else Math.addExact(finalBytes, MINIMUM_CONTROL_SPACE)
        if (
            parts.usableSpace >= required &&
            destination.usableSpace >= destinationRequired
        ) {
            SybeNoReadiness.READY
        } else {
            SybeNoReadiness.NO_SPACE
        }
    }

    /**
     * Beyond validate, it requires safe names, at least one entry with an import descriptor, and a
     * platform that ContentId.fromId accepts.
     */
    private fun validateManifest(manifest: SybeNoManifest) {
        manifest.validate()
        manifest.files.forEach { file ->
            if (!SybeNoUtils.isSafeFileName(file.name)) {
                throw IllegalArgumentException("unsafe_file_name")
            }
        }
        if (manifest.files.none { it.descriptor != null }) {
            throw IllegalArgumentException("missing_import_metadata")
        }
        ContentId.fromId(manifest.platform)
    }

    /**
     * For zip candidates the descriptor is built from the resolved entry name inside the local
     * zip; otherwise the game is used unchanged. The stored descriptor for the file is passed
     * along.
     */
    private fun buildDescriptor(
        game: Game,
        gameKey: String,
        fileName: String,
        discNumber: Int?,
    ): LibraryImportDescriptor {
        val selectedGame =
            if (ZipRomResolver.isZipCandidate(game.systemId, game.fileName)) {
                val zip =
                    fileFromUri(
                        game.fileUri.toContentUri(
                            game.fileName
                        )
                    )
                val selected = zip?.let {
                    ZipRomResolver.resolveZipEntry(
                        it,
                        game.systemId,
                        game.fileName
                    )
                }
                if (selected == null) game else game.copy(fileName = selected)
            } else {
                game
            }
        return LibraryImportFactory.buildImportDescriptor(
            selectedGame,
            gameKey,
            fileName,
            discNumber,
            descriptors.loadDescriptor(fileName),
        )
    }

    private fun gameDir(): File =
        directories.storageRoot

    /**
     * Uses app-specific external storage when available, falling back to internal files.
     */
    private fun partsDir(): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "nearby-game-share/parts")

    /**
     * A file scheme or no scheme is treated as a local path; requireNotNull throws when such a URI
     * has no path.
     */
    private fun fileFromUri(uri: Uri): File? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE, null -> File(requireNotNull(uri.path))
        else -> null
    }

    /**
     * Content URIs are returned unchanged; otherwise the first readable local file found becomes a
     * canonical file URI, with the game directory plus fileName as the last candidate.
     */
    private fun String.toContentUri(fileName: String): Uri {
        val uri = Uri.parse(this)
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) return uri
        val file = Util.resolveLocalFile(context, this)?.takeIf(File::isFile)
            ?: uri.path?.let(::File)?.takeIf(File::isFile)
            ?: File(gameDir(), fileName)
        if (!file.isFile || !file.canRead()) {
            throw IllegalArgumentException("source_unavailable")
        }
        return Uri.fromFile(file.canonicalFile)
    }

    /**
     * Compares two files by reading each fully into a SHA-256 digest, checking the caller's
     * cancellation once per buffer.
     */
    private fun filesEqual(left: File, right: File, callerContext: CoroutineContext): Boolean {
        fun sha256Of(file: File): ByteArray {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(COPY_BUFFER_BYTES)
                while (true) {
                    callerContext.ensureActive()
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest()
        }
        return sha256Of(left).contentEquals(sha256Of(right))
    }
}
