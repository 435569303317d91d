/*
 * Installs the Dreamcast BIOS payloads listed by BiosManager into the storage BIOS directory, and
 * skips the work when the manifest or the directory already verifies. install serializes callers
 * with a process-wide mutex plus a file lock, checks free space, then runs installStaged.
 * installStaged first tries one ZIP archive per candidate URL, then falls back to downloading each
 * payload separately into the same staging directory. Staged files are verified, renamed into
 * place with backups of any existing files, and recorded in a manifest that is verified again.
 * Download failures are reported to the storage health tracker, which orders later candidate
 * lists.
 */
package app.bios2

import android.content.SharedPreferences
import android.os.StatFs
import app.coreoptions.CoreDispatchers
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.core.CoreUpdater
import io.sentry.instrumentation.file.SentryFileOutputStream
import cores.CoreType
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.ZipException
import java.util.zip.ZipFile
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Installs the managed Dreamcast BIOS files.
 *
 * The ZIP archive is tried first; if it fails, the individual files are downloaded directly.
 * Files are staged in a temporary directory and only promoted once they pass validation.
 */
@Singleton
class DreamcastBiosInstaller @Inject constructor(private val dispatchers: CoreDispatchers) : CoreType.BiosInstaller {
    /**
     * Signals content that arrived but failed validation, as distinct from a transport error;
     * isInvalidDownloadError treats it as bad content.
     */
    class InvalidBiosException(message: String, cause: Throwable? = null) : IOException(message, cause)
    /**
     * Runs on the IO dispatcher; preferences is not read here.
     */
    override suspend fun install(api: CoreUpdater.CoreManagerApi, storage: StorageManager2, preferences: SharedPreferences): Unit = withContext(dispatchers.io) {
        /**
         * Fast path taken before locking; the same check is repeated once both locks are held.
         */
        if (BiosManager.verifyManifest(storage) is BiosManager.VerificationResult.Valid) return@withContext
        val biosDir = BiosManager.biosDirectory(storage).apply { mkdirs() }
        // The file lock keeps concurrent installs from touching the same files.
        installMutex.withLock { RandomAccessFile(File(biosDir, "install.lock"), "rw").channel.use { lock ->
            lock.lock().use {
                // Another caller may have completed the install while this one waited for the
                // locks.
                if (BiosManager.verifyManifest(storage) is BiosManager.VerificationResult.Valid) return@withContext
                // The files are present and valid but have no manifest, so only the manifest is
                // written and nothing is downloaded.
                if (BiosManager.verifyDirectory(storage.biosDir) is BiosManager.VerificationResult.Valid) {
                    BiosManager.writeManifest(storage)
                    return@withContext
                }
                // Throws IllegalArgumentException before any staging directory is created.
                requireFreeStorage(storage.dreamcastDir)
                val errorMarker = File(biosDir, "last-error.txt")
                // A successful install removes the marker, so it holds only the most recent
                // failure.
                try { installStaged(api, storage); errorMarker.delete() } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    // Class name plus message, cut to 500 characters; cancellation is rethrown
                    // above without writing the marker.
                    val sanitized = (e.javaClass.simpleName + ": " + e.message.orEmpty()).take(500)
                    // runCatching stops a failure to write the marker from replacing the original
                    // exception, which is rethrown next.
                    runCatching { errorMarker.writeText(sanitized) }
                    throw e
                }
            }
        } }
    }
    override suspend fun isInstalled(storage: StorageManager2, preferences: SharedPreferences): Boolean =
        withContext(dispatchers.io) {
            BiosManager.verifyManifest(storage) !is BiosManager.VerificationResult.Valid
        }
    /**
     * Checks cancellation before the request and after the copy. A non-success response is
     * recorded with its status code and thrown with a message starting with "HTTP_", which
     * reportFailure uses to avoid recording it twice. A null body throws IOException.
     */
    private suspend fun downloadTo(api: CoreUpdater.CoreManagerApi, storage: StorageManager2, remoteUrl: String, target: File, expectedSize: Long) {
        currentCoroutineContext().ensureActive(); val response = api.downloadFile(remoteUrl)
        if (response.isSuccessful) { response.body()?.let { stream -> writeDownload(stream, target, expectedSize) } ?: throw IOException("Empty Dreamcast runtime response") } else { storage.healthTracker.markFailure(remoteUrl, response.code(), RUNTIME_STORAGE_KEY); throw IOException("HTTP_${response.code()}: Dreamcast runtime download failed") }
        currentCoroutineContext().ensureActive()
    }
    private fun requireFreeStorage(directory: File) {
        val available = StatFs(directory.absolutePath).availableBytes
        // Requires at least 8 * 1024 * 1024 = 8,388,608 available bytes.
        require(available >= 8L * 1024 * 1024) { "Not enough storage for Dreamcast BIOS (available=$available)" }
    }
    /**
     * Checks the entry list before writing anything: the count must match payloads, there must be
     * no directories, every path must pass isSafePath, names must be unique, and the names must
     * equal the payload file names. The copy loop also enforces the payload size, because the size
     * declared in the ZIP header need not match the bytes in the stream.
     */
    private fun extractArchive(archive: File, destDir: File) {
        ZipFile(archive).use { zip ->
            val entries = zip.entries().asSequence().toList()
            require(entries.size == BiosManager.payloads.size) { "Dreamcast BIOS archive must contain exactly two files" }
            require(entries.all { !it.isDirectory }) { "Dreamcast BIOS archive contains a directory" }
            require(entries.all { BiosManager.isSafePath(it.name) }) { "Dreamcast BIOS archive contains an unsafe path" }
            val byName = entries.associateBy { it.name }
            // associateBy keeps only one entry per name, so a smaller map means some names repeat.
            require(byName.size == entries.size) { "Dreamcast BIOS archive contains duplicate entries" }
            require(byName.keys == BiosManager.payloads.map { it.fileName }.toSet()) { "Dreamcast BIOS archive contains unexpected files" }
            BiosManager.payloads.forEach { payload ->
                val entry = requireNotNull(byName[payload.fileName]); require(entry.size == payload.size) { "Unexpected ${payload.fileName} size ${entry.size}" }
                val output = BiosManager.payloadFile(destDir, payload)
                zip.getInputStream(entry).use { input -> SentryFileOutputStream.Factory.create(FileOutputStream(output), output).use { out ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE); var total = 0L
                    while (true) { val read = input.read(buffer); if (read < 0) break; total += read; require(total <= payload.size) { "${payload.fileName} exceeds expected size" }; out.write(buffer, 0, read) }
                    // Forces the data to disk before the staged file is verified and renamed.
                    out.fd.sync()
                } }
            }
        }
    }
    /**
     * The health tracker reorders the endpoint list for this path using the failures recorded
     * under RUNTIME_STORAGE_KEY.
     */
    private fun findCandidates(storage: StorageManager2, assetRemotePath: String): List<String> =
        storage.healthTracker.prioritizeHealthy(storage.endpointUrls.dreamcastRuntimeFiles(assetRemotePath), RUNTIME_STORAGE_KEY)
    /**
     * Returns at the first candidate whose archive downloads, verifies, extracts and leaves a
     * valid staging directory. Each attempt writes to a freshly named temporary zip, which finally
     * deletes. After a failure, the extracted payload files are removed so the next candidate
     * starts clean. When every candidate fails, the last error is thrown; an empty list yields an
     * IOException.
     */
    private suspend fun downloadArchive(api: CoreUpdater.CoreManagerApi, storage: StorageManager2, stagingDir: File) {
        val errors = mutableListOf<Throwable>()
        findCandidates(storage, "sdcastfiles/dc_bios.zip").forEach { candidate ->
            val archive = File(stagingDir, ".dc_bios-${UUID.randomUUID()}.zip")
            try {
                // 1087098 is passed as expectedSize, so a response longer than that is rejected
                // while it streams.
                downloadTo(api, storage, candidate, archive, 1087098L)
                BiosManager.verifyArchive(archive).getOrThrow(); BiosManager.verifyArchiveContents(archive).getOrThrow()
                extractArchive(archive, stagingDir)
                val staged = BiosManager.verifyDirectory(stagingDir)
                require(staged is BiosManager.VerificationResult.Valid) { staged.toString() }
                storage.healthTracker.clearFailures(candidate, RUNTIME_STORAGE_KEY); return
            } catch (e: Throwable) {
                errors += e
                // Cancellation skips payload cleanup and health reporting, but the finally block
                // still deletes the temporary archive.
                if (e is CancellationException) throw e
                BiosManager.payloads.forEach { BiosManager.payloadFile(stagingDir, it).delete() }
                reportFailure(storage, candidate, e)
            } finally { archive.delete() }
        }
        throw errors.lastOrNull() ?: IOException("No Dreamcast BIOS archive candidates were available")
    }
    /**
     * For each payload, tries candidates until one downloads and passes verifyPayload. lastError
     * is reset on success, so the method throws only when every candidate failed. Content errors
     * become InvalidBiosException and all others IOException. An empty candidate list leaves
     * lastError null, so nothing is thrown here for that payload.
     */
    private suspend fun installFiles(api: CoreUpdater.CoreManagerApi, storage: StorageManager2, stagingDir: File) {
        BiosManager.payloads.forEach { payload ->
            val output = BiosManager.payloadFile(stagingDir, payload)
            var lastError: Throwable? = null
            // Stop at the first candidate that yields a valid file.
            for (candidate in findCandidates(storage, payload.remotePath)) {
                try { downloadTo(api, storage, candidate, output, payload.size); BiosManager.verifyPayload(output, payload).getOrThrow(); storage.healthTracker.clearFailures(candidate, RUNTIME_STORAGE_KEY); lastError = null; break } catch (e: Throwable) { lastError = e; if (e is CancellationException) throw e; output.delete(); reportFailure(storage, candidate, e) }
            }
            lastError?.let { e -> throw if (isInvalidDownloadError(e)) InvalidBiosException("Invalid downloaded Dreamcast BIOS ${payload.fileName}", e) else IOException("Unable to install ${payload.fileName}", e) }
        }
    }
    private suspend fun installStaged(api: CoreUpdater.CoreManagerApi, storage: StorageManager2) {
        // The random suffix gives each attempt its own directory, and mkdirs must report that it
        // created it.
        val stagingDir = File(storage.dreamcastDir, ".bios-staging-${UUID.randomUUID()}").apply { deleteRecursively(); check(mkdirs()) { "Unable to create Dreamcast BIOS staging directory" } }
        try {
            runCatching { downloadArchive(api, storage, stagingDir) }.onFailure { e ->
                if (e is CancellationException) throw e
                Timber.tag("DreamcastBiosInstaller").w(e, "Dreamcast BIOS archive failed; trying direct files")
                // Clears whatever a partial archive attempt left behind before the per-file
                // downloads reuse the directory.
                stagingDir.listFiles()?.forEach { it.deleteRecursively() }
                installFiles(api, storage, stagingDir)
            }
            // Both paths end here, so the staged set is verified once more before it replaces any
            // installed files.
            val staged = BiosManager.verifyDirectory(stagingDir)
            if (staged !is BiosManager.VerificationResult.Valid) throw InvalidBiosException("Staged Dreamcast BIOS failed validation: $staged")
            promoteStagedFiles(stagingDir, storage.biosDir)
            // The manifest is written only after promotion and then verified, confirming that the
            // installed files match it.
            BiosManager.writeManifest(storage)
            val verified = BiosManager.verifyManifest(storage)
            if (verified !is BiosManager.VerificationResult.Valid) { error("Installed Dreamcast BIOS failed validation: $verified") }
            Timber.tag("DreamcastBiosInstaller").i("Installed managed Dreamcast BIOS v1")
        } finally { stagingDir.deleteRecursively() }
    }

    /**
     * Walks the whole cause chain. Example: IOException("Unable to install …") wrapping
     * IllegalArgumentException("Download exceeds expected size") returns true, because the wrapped
     * cause matches.
     */
    private fun isInvalidDownloadError(error: Throwable?): Boolean {
        var current = error
        while (current != null) {
            if (current is IllegalArgumentException || current is ZipException || current is InvalidBiosException) return true
            current = current.cause
        }
        return false
    }

    /**
     * Renames each staged payload over its final file, first renaming any existing file to a
     * backup tagged with this call's token. After all renames the final directory must verify, and
     * then the backups are deleted. On any failure, the newly placed files are deleted, the
     * backups are renamed back, and the error is rethrown.
     */
    private fun promoteStagedFiles(stagingDir: File, finalDir: File) {
        if (!finalDir.isDirectory) check(finalDir.mkdirs()) { "Unable to create Dreamcast BIOS directory" }
        val token = UUID.randomUUID().toString()
        val backups = mutableMapOf<File, File>()
        val installed = mutableListOf<File>()
        try {
            BiosManager.payloads.forEach { payload ->
                val source = BiosManager.payloadFile(stagingDir, payload)
                val target = BiosManager.payloadFile(finalDir, payload)
                // Existing files are moved aside so they can be restored if promotion fails.
                if (target.exists()) {
                    val backup = File(finalDir, ".${payload.fileName}.$token.previous")
                    check(target.renameTo(backup)) { "Unable to back up ${payload.fileName}" }
                    backups[target] = backup
                }
                check(source.renameTo(target)) { "Unable to promote ${payload.fileName}" }
                installed += target
            }
            val installedState = BiosManager.verifyDirectory(finalDir)
            check(installedState is BiosManager.VerificationResult.Valid) { "Promoted Dreamcast BIOS failed validation: $installedState" }
            backups.values.forEach(File::delete)
        } catch (error: Throwable) {
            installed.forEach(File::delete)
            backups.forEach { (target, backup) -> backup.renameTo(target) }
            throw error
        } finally { backups.values.forEach(File::delete) }
    }
    /**
     * HTTP failures were already recorded in downloadTo. Bad content marks only the exact URL,
     * other IOExceptions mark the host, and anything else marks the exact URL. The bad-content
     * test comes first because InvalidBiosException is itself an IOException.
     */
    private fun reportFailure(storage: StorageManager2, candidate: String, error: Throwable) {
        val tracker = storage.healthTracker
        when {
            error.message?.startsWith("HTTP_") == true -> Unit
            isInvalidDownloadError(error) -> tracker.markExactFailure(candidate, RUNTIME_STORAGE_KEY)
            error is IOException -> tracker.markHostFailure(candidate, RUNTIME_STORAGE_KEY)
            else -> tracker.markExactFailure(candidate, RUNTIME_STORAGE_KEY)
        }
    }
    /**
     * Closes the response stream in every case. A body shorter than expectedSize passes here and
     * is left to the caller's verification; only an overrun throws.
     */
    private fun writeDownload(stream: InputStream, output: File, expectedSize: Long) {
        stream.use { it.buffered().use { input -> SentryFileOutputStream.Factory.create(FileOutputStream(output), output).use { out ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE); var total = 0L
            while (true) { val read = input.read(buffer); if (read < 0) break; total += read; require(total <= expectedSize) { "Download exceeds expected size" }; out.write(buffer, 0, read) }
            out.fd.sync()
        } } }
    }
    /**
     * The mutex is in the companion, so every instance in the process shares it. It is taken
     * before the file lock because FileChannel.lock throws OverlappingFileLockException when the
     * same JVM already holds an overlapping lock.
     */
    companion object { const val RUNTIME_STORAGE_KEY = "DREAMCAST_RUNTIME_STORAGE"; private val installMutex = Mutex() }
}
