/*
 * Installs a native runtime made of several assets into app storage, and only on 64-bit ARM
 * devices. install holds a file lock, checks free space and calls stageRuntime, which fetches each
 * asset into a fresh staging directory. For each asset it tries ZIP-wrapped candidate URLs first
 * and then direct ones, each list ordered by the account's health tracker, and it reports failures
 * back so that later runs try other endpoints first. Once every asset is present and verified, the
 * staging tree is prepared, validated, made read-only and renamed into place, and the previous
 * runtime is kept aside until the new one validates.
 */
package app.bios2

import android.content.SharedPreferences
import android.os.Build
import android.os.Process
import app.bios2.EmbeddedRuntime.AssetKind
import app.bios2.EmbeddedRuntime.ResultState
import app.cache2.AllocationResult
import app.cache2.CacheCategory
import app.cache2.CacheManager
import app.cache2.StorageException
import app.coreoptions.CoreDispatchers
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.core.CoreUpdater
import com.mellemex.uturn.lib.core.CoreUpdater.CoreManagerApi
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.ZipException
import java.util.zip.ZipFile
import kotlin.coroutines.coroutineContext
import cores.CoreType
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provisions the PS2 runtime into app storage.
 *
 * Downloads and extraction happen in a staging directory next to the runtime, which is only
 * activated after the staged runtime validates.
 */
@Singleton
class Ps2RuntimeInstaller @Inject constructor(private val dispatchers: CoreDispatchers) : CoreType.BiosInstaller {

    override suspend fun isInstalled(account: StorageManager2, preferences: SharedPreferences): Boolean =
        withContext(dispatchers.io) {
            isArm64Device() && EmbeddedRuntime.runtimeState(account) !is ResultState.ValidState
        }

    override suspend fun install(
        api: CoreUpdater.CoreManagerApi,
        account: StorageManager2,
        preferences: SharedPreferences,
    ) {
        withContext(dispatchers.io) {
            if (!isArm64Device()) return@withContext
            val parent = EmbeddedRuntime.runtimeParent(account)
            parent.mkdirs()
            val installMarker = File(parent, "install.lock")
            // The channel lock on install.lock guards against another process staging at the same
            // time, and the runtime state is rechecked once the lock is held.
            RandomAccessFile(installMarker, "rw").use { marker ->
                marker.channel.lock().use {
                    // Another lock holder may have finished the install while this call waited, so
                    // a valid runtime ends the call without any work.
                    if (EmbeddedRuntime.runtimeState(account) is ResultState.ValidState) return@use
                    // Space is checked before any download, so a short disk fails early with
                    // StorageException.
                    reserveStorage(account)
                    // last-error.txt is appended to on each failed attempt and is deleted after a
                    // successful install.
                    val failures = File(parent, "last-error.txt")
                    try {
                        stageRuntime(api, account, parent)
                        failures.delete()
                    } catch (cause: Throwable) {
                        // Cancellation is rethrown before anything is written, so a cancelled
                        // install leaves no error entry.
                        if (cause is CancellationException) throw cause
                        runCatching {
                            // Each entry is capped at 500 characters, and runCatching keeps a
                            // failed write from hiding the original cause.
                            failures.appendText("${cause.javaClass.simpleName}: ${cause.message.orEmpty()}".take(500))
                        }
                        throw cause
                    }
                }
            }
        }
    }

    /**
     * Each call uses its own random staging directory, which is removed in finally; after a
     * successful activation the staging path has already been renamed away, so that delete finds
     * nothing.
     */
    private suspend fun stageRuntime(api: CoreManagerApi, account: StorageManager2, parent: File) {
        val staging = File(parent, ".staging-${UUID.randomUUID()}")
        staging.deleteRecursively()
        check(staging.mkdirs()) { "Unable to create PS2 runtime staging directory" }
        try {
            EmbeddedRuntime.assets().forEach { asset ->
                coroutineContext.ensureActive()
                val target = EmbeddedRuntime.targetFile(staging, asset)
                requireNotNull(target.parentFile).let { targetParent ->
                    check(targetParent.isDirectory || targetParent.mkdirs()) { "Unable to create ${target.parent}" }
                }
                installCandidate(api, account, asset, target)
            }
            // Preparation and validation run on the staging tree, so a bad set of assets never
            // replaces the live runtime.
            EmbeddedRuntime.prepareStaging(staging)
            EmbeddedRuntime.validate(staging).let { state ->
                check(state is ResultState.ValidState) { "Staged PS2 runtime failed validation: $state" }
            }
            applyFilePermissions(staging)
            activateStagedRuntime(staging, EmbeddedRuntime.runtimeDir(account))
            Timber.tag(TAG).i("Installed embedded PS2 runtime v1")
        } finally {
            staging.deleteRecursively()
        }
    }

    /**
     * Returns on the first candidate that verifies, and ZIP candidates are tried only when the
     * asset has a zipAlias. If every candidate fails, an invalid payload anywhere in the last
     * failure's cause chain gives InvalidPayloadException, and anything else gives IOException;
     * with no candidates at all, lastFailure stays null.
     */
    private suspend fun installCandidate(
        api: CoreManagerApi,
        account: StorageManager2,
        asset: AssetKind,
        target: File,
    ) {
        var lastFailure: Throwable? = null
        asset.zipAlias?.let { zipAlias ->
            resolveCandidates(account, zipAlias).forEach { url ->
                val zip = File(target.parentFile, ".${target.name}.${UUID.randomUUID()}.zip")
                try {
                    downloadZip(api, account, url, zip)
                    extractZipEntry(zip, asset.zipEntryName!!, target, asset.expectedSize)
                    EmbeddedRuntime.verifyAsset(target, asset).getOrThrow()
                    // A URL that verifies has its failure history cleared, so it keeps its
                    // priority.
                    account.healthTracker.clearFailures(url, RUNTIME_STORAGE_NAME)
                    return
                } catch (cause: Throwable) {
                    if (cause is CancellationException) throw cause
                    // The partial target is removed, so the next candidate starts from an empty
                    // file.
                    target.delete()
                    recordFailure(account, url, cause)
                    Timber.tag(TAG).w(cause, "PS2 ZIP candidate failed: %s", url)
                    lastFailure = cause
                } finally {
                    zip.delete()
                }
            }
        }
        resolveCandidates(account, asset.directAlias).forEach { url ->
            try {
                // Direct candidates are written straight to target with no extraction step.
                downloadZip(api, account, url, target)
                EmbeddedRuntime.verifyAsset(target, asset).getOrThrow()
                account.healthTracker.clearFailures(url, RUNTIME_STORAGE_NAME)
                return
            } catch (cause: Throwable) {
                if (cause is CancellationException) throw cause
                target.delete()
                recordFailure(account, url, cause)
                Timber.tag(TAG).w(cause, "PS2 direct candidate failed: %s", url)
                lastFailure = cause
            }
        }
        if (lastFailure.isInvalidPayload()) {
            throw InvalidPayloadException("Invalid downloaded PS2 payload ${asset.displayName}", lastFailure)
        }
        throw IOException("Unable to install ${asset.displayName}", lastFailure)
    }

    /**
     * A non-successful response is recorded with its status code and thrown with an HTTP_ prefix,
     * which recordFailure uses to skip a second record. The body is copied through a buffered
     * stream, and fd.sync flushes the file to disk before it closes.
     */
    private suspend fun downloadZip(api: CoreManagerApi, account: StorageManager2, url: String, output: File) {
        coroutineContext.ensureActive()
        val response = api.downloadFile(url)
        if (!response.isSuccessful) {
            account.healthTracker.markFailure(url, response.code(), RUNTIME_STORAGE_NAME)
            throw IOException("HTTP_${response.code()}: PS2 runtime download failed")
        }
        val body = response.body() ?: throw IOException("Empty PS2 runtime response")
        try {
            SentryFileOutputStream.Factory.create(FileOutputStream(output), output).use { destination ->
                body.let { if (it is BufferedInputStream) it else BufferedInputStream(it, 8192) }.use { source ->
                    source.copyTo(destination)
                }
                destination.fd.sync()
            }
        } finally {
            // The body is closed even when the copy fails, and runCatching keeps a close error
            // from replacing the copy error.
            runCatching { body.close() }
        }
        coroutineContext.ensureActive()
    }

    private fun reserveStorage(account: StorageManager2) {
        val existing = EmbeddedRuntime.runtimeDir(account)
        val existingBytes = if (existing.isDirectory) {
            existing.walk().filter(File::isFile).sumOf { it.length() }
        } else {
            0L
        }
        // Twice the expected asset total matches a ZIP and its extracted entry existing side by
        // side, and the current runtime stays on disk until activation. For example, assets of 100
        // MB and 50 MB with an existing 120 MB runtime need 150 × 2 + 120 = 420 MB.
        val required = EmbeddedRuntime.assets().sumOf { it.expectedSize } * 2L + existingBytes
        when (val allocation = CacheManager.checkAllocation(
            account.appContext,
            CacheCategory.PROVISIONING_STAGING,
            required,
        )) {
            is AllocationResult.Granted -> Unit
            is AllocationResult.Rejected -> throw StorageException(
                allocation.requestedBytes,
                allocation.availableBytes,
                allocation.reserveBytes,
            )
        }
    }

    /**
     * The archive must hold exactly one non-directory entry named expectedName, with a safe name
     * and a declared size from 1 to expectedSize. Each violation throws IllegalArgumentException,
     * which isInvalidPayload counts as an invalid payload.
     */
    private fun extractZipEntry(zip: File, expectedName: String, target: File, expectedSize: Long) {
        ZipFile(zip).use { archive ->
            val entries = archive.entries().asSequence().toList()
            require(entries.size == 1) { "ZIP must contain exactly one entry" }
            val entry = entries.first()
            require(!entry.isDirectory && entry.name == expectedName) { "Unexpected ZIP entry ${entry.name}" }
            require(EmbeddedRuntime.isSafeEntryName(entry.name)) { "Unsafe ZIP entry ${entry.name}" }
            require(entry.size in 1..expectedSize) { "Unexpected ZIP entry size ${entry.size}" }
            archive.getInputStream(entry).use { input ->
                SentryFileOutputStream.Factory.create(FileOutputStream(target), target).use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var written = 0L
                    // The declared size is not relied on alone, because the running total is
                    // checked after every read. With expectedSize 1000 and 1200 decompressed
                    // bytes, the read that pushes written past 1000 fails, and installCandidate
                    // then deletes the partial target.
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        written += count
                        require(written <= expectedSize) { "ZIP output exceeds expected size" }
                        output.write(buffer, 0, count)
                    }
                    output.fd.sync()
                }
            }
        }
    }

    /**
     * Each asset becomes readable by its owner and writable by nobody, and only ELF_ARM64 assets
     * get owner execute. Any call that fails aborts the install before activation.
     */
    private fun applyFilePermissions(staging: File) {
        EmbeddedRuntime.assets().forEach { asset ->
            val file = EmbeddedRuntime.targetFile(staging, asset)
            check(file.setReadable(true, true)) {
                "Unable to make ${asset.displayName} readable"
            }
            check(file.setWritable(false, false)) {
                "Unable to make ${asset.displayName} read-only"
            }
            if (asset.arch == EmbeddedRuntime.Arch.ELF_ARM64) {
                check(file.setExecutable(true, true)) { "Unable to make native PS2 runtime executable" }
            }
        }
    }

    /**
     * The current runtime is renamed to a random .previous- directory, then staging is renamed to
     * final and revalidated. On failure the new tree is deleted and the retired one is renamed
     * back, so the finally block only removes a runtime that was actually replaced.
     */
    private fun activateStagedRuntime(staging: File, final: File) {
        val retired = File(final.parentFile, ".previous-${UUID.randomUUID()}")
        check(!final.exists() || final.renameTo(retired)) { "Unable to retire invalid PS2 runtime" }
        try {
            check(staging.renameTo(final)) { "Unable to atomically activate PS2 runtime" }
            EmbeddedRuntime.validate(final).also { state -> check(state is ResultState.ValidState) }
        } catch (cause: Throwable) {
            final.deleteRecursively()
            if (retired.exists()) retired.renameTo(final)
            throw cause
        } finally {
            retired.deleteRecursively()
        }
    }

    /**
     * HTTP_ failures are skipped because downloadZip already recorded them with their code.
     * Invalid payloads are checked first, because InvalidPayloadException is itself an
     * IOException; they and non-IO errors are marked against the exact URL, while other
     * IOExceptions are marked against the host.
     */
    private fun recordFailure(account: StorageManager2, url: String, cause: Throwable) {
        if (cause.message?.startsWith("HTTP_") == true) return
        when {
            cause.isInvalidPayload() -> account.healthTracker.markExactFailure(url, RUNTIME_STORAGE_NAME)
            cause is IOException -> account.healthTracker.markHostFailure(url, RUNTIME_STORAGE_NAME)
            else -> account.healthTracker.markExactFailure(url, RUNTIME_STORAGE_NAME)
        }
    }

    /**
     * Four conditions must all hold: API level O or higher, a 64-bit process, arm64-v8a among the
     * supported ABIs, and an os.arch value of aarch64 or arm64 or one starting with those names.
     */
    private fun isArm64Device(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !Process.is64Bit()) return false
        if (Build.SUPPORTED_ABIS.none { it.equals("arm64-v8a", ignoreCase = true) }) return false
        val os = System.getProperty("os.arch").orEmpty().lowercase(Locale.ROOT)
        return os == "aarch64" || os.startsWith("aarch64-") ||
            os == "arm64" || os.startsWith("arm64-") || os == "arm64-v8a"
    }

    /**
     * Endpoint URLs for the alias are reordered by the health tracker under RUNTIME_STORAGE_NAME.
     */
    private fun resolveCandidates(account: StorageManager2, alias: String): List<String> =
        account.healthTracker.prioritizeHealthy(
            account.endpointUrls.ps2RuntimeFiles(alias),
            RUNTIME_STORAGE_NAME,
        )

    /**
     * Walks the whole cause chain, and a null receiver gives false. IllegalArgumentException from
     * the require checks, ZipException or InvalidPayloadException at any depth counts as an
     * invalid payload.
     */
    private fun Throwable?.isInvalidPayload(): Boolean {
        var current = this
        while (current != null) {
            if (current is IllegalArgumentException || current is ZipException || current is InvalidPayloadException) return true
            current = current.cause
        }
        return false
    }

    /** Thrown when no candidate could be installed and the last failure was an invalid payload. */
    class InvalidPayloadException(message: String, cause: Throwable?) : IOException(message, cause)

    companion object {
        private const val TAG = "Ps2RuntimeInstaller"

        /**
         * The same key is passed to every health-tracker call, so clearing a failure and marking
         * one apply to the same records.
         */
        const val RUNTIME_STORAGE_NAME = "PS2_RUNTIME_STORAGE"
    }
}
