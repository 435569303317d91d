/*
 * Installs native core binaries for a list of core types inside a protected cache session.
 * `update` waits for pending deletions, opens a session and takes a lease, then for each type in
 * list order installs its registry assets and then the core binary, pruning inactive versions at
 * the end. `installCore` keeps a target that already verifies; otherwise it downloads an archive
 * from health-ranked mirrors into staging, extracts and ELF-validates it, and falls back to the
 * direct artifact. The result is promoted by rename, re-verified, given a manifest and recorded as
 * the active version. `downloadFromMirrors` reports each mirror outcome to the health tracker so
 * later calls rank mirrors differently.
 */
package app.nornelio

import android.content.Context
import android.content.SharedPreferences
import app.cache2.AllocationResult
import app.cache2.CacheCategory
import app.cache2.CacheManager
import app.cache2.CacheSessions
import app.cache2.DeleteNotifier
import app.cache2.StorageException
import app.coreoptions.CoreArtifactSpec
import app.coreoptions.CoreIntegrity
import app.coreoptions.CoreValidation
import app.coreoptions.CoreVersionManager
import app.coreoptions.ElfValidator
import app.coreoptions.ResourceRegistry
import cores.CoreType
import preferences.SharedPreferencesProvider
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.core.CoreUpdater
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Provisions the requested cores: downloads, validates and promotes each artifact into the cores directory.
 */
class CoreArtifactInstaller(
    private val directoriesManager: StorageManager2,
    retrofit: Retrofit,
    private val resourceRegistry: ResourceRegistry,
    private val installationRegistry: CoreVersionManager
) : CoreUpdater {
    /**
     * Messages that start with "HTTP_" tell `downloadFromMirrors` that the mirror was already
     * reported through `markFailure`.
     */
    private class CoreDownloadException(message: String) : Exception(message)
    private class CoreValidationException(message: String) : Exception(message)

    private val coreManagerApi = retrofit.create(CoreUpdater.CoreManagerApi::class.java)

    /**
     * Cores are handled one after another; an exception for one type stops the remaining types and
     * skips pruning.
     */
    override suspend fun update(context: Context, cores: List<CoreType>) {
        val applicationContext = context.applicationContext
        DeleteNotifier.awaitDeletion(applicationContext)
        val sessionId = CacheSessions.beginSession(
            applicationContext,
            "core-provisioning"
        )
        /**
         * If taking the lease throws or returns null, the session just begun is removed before the
         * error is rethrown.
         */
        val releaseLease = runCatching {
            CacheSessions.acquireLease(
                applicationContext,
                sessionId,
                "core-provisioning"
            ) ?: error("Unable to protect core provisioning staging")
        }.onFailure {
            CacheSessions.removeSession(applicationContext, sessionId)
        }.getOrThrow()
        /**
         * The lease is closed when the block ends, whether it ends normally or by exception.
         */
        releaseLease.use {
            val preferences = SharedPreferencesProvider.getPreferences(applicationContext)
            cores.asFlow().onEach { type ->
                val resource = resourceRegistry.assetsFor(type)
                resource.assets.install(coreManagerApi, directoriesManager, preferences)
            }.onEach { type ->
                installCore(applicationContext, type)
            }.collect()
            installationRegistry.pruneInactiveVersions()
        }
    }

    private suspend fun installCore(context: Context, type: CoreType) {
        // Only types whose assets set `lightDownload` get a downloaded binary here.
        if (!resourceRegistry.assetsFor(type).lightDownload) return

        val spec = CoreArtifactSpec.create(type)
        val versionDirectory = File(directoriesManager.coresDir, spec.version).also(File::mkdirs)
        val target = File(versionDirectory, spec.fileName)
        // A target that already passes the integrity check is only re-marked as the active
        // version, with no download.
        if (CoreIntegrity.verify(target, spec)) {
            installationRegistry.saveActiveVersion(type, spec.version)
            return
        }

        val stagingDirectory = CacheManager.getCategoryDirectory(
            context,
            CacheCategory.PROVISIONING_STAGING
        )
        // Random UUID suffixes keep repeated or overlapping runs from writing to the same staging
        // path.
        val stagedFile = File(
            stagingDirectory,
            ".${spec.fileName}.${UUID.randomUUID()}.staging"
        )
        val zipFile = File(
            stagingDirectory,
            ".${spec.archivePath.substringAfterLast('/')}.${UUID.randomUUID()}.zip.staging"
        )
        // The `finally` removes both staging files on every path; after a successful promotion the
        // staged file is already gone.
        try {
            val endpointId = spec.endpointId.name
            val zipCandidates = directoriesManager.healthTracker.prioritizeHealthy(
                directoriesManager.endpointUrls.coreArtifactFiles(spec.endpointId, spec.archivePath),
                endpointId
            )
            try {
                downloadFromMirrors(context, zipCandidates, zipFile, endpointId)
                extractSingleEntry(zipFile, stagedFile, spec)
                verifyArtifact(stagedFile, spec)
            } catch (failure: CancellationException) {
                throw failure
            } catch (failure: StorageException) {
                throw failure
            } catch (failure: OutOfMemoryError) {
                throw failure
            } catch (failure: Throwable) {
                // Fall back to downloading the direct artifact when the ZIP route fails.
                Timber.w(failure, "Core ZIP failed; trying direct artifact for %s", type.id)
                // Clears any partly extracted file before the direct download reuses the same
                // staging path.
                stagedFile.delete()
                val directCandidates = directoriesManager.healthTracker.prioritizeHealthy(
                    directoriesManager.endpointUrls.coreArtifactFiles(spec.endpointId, spec.directPath),
                    endpointId
                )
                downloadFromMirrors(context, directCandidates, stagedFile, endpointId)
                verifyArtifact(stagedFile, spec)
            }
            // The file is validated again at its final path, and the manifest is written only
            // after that check passes.
            promoteStagedFile(stagedFile, target)
            verifyArtifact(target, spec)
            CoreIntegrity.writeManifest(target, spec)
            installationRegistry.saveActiveVersion(type, spec.version)
        } finally {
            zipFile.delete()
            stagedFile.delete()
        }
    }

    /**
     * Tries mirrors in order and returns on the first good download; if all fail it rethrows the
     * last failure, and an empty list yields a `CoreDownloadException`.
     */
    private suspend fun downloadFromMirrors(
        context: Context,
        mirrors: List<String>,
        target: File,
        endpointId: String
    ) {
        val healthTracker = directoriesManager.healthTracker
        var lastFailure: Throwable? = null
        mirrors.forEachIndexed { index, mirror ->
            target.delete()
            try {
                Timber.i("Core mirror attempt %d/%d: %s", index + 1, mirrors.size, mirror)
                val response = coreManagerApi.downloadFile(mirror)
                if (!response.isSuccessful) {
                    healthTracker.markFailure(mirror, response.code(), endpointId)
                    // The error body becomes part of the "HTTP_<code>" message used to classify
                    // the failure below.
                    val body = response.errorBody()?.string().orEmpty()
                    throw CoreDownloadException("HTTP_${response.code()}: $body")
                }
                val body = response.body()
                    ?: throw CoreValidationException("Empty core download body")
                body.use { input ->
                    val expectedBytes = response.headers()["Content-Length"]
                        ?.toLongOrNull()
                        ?.takeIf { it >= 0L }
                    // A rejected allocation becomes a `StorageException`, which ends both the
                    // mirror loop and the ZIP fallback.
                    val allocation = CacheManager.checkAllocation(
                        context,
                        CacheCategory.PROVISIONING_STAGING,
                        expectedBytes
                    ).let { result ->
                        when (result) {
                            is AllocationResult.Granted -> result
                            is AllocationResult.Rejected -> throw StorageException(
                                result.requestedBytes,
                                result.availableBytes,
                                result.reserveBytes
                            )
                        }
                    }
                    SentryFileOutputStream.Factory.create(FileOutputStream(target), target).use { output ->
                        copyWithLimit(input, output, allocation.availableBytes)
                        // Syncs the descriptor so the bytes are on disk before the file is
                        // extracted, validated or renamed.
                        output.fd.sync()
                    }
                }
                // An absent or zero-length result counts as a failure and moves on to the next
                // mirror.
                if (!target.isFile || target.length() == 0L) {
                    throw CoreValidationException("Downloaded core artifact is empty")
                }
                healthTracker.clearFailures(mirror, endpointId)
                return
            } catch (failure: CancellationException) {
                throw failure
            } catch (failure: StorageException) {
                throw failure
            } catch (failure: OutOfMemoryError) {
                throw failure
            } catch (failure: Throwable) {
                lastFailure = failure
                target.delete()
                // IOExceptions mark the host, other non-HTTP errors mark the exact URL, and HTTP
                // errors are not marked again.
                when {
                    failure is IOException -> healthTracker.markHostFailure(mirror, endpointId)
                    !(failure.message ?: "").startsWith("HTTP_") ->
                        healthTracker.markExactFailure(mirror, endpointId)
                }
                Timber.w(failure, "Core artifact failed from %s", mirror)
            }
        }
        throw lastFailure ?: CoreDownloadException("No core download candidates were available")
    }

    /**
     * The check `total > maxBytes - read` avoids overflow in `total + read` and throws before
     * writing. With maxBytes 10000, total 8192 and read 8192, it compares 8192 > 1808 and throws,
     * so at most maxBytes bytes ever reach the file.
     */
    @Throws(CoreDownloadException::class, IOException::class)
    private fun copyWithLimit(
        input: InputStream,
        output: FileOutputStream,
        maxBytes: Long
    ) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var total = 0L
        while (true) {
            val read = input.read(buffer)
            if (read < 0) return
            if (total > maxBytes - read) {
                throw CoreDownloadException("Insufficient temporary storage")
            }
            output.write(buffer, 0, read)
            total += read
        }
    }

    @Throws(CoreValidationException::class, IOException::class)
    private fun extractSingleEntry(zipFile: File, target: File, spec: CoreArtifactSpec) {
        // Every entry path, directories included, is checked before anything is written.
        ZipFile(zipFile).use { zip ->
            val allEntries = zip.entries().asSequence().toList()
            allEntries.forEach { entry ->
                if (!isSafeEntryPath(entry.name)) {
                    throw CoreValidationException("Core archive contains an unsafe path")
                }
            }
            // Exactly one non-directory entry is allowed, and its base name must equal
            // `spec.fileName`: "lib/x.so" passes for "x.so", but two files or a different name are
            // rejected.
            val entries = allEntries.filterNot(ZipEntry::isDirectory)
            val entry = entries.singleOrNull()
                ?.takeIf { it.name.substringAfterLast('/') == spec.fileName }
                ?: throw CoreValidationException(
                    "Core archive must contain only ${spec.fileName}"
                )
            SentryFileOutputStream.Factory.create(FileOutputStream(target), target).use { output ->
                zip.getInputStream(entry).use { input -> input.copyTo(output) }
                output.fd.sync()
            }
        }
    }

    /**
     * Backslashes count as separators; a leading slash or any ".." segment fails, so "a/../b" is
     * rejected while "a/..b" passes.
     */
    private fun isSafeEntryPath(path: String): Boolean {
        val normalized = path.replace('\\', '/')
        if (normalized.startsWith('/')) return false
        return normalized.split('/').none { it == ".." }
    }

    /**
     * The old target is moved aside to ".<name>.previous" before the staged file is renamed into
     * place; the target path is briefly absent between the two renames.
     */
    private fun promoteStagedFile(stagedFile: File, target: File) {
        val previous = File(target.parentFile, ".${target.name}.previous")
        previous.delete()
        if (target.exists() && !target.renameTo(previous)) {
            throw CoreValidationException("Could not stage existing core for replacement")
        }
        if (stagedFile.renameTo(target)) {
            previous.delete()
            return
        }
        // If the rename fails, the previous file is moved back where possible before the error is
        // thrown.
        if (previous.exists()) previous.renameTo(target)
        throw CoreValidationException("Could not atomically promote core")
    }

    private fun verifyArtifact(file: File, spec: CoreArtifactSpec) {
        // Checks the file against the ABI in the spec; an Invalid result turns its reason into the
        // exception message, and any other result passes.
        val validation = ElfValidator.validate(file, spec.abi)
        if (validation is CoreValidation.Invalid) {
            throw CoreValidationException(validation.reason)
        }
    }
}
