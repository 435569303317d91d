/*
 * Downloads, checks and installs the embedded DS runtime for the device ABI. install takes a file
 * lock, validates again and checks free space. installArchives then fills a fresh staging
 * directory: for each archive, installCandidate tries endpoint URLs in order, downloading,
 * verifying and extracting until one passes. The staged tree gets a manifest, full verification
 * and permissions, and activateRuntime swaps it into the active directory, restoring the old tree
 * if the swap fails. Results per URL feed the shared health tracker under STORAGE_TAG, and the
 * text of the last failure is kept in last-error.txt.
 */
package app.bios2

import android.content.SharedPreferences
import android.os.StatFs
import com.mellemex.uturn.lib.core.CoreUpdater.CoreManagerApi
import cores.CoreType
import app.coreoptions.CoreDispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.storage3.StorageManager2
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
import kotlin.coroutines.coroutineContext
import javax.inject.Inject
import javax.inject.Singleton

// Installs the embedded DS runtime into private app storage: advisory file lock,
// all-or-nothing staging, recorded per-endpoint health, atomic activation.
@Singleton
class DsRuntimeInstaller @Inject constructor(
    private val dispatchers: CoreDispatchers,
) : CoreType.BiosInstaller {
    override suspend fun install(
        api: CoreManagerApi,
        f: StorageManager2,
        preferences: SharedPreferences,
    ) {
        // All file and network work below runs on the IO dispatcher.
        withContext(dispatchers.io) {
            // No-op without a supported ABI, or if the runtime already validates.
            val abi = EmbeddedDsRuntime.requireSupportedAbi() ?: return@withContext
            val parent = EmbeddedDsRuntime.runtimeDirectory(f).apply { mkdirs() }
            val lockFile = File(parent, "install.lock")
            RandomAccessFile(lockFile, "rw").use { lockFileHandle ->
                lockFileHandle.channel.lock().use {
                    // Validity is checked again under the lock, so an install that finished while
                    // this one waited for the lock ends here.
                    if (EmbeddedDsRuntime.validateRuntime(f) is EmbeddedDsRuntime.ValidationResult.Valid) {
                        return@withContext
                    }
                    ensureFreeSpace(parent)
                    val errorFile = File(parent, "last-error.txt")
                    // A successful run deletes any error text left by an earlier failed run.
                    try {
                        installArchives(api, f, parent, abi)
                        errorFile.delete()
                    } catch (e: Throwable) {
                        // Cancellation is rethrown at once and leaves the error file as it was.
                        if (e is CancellationException) throw e
                        // Keep the failure class and message, truncated, for later inspection.
                        runCatching { errorFile.writeText("${e.javaClass.simpleName}: ${e.message.orEmpty()}".take(500)) }
                        throw e
                    }
                }
            }
        }
    }

    override suspend fun isInstalled(
        f: StorageManager2,
        preferences: SharedPreferences,
    ): Boolean =
        withContext(dispatchers.io) {
            EmbeddedDsRuntime.requireSupportedAbi() != null &&
                EmbeddedDsRuntime.validateRuntime(f) !is EmbeddedDsRuntime.ValidationResult.Valid
        }

    private suspend fun installArchives(
        api: CoreManagerApi,
        f: StorageManager2,
        parent: File,
        abi: String,
    ) {
        // A random suffix gives each run its own staging directory; mkdirs returns false if the
        // directory already exists, and check then throws IllegalStateException.
        val staging = File(parent, ".staging-${UUID.randomUUID()}")
        check(staging.mkdirs()) { "Unable to create DS runtime staging directory" }
        try {
            for (archive in EmbeddedDsRuntime.archives(abi)) {
                // Cancellation is checked between archives, so a cancelled run stops before the
                // next download.
                coroutineContext.ensureActive()
                installCandidate(api, f, archive, staging)
            }
            // The manifest is written first, then the whole staged tree is verified, then
            // permissions are set and the tree is activated; any failing step throws, and the
            // finally block removes the staging tree.
            EmbeddedDsRuntime.writeRuntimeManifest(staging, abi)
            val validation = EmbeddedDsRuntime.verifyRuntimeDirectory(staging, abi)
            check(validation is EmbeddedDsRuntime.ValidationResult.Valid) {
                "Staged DS runtime failed validation: $validation"
            }
            applyPermissions(staging, abi)
            activateRuntime(staging, EmbeddedDsRuntime.activeDirectory(f), abi)
            Timber.tag("DsRuntimeInstaller").i("Installed embedded DS runtime %s for %s", "v1", abi)
        } finally {
            // After a successful activation the staging directory has been renamed away, so this
            // only clears what a failed run left behind.
            staging.deleteRecursively()
        }
    }

    private suspend fun installCandidate(
        api: CoreManagerApi,
        f: StorageManager2,
        archive: EmbeddedDsRuntime.Archive,
        staging: File,
    ) {
        // Holds the error of the most recent failed URL; with no URLs it stays null, and the final
        // IOException has no cause.
        var lastError: Throwable? = null
        for (url in findInstallRecords(f, archive.remotePath)) {
            val candidateArchive = File(staging, ".archive-${UUID.randomUUID()}.zip")
            try {
                downloadArchive(api, f, url, candidateArchive, archive.size)
                EmbeddedDsRuntime.verifyArchive(candidateArchive, archive).getOrThrow()
                extractArchive(candidateArchive, archive, staging)
                for (entry in archive.entries) EmbeddedDsRuntime.verifyEntry(entryFile(staging, archive, entry), entry).getOrThrow()
                // A fully verified candidate clears that URL's failure record and ends the search,
                // so later URLs are not tried.
                f.healthTracker.clearFailures(url, STORAGE_TAG)
                return
            } catch (e: Throwable) {
                lastError = e
                if (e is CancellationException) throw e
                // Drop any files this attempt wrote before trying the next candidate.
                for (entry in archive.entries) entryFile(staging, archive, entry).delete()
                recordFailure(f, url, e)
                Timber.tag("DsRuntimeInstaller").w(e, "DS runtime candidate failed: %s", url)
            } finally {
                // The downloaded zip is deleted whatever the outcome; only the extracted files
                // stay in staging.
                candidateArchive.delete()
            }
        }
        // Only the last error decides the exception type: if it or any of its causes is an archive
        // error, the archive is reported as invalid, otherwise as a plain I/O failure.
        if (lastError.isArchiveError()) {
            throw InstallException("Invalid downloaded DS archive ${archive.remotePath}", lastError)
        }
        throw IOException("Unable to install ${archive.remotePath}", lastError)
    }

    private suspend fun downloadArchive(
        api: CoreManagerApi,
        f: StorageManager2,
        url: String,
        file: File,
        expectedSize: Long,
    ) {
        coroutineContext.ensureActive()
        val response = api.downloadFile(url)
        if (!response.isSuccessful) {
            // HTTP errors are recorded here together with the status code; recordFailure skips
            // messages that start with HTTP_, so they are not counted twice.
            f.healthTracker.markFailure(url, response.code(), STORAGE_TAG)
            throw IOException("HTTP_${response.code()}: DS runtime download failed")
        }
        val body = response.body() ?: throw IOException("Empty DS runtime response")
        body.buffered().use { input ->
            file.outputStream().use { out ->
                copyWithLimit(input, out, expectedSize, "DS runtime download exceeds expected size")
            }
        }
        // A body that is too short passes copyWithLimit but fails here. For example, expecting
        // 10000 bytes and receiving 9000 throws IllegalArgumentException, which isArchiveError
        // counts as an archive error.
        require(file.length() == expectedSize) { "Unexpected DS runtime download size ${file.length()}" }
        coroutineContext.ensureActive()
    }

    /**
     * The URLs come from endpointUrls for this remote path, passed through prioritizeHealthy;
     * installCandidate tries them in the returned order.
     */
    private fun findInstallRecords(
        f: StorageManager2,
        remotePath: String,
    ): List<String> = f.healthTracker.prioritizeHealthy(f.endpointUrls.dsRuntimeFiles(remotePath), STORAGE_TAG)

    private fun recordFailure(
        f: StorageManager2,
        url: String,
        error: Throwable,
    ) {
        if (error.message?.startsWith("HTTP_") == true) return
        when {
            // Archive errors are checked before IOException because ZipException and
            // InstallException are both IOExceptions. These mark only the exact URL, while other
            // I/O errors mark the host.
            error.isArchiveError() -> f.healthTracker.markExactFailure(url, STORAGE_TAG)
            error is IOException -> f.healthTracker.markHostFailure(url, STORAGE_TAG)
            else -> f.healthTracker.markExactFailure(url, STORAGE_TAG)
        }
    }

    private fun extractArchive(
        zip: File,
        archive: EmbeddedDsRuntime.Archive,
        dest: File,
    ) {
        // Directory entries are dropped and files are keyed by name, so each expected relativePath
        // is looked up directly. A missing file fails requireNotNull, and files the archive
        // description does not list are never extracted.
        ZipFile(zip).use { zipFile ->
            val entries =
                zipFile
                    .entries()
                    .asSequence()
                    .filterNot { it.isDirectory }
                    .associateBy { it.name }
            for (expected in archive.entries) {
                val entry = requireNotNull(entries[expected.relativePath])
                // The output path adds installPrefix, while the zip lookup uses relativePath
                // alone.
                val out = entryFile(dest, archive, expected)
                requireNotNull(out.parentFile).let {
                    check(it.isDirectory || it.mkdirs()) { "Unable to create DS runtime directory ${out.parent}" }
                }
                zipFile.getInputStream(entry).use { input ->
                    out.outputStream().use { output ->
                        copyWithLimit(input, output, expected.size, "${expected.relativePath} exceeds expected size")
                    }
                }
            }
        }
    }

    // Entries with an ELF class become owner-executable; every file is made
    // owner-readable and read-only.
    private fun applyPermissions(
        dir: File,
        abi: String,
    ) {
        for (archive in EmbeddedDsRuntime.archives(abi)) {
            for (entry in archive.entries) {
                val file = entryFile(dir, archive, entry)
                val relPath = entryPath(archive, entry)
                check(file.setReadable(true, true)) { "Unable to make $relPath readable" }
                check(file.setWritable(false, false)) { "Unable to make $relPath read-only" }
                if (entry.elfClass != null) {
                    check(file.setExecutable(true, true)) { "Unable to make $relPath executable" }
                }
            }
        }
    }

    /**
     * Joins the prefix and relative path with a slash, skipping blank parts. For example, prefix
     * "" with "lib/a.so" gives "lib/a.so", and prefix "bin" gives "bin/lib/a.so".
     */
    private fun entryPath(
        archive: EmbeddedDsRuntime.Archive,
        entry: EmbeddedDsRuntime.Entry,
    ) = listOf(archive.installPrefix, entry.relativePath).filter { it.isNotBlank() }.joinToString("/")

    private fun entryFile(
        dir: File,
        archive: EmbeddedDsRuntime.Archive,
        entry: EmbeddedDsRuntime.Entry,
    ) = File(dir, entryPath(archive, entry))

    private fun activateRuntime(
        staging: File,
        target: File,
        abi: String,
    ) {
        // The old tree is renamed to a randomly named sibling, so it stays in the same parent
        // directory as the target.
        val previous = File(target.parentFile, ".previous-${UUID.randomUUID()}")
        // A missing target is accepted; an existing one must be moved aside before staging can
        // take its name.
        check(!target.exists() || target.renameTo(previous)) { "Unable to retire invalid DS runtime" }
        try {
            check(staging.renameTo(target)) { "Unable to atomically activate DS runtime" }
            check(EmbeddedDsRuntime.verifyRuntimeDirectory(target, abi) is EmbeddedDsRuntime.ValidationResult.Valid)
        } catch (e: Throwable) {
            // On failure the half-activated target is removed, and the earlier tree, if there was
            // one, is renamed back.
            target.deleteRecursively()
            if (previous.exists()) previous.renameTo(target)
            throw e
        } finally {
            // After success this deletes the retired tree; after a restore, previous no longer
            // exists.
            previous.deleteRecursively()
        }
    }

    private fun ensureFreeSpace(dir: File) {
        val available = StatFs(dir.absolutePath).availableBytes
        // 32 MiB
        require(available >= 33554432L) {
            "Not enough private storage for DS runtime (available=$available)"
        }
    }

    private fun copyWithLimit(
        input: InputStream,
        out: FileOutputStream,
        limit: Long,
        overflow: String,
    ) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var total = 0L
        // The running total is checked before each write, so an oversized stream throws before the
        // extra chunk reaches the file. For example, with limit 10000, chunks of 8192 and 1808
        // pass, but one more byte makes 10001 and throws.
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            total += read
            require(total <= limit) { overflow }
            out.write(buffer, 0, read)
        }
        // The bytes are synced to the storage device before the caller closes the stream.
        out.fd.sync()
    }

    /**
     * Walks the whole cause chain, so a wrapped ZipException or argument error still counts as an
     * archive error.
     */
    private fun Throwable?.isArchiveError(): Boolean {
        var current: Throwable? = this
        while (current != null) {
            if (current is IllegalArgumentException || current is ZipException || current is InstallException) return true
            current = current.cause
        }
        return false
    }

    /**
     * Extends IOException, so code that catches I/O errors also catches it; isArchiveError checks
     * for it by type.
     */
    internal class InstallException(
        message: String,
        cause: Throwable?,
    ) : IOException(message, cause)

    companion object {
        /**
         * Key that groups this runtime's endpoint results in the health tracker.
         */
        const val STORAGE_TAG = "DS_RUNTIME_STORAGE"
    }
}
