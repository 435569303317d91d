/*
 * Downloads, checks and installs an assets archive into a "GARRANIX" directory under the storage
 * manager's system directory, and reports whether the stored metadata and the files on disk still
 * match what is expected. install moves to the IO dispatcher and calls installIfNeeded inside
 * FileLocker.withFileLock. installIfNeeded runs the refresh check, then tries each archive URL in
 * the order returned by the health tracker. For each candidate, the archive is streamed to a temp
 * zip and inspected for an optional wrapper folder and the required entries. It is then extracted
 * into a staging directory, checked again on disk and renamed into place, and its version, schema
 * and file count are committed to preferences. Each failed candidate is reported to the
 * FailoverHealthTracker, and an IOException carrying the last error is thrown when none succeeds.
 */
package app.bios2

import android.content.SharedPreferences
import cores.CoreType
import app.coreoptions.CoreDispatchers
import app.endpoint.FailoverHealthTracker
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.core.CoreUpdater
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.sentry.instrumentation.file.SentryFileOutputStream
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Installer for the assets of one core type; all disk and network work is moved onto
 * dispatchers.io.
 */
@Singleton
class GarranixAssetsManager @Inject constructor(private val dispatchers: CoreDispatchers) :
    CoreType.BiosInstaller {
    /**
     * Both the refresh check and the install run inside the FileLocker block, so a caller that
     * enters later sees any metadata already committed by an earlier one. This throws when every
     * candidate fails.
     */
    override suspend fun install(
        api: CoreUpdater.CoreManagerApi,
        app: StorageManager2,
        preferences: SharedPreferences,
    ): Unit = withContext(dispatchers.io) {
        withFileLock(app) { installIfNeeded(app, preferences) }
    }

    override suspend fun isInstalled(
        app: StorageManager2,
        preferences: SharedPreferences,
    ): Boolean = shouldRefreshAssets(app, preferences)

    /**
     * Returns true when any of five checks fails. Missing preferences fail on their defaults:
     * "none" for the version, 0 for the schema and -1 for the file count, and -1 is below 32.
     */
    private suspend fun shouldRefreshAssets(
        app: StorageManager2,
        preferences: SharedPreferences,
    ): Boolean = withContext(dispatchers.io) {
        val dir = resolveAssetsDir(app)
        val fileExists = dir.exists()
        val versionMatches = preferences.getString("garranix_assets_version_key", "none") ==
            "30.00.02"
        val validationMatches =
            preferences.getInt("garranix_assets_validation_schema_version_key", 0) ==
                2
        val installedFileCount = preferences.getInt("garranix_assets_file_count_key", -1)
        val currentFileCount = countFiles(dir)
        // Extra files on disk are tolerated but losses are not. With a stored count of 40, a
        // current count of 41 passes and a current count of 39 forces a refresh.
        val fileCountMatches = installedFileCount >= 32 &&
            currentFileCount >= installedFileCount
        val assetsValid = hasAllAssets(dir, currentFileCount)
        val shouldRefresh = !fileExists ||
            !versionMatches ||
            !validationMatches ||
            !fileCountMatches ||
            !assetsValid
        if (shouldRefresh) {
            Timber.tag("GARRANIXAssetsManager").w(
                "Assets refresh required. exists=%s version=%s validation=%s fileCount=%s valid=%s",
                fileExists,
                versionMatches,
                validationMatches,
                fileCountMatches,
                assetsValid,
            )
        }
        shouldRefresh
    }

    /**
     * Counts regular files at every depth, skipping directory entries; a missing directory counts
     * as 0.
     */
    private fun countFiles(dir: File): Int {
        if (!dir.exists()) return 0
        return dir.walkTopDown().count(File::isFile)
    }

    /**
     * Checks the real files rather than an archive listing. Each required file must be a non-empty
     * regular file, and each required directory must hold at least its minimum number of files,
     * counted recursively.
     */
    private fun hasAllAssets(
        dir: File,
        totalFileCount: Int,
    ): Boolean {
        // The same floor of 32 files is used by validateArchiveEntries and, through the stored
        // count, by shouldRefreshAssets.
        if (totalFileCount < 32) return false

        return requiredAssetFiles.all { relativePath ->
            val file = File(dir, relativePath)
            file.isFile && file.length() > 0L
        } && requiredAssetDirs.all { (relativeDir, minimumFiles) ->
            val targetDir = File(dir, relativeDir)
            targetDir.isDirectory && targetDir.walkTopDown().count(File::isFile) >= minimumFiles
        }
    }

    /**
     * Filters macOS archive metadata: anything under "__MACOSX/", plus ".DS_Store" files at the
     * root or at any depth.
     */
    private fun isIgnoredArchivePath(path: String): Boolean {
        return path.startsWith("__MACOSX/") || path.endsWith("/.DS_Store") || path == ".DS_Store"
    }

    /**
     * Trims the path, drops one leading slash, then converts backslashes. So " /a\\b " becomes
     * "a/b", while "\\x" becomes "/x" because the slash is removed before the backslash is
     * converted.
     */
    private fun normalizePath(path: String): String = path.trim().removePrefix("/").replace('\\', '/')

    /**
     * Uses the platform separator to match canonical paths, so "/data/GARRANIX" becomes
     * "/data/GARRANIX/".
     */
    private fun String.withTrailingSeparator(): String {
        val separator = File.separator
        return if (endsWith(separator)) this else "$this$separator"
    }

    /**
     * Swaps staging into place with renames, which depend on both directories sharing a parent;
     * installArchive creates staging beside the target for this reason. The old assets are moved
     * to a backup with a random name and are deleted only after the new ones are in place.
     */
    private fun promoteAssets(
        stagingDir: File,
        targetDir: File,
    ) {
        val parentDir = targetDir.parentFile ?: throw IOException("GARRANIX assets parent directory is missing.")
        val backupDir = File(parentDir, "${targetDir.name}.backup-${UUID.randomUUID()}")
        val hadExistingAssets = targetDir.exists()
        // Throws before staging is touched; installArchive's finally block then removes the
        // staging directory.
        if (hadExistingAssets && !targetDir.renameTo(backupDir)) {
            throw GarranixAssetsException("Failed to stage existing GARRANIX assets for replacement.")
        }
        if (stagingDir.renameTo(targetDir)) {
            backupDir.deleteRecursively()
            return
        }
        // Put the previous assets back if the new ones could not be moved into place.
        if (hadExistingAssets && backupDir.exists()) backupDir.renameTo(targetDir)
        throw GarranixAssetsException("Failed to promote validated GARRANIX assets into place.")
    }

    /**
     * Canonical forms resolve ".." and symbolic links, but only the non-canonical File is
     * returned. For example, destination "/d/G.tmp-u" with entry "a/../../x" resolves to "/d/x",
     * which lacks the "/d/G.tmp-u/" prefix and so is blocked.
     */
    private fun resolveEntryFile(
        destinationDir: File,
        entryPath: String,
    ): File {
        val outputFile = File(destinationDir, entryPath)
        val destinationCanonical = destinationDir.canonicalFile
        val outputCanonical = outputFile.canonicalFile
        // The trailing separator stops a sibling such as "/data/GARRANIX2/x" from passing the prefix
        // check for "/data/GARRANIX"; the exact-match test above still admits the directory itself.
        val destinationPrefix = destinationCanonical.path.withTrailingSeparator()

        // Reject entries that resolve outside the destination directory.
        if (
            outputCanonical != destinationCanonical &&
            !outputCanonical.path.startsWith(destinationPrefix)
        ) {
            throw IOException("Blocked invalid ZIP entry path: $entryPath")
        }

        return outputFile
    }

    /**
     * The configured archive URLs go through prioritizeHealthy under the same key that
     * installFromCandidates later uses to record each outcome.
     */
    private suspend fun installIfNeeded(
        app: StorageManager2,
        preferences: SharedPreferences,
    ) {
        if (!shouldRefreshAssets(app, preferences)) return
        val reporter = app.getHealthTracker()
        val candidates =
            reporter.prioritizeHealthy(
                app.getEndpointUrls().garranixAssetsArchive(),
                "GARRANIX_ASSETS_ARCHIVE",
            )

        installFromCandidates(
            candidates = candidates,
            key = "GARRANIX_ASSETS_ARCHIVE",
            reporter = reporter,
            app = app,
            preferences = preferences,
            tag = "GARRANIXAssetsManager",
        )
    }

    /**
     * The lock file sits directly in the system directory, outside "GARRANIX", so promoteAssets
     * renaming that directory never moves it.
     */
    private suspend fun withFileLock(
        app: StorageManager2,
        block: suspend () -> Unit,
    ) = FileLocker.withFileLock(File(app.getSystemDir(), ".uturn-garranix-assets.lock"), block)

    /**
     * Outcome of a single download attempt. installFromCandidates turns every variant except
     * DownloadSuccess into a thrown exception so that one catch block classifies them all.
     */
    private sealed class DownloadResult {
        object DownloadSuccess : DownloadResult()

        data class HttpError(
            val code: Int,
        ) : DownloadResult()

        data class NetworkError(
            val exception: IOException,
        ) : DownloadResult()

        data class UnexpectedError(
            val exception: Exception,
        ) : DownloadResult()
    }

    /**
     * Result of inspectArchive. rootPrefix is "" when the assets sit at the archive root, or a
     * wrapper folder such as "pkg/" that extraction strips from every entry.
     */
    data class AssetArchiveValidation(
        val isValid: Boolean,
        val reason: String?,
        val rootPrefix: String,
    )

    /**
     * Marks problems with archive content, extraction or promotion; installFromCandidates records
     * these as exact failures for the URL rather than host failures.
     */
    class GarranixAssetsException(message: String, cause: Throwable? = null) : IOException(message, cause)

    /**
     * Returns null for blank or ignored paths, for paths outside the wrapper, and for the wrapper
     * itself. With prefix "pkg/", "pkg/lang/en.ini" becomes "lang/en.ini" and "other/x" becomes
     * null. A blank prefix, or one made only of slashes, leaves the path unchanged.
     */
    private fun stripArchiveRoot(
        path: String,
        rootPrefix: String,
    ): String? {
        val normalized = normalizePath(path)
        if (normalized.isBlank() || isIgnoredArchivePath(normalized)) return null
        if (rootPrefix.isBlank()) return normalized

        val wrapperPrefix = rootPrefix.trim().trim('/').takeIf { it.isNotEmpty() }?.let { "$it/" }
            ?: return normalized
        if (!normalized.startsWith(wrapperPrefix)) return null
        return normalized.removePrefix(wrapperPrefix).takeIf { it.isNotBlank() }
    }

    /**
     * Returns null when the list is acceptable, otherwise a reason naming at most four missing
     * files. The size check counts duplicate paths, while the set is used only for lookups. A file
     * such as "lang/en.ini" counts towards "lang" because it starts with "lang/".
     */
    private fun validateArchiveEntries(filePaths: List<String>): String? {
        if (filePaths.size < 32) {
            return "archive contained too few files"
        }

        val filePathSet = filePaths.toSet()
        val missingFiles = requiredAssetFiles.filter { it !in filePathSet }
        if (missingFiles.isNotEmpty()) {
            return "archive is missing critical GARRANIX assets: ${missingFiles.take(4).joinToString()}"
        }

        val missingDirs = requiredAssetDirs.filter { (prefix, minimum) ->
            filePaths.count { it.startsWith("$prefix/") } < minimum
        }.keys
        if (missingDirs.isNotEmpty()) {
            return "archive is missing required GARRANIX asset directories: ${missingDirs.joinToString()}"
        }

        return null
    }

    /**
     * Keeps "" when the paths already pass. Otherwise it tries every directory prefix, shallowest
     * first, and returns the first one whose stripped list passes. If none passes it returns "",
     * so inspectArchive reports the root-level failure reason.
     */
    private fun detectArchiveRootPrefix(filePaths: List<String>): String {
        if (validateArchiveEntries(filePaths) == null) return ""
        // Every directory prefix found in the archive, shallowest first.
        val prefixes = buildSet {
            filePaths.forEach { path ->
                val segments = path.split('/')
                // The last segment, the file name, is never included, so "a/b/c.png" adds "a/" and
                // "a/b/". buildSet keeps insertion order, and sortedBy is stable, so among
                // prefixes of the same depth the first one seen wins.
                for (segmentCount in 1 until segments.size) {
                    add(segments.take(segmentCount).joinToString(separator = "/") + "/")
                }
            }
        }.sortedBy { prefix -> prefix.count { it == '/' } }

        prefixes.forEach { prefix ->
            val strippedPaths = filePaths.mapNotNull { path -> stripArchiveRoot(path, prefix) }
            if (validateArchiveEntries(strippedPaths) == null) {
                Timber.tag("GARRANIXAssetsManager").i("Detected GARRANIX assets archive root prefix: %s", prefix)
                return prefix
            }
        }
        return ""
    }

    /**
     * Tries the candidates in order and stops at the first that installs. An empty list skips the
     * loop and throws with a null cause.
     */
    private suspend fun installFromCandidates(
        candidates: List<String>,
        key: String,
        reporter: FailoverHealthTracker,
        app: StorageManager2,
        preferences: SharedPreferences,
        tag: String,
    ) {
        var lastError: Throwable? = null
        val failureTypes = mutableListOf<String>()
        for ((index, candidate) in candidates.withIndex()) {
            // Checks for cancellation between candidates, so a cancelled install never starts
            // another download.
            currentCoroutineContext().ensureActive()
            val targetDir = resolveAssetsDir(app)
            val parentDir = targetDir.parentFile
            // This case is not reported to the tracker, because the URL was never tried.
            if (parentDir == null) {
                lastError = IOException("GARRANIX assets parent directory is missing.")
                continue
            }
            val tempZipFile = File(parentDir, "${targetDir.name}.zip.tmp-${UUID.randomUUID()}")
            try {
                Timber.tag(tag).i("Downloading assets from candidate %d: %s", index + 1, candidate)
                when (val result = downloadCandidate(candidate, tempZipFile, tag)) {
                    is DownloadResult.DownloadSuccess -> {
                        installArchive(app, tempZipFile, preferences)
                        reporter.clearFailures(candidate, key)
                        Timber.tag(tag).i("Successfully extracted assets from %s", candidate)
                        return
                    }

                    is DownloadResult.HttpError -> {
                        reporter.markFailure(candidate, result.code, key)
                        throw IOException("Download failed with HTTP code: ${result.code}")
                    }

                    is DownloadResult.NetworkError -> throw result.exception

                    is DownloadResult.UnexpectedError -> throw result.exception
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                failureTypes += "${index + 1}:${e::class.java.simpleName}"
                // This check matches the message text thrown above, so both strings must change
                // together. HTTP failures were already passed to markFailure with their status
                // code, so neither of the branches below marks them again.
                val httpFailure = e is IOException && e.message?.startsWith("Download failed with HTTP code:") == true
                when {
                    // GarranixAssetsException extends IOException, so this branch must stay ahead of
                    // the generic IOException one or bad archives would count as host failures.
                    e is GarranixAssetsException -> {
                        reporter.markExactFailure(
                            candidate,
                            key,
                        )
                    }

                    e is IOException && !httpFailure -> {
                        reporter.markHostFailure(
                            candidate,
                            key,
                        )
                    }

                    // Reached for exceptions that are not IOExceptions, such as the
                    // IllegalStateException from installArchive's check when the preferences
                    // commit fails.
                    !httpFailure -> {
                        reporter.markExactFailure(
                            candidate,
                            key,
                        )
                    }
                }
                Timber.tag(tag).w(e, "Failed assets candidate: %s", candidate)
            } finally {
                // Removes the temp zip after every outcome, including success, because the zip is
                // no longer needed once it has been extracted.
                tempZipFile.delete()
            }
        }
        Timber.tag(tag).e(
            lastError,
            "GARRANIX assets installation failed candidates=%d failure_types=%s",
            candidates.size,
            failureTypes.joinToString(","),
        )
        throw IOException("Failed to download or extract GARRANIX assets from every configured candidate.", lastError)
    }

    /**
     * Never throws except on cancellation. A response that is not successful, or a successful one
     * with no body, becomes HttpError carrying its status code. Timeouts, unknown hosts and other
     * IOExceptions all become NetworkError, and anything else becomes UnexpectedError.
     */
    private suspend fun downloadCandidate(
        url: String,
        destination: File,
        tag: String,
    ): DownloadResult =
        withContext(dispatchers.io) {
            return@withContext try {
                val request =
                    Request
                        .Builder()
                        .url(url)
                        .header("User-Agent", "com.squareup.okhttp3")
                        .build()

                // The Firebase wrapper executes the call and returns the Response, which use
                // closes afterwards.
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use { response ->
                    if (response.isSuccessful && response.body != null) {
                        response.body!!.byteStream().use { input ->
                            SentryFileOutputStream.Factory
                                .create(FileOutputStream(destination), destination)
                                .use { output ->
                                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                    while (true) {
                                        // Checked once per buffer, so a cancelled download stops
                                        // within one read. The partial file is left for
                                        // installFromCandidates' finally block to delete.
                                        coroutineContext.ensureActive()
                                        val bytesRead = input.read(buffer)
                                        if (bytesRead < 0) break
                                        output.write(buffer, 0, bytesRead)
                                    }
                                }
                        }
                        return@use DownloadResult.DownloadSuccess
                    } else {
                        Timber.tag(tag).w("Assets download failed from %s with code %d", url, response.code)
                        return@use DownloadResult.HttpError(response.code)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: SocketTimeoutException) {
                DownloadResult.NetworkError(e)
            } catch (e: UnknownHostException) {
                DownloadResult.NetworkError(e)
            } catch (e: IOException) {
                DownloadResult.NetworkError(e)
            } catch (e: Exception) {
                DownloadResult.UnexpectedError(e)
            }
        }

    /**
     * Returns the number of regular files written; directory entries and entries skipped by
     * stripArchiveRoot are not counted. For example, 40 files plus 3 directory entries give 40.
     */
    private fun extractArchive(
        zipFile: File,
        destinationDir: File,
        rootPrefix: String,
    ): Int = try {
        ZipFile(zipFile).use { zip ->
            zip.entries().asSequence().fold(0) { count, entry ->
                val relativePath = stripArchiveRoot(normalizePath(entry.name), rootPrefix) ?: return@fold count
                val outputFile = resolveEntryFile(destinationDir, relativePath)
                // Creates the parent first because archives may list files before their directory
                // entries, or omit those entries entirely.
                outputFile.parentFile?.mkdirs()
                if (entry.isDirectory) {
                    outputFile.mkdirs()
                    count
                } else {
                    zip.getInputStream(entry).use { input ->
                        SentryFileOutputStream.Factory
                            .create(FileOutputStream(outputFile), outputFile)
                            .use { output -> input.copyTo(output) }
                    }
                    count + 1
                }
            }
        }
    } catch (e: Exception) {
        // Any failure, including a blocked path, wipes the partial staging directory and surfaces
        // as GarranixAssetsException, which is marked as an exact failure.
        destinationDir.deleteRecursively()
        throw GarranixAssetsException("Failed to extract GARRANIX assets ZIP safely.", e)
    }

    /**
     * Builds the path afresh on every call from the current system directory.
     */
    private suspend fun resolveAssetsDir(app: StorageManager2): File =
        withContext(dispatchers.io) {
            File(app.getSystemDir(), "GARRANIX")
        }

    /**
     * Reads only the entry names from the zip's directory, not their contents. Any exception,
     * including one from an unreadable file, becomes an invalid result with an empty prefix.
     */
    private fun inspectArchive(zipFile: File): AssetArchiveValidation {
        return try {
            ZipFile(zipFile).use { zip ->
                val filePaths = zip.entries().asSequence()
                    .filterNot { entry -> entry.isDirectory }
                    .map { entry -> normalizePath(entry.name) }
                    .filterNot(::isIgnoredArchivePath)
                    .toList()
                val rootPrefix = detectArchiveRootPrefix(filePaths)
                val validationPaths = filePaths.mapNotNull { path -> stripArchiveRoot(path, rootPrefix) }
                val invalidReason = validateArchiveEntries(validationPaths)
                if (invalidReason != null) {
                    AssetArchiveValidation(false, invalidReason, rootPrefix)
                } else {
                    AssetArchiveValidation(true, null, rootPrefix)
                }
            }
        } catch (e: Exception) {
            Timber.tag("GARRANIXAssetsManager").e(e, "Failed to inspect GARRANIX assets archive.")
            AssetArchiveValidation(false, "archive inspection failed", "")
        }
    }

    /**
     * Validates the listing before extracting, then checks the real files, which also catches
     * empty required files. The cancellation check sits just before the swap, so a cancelled
     * install leaves the old assets untouched.
     */
    private suspend fun installArchive(
        app: StorageManager2,
        tempZipFile: File,
        preferences: SharedPreferences,
    ) {
        val targetDir = resolveAssetsDir(app)
        // Staging shares the target's parent so that promoteAssets can rename it into place. After
        // a successful promotion the directory no longer exists, so the finally block below does
        // nothing.
        val tempDir = File(targetDir.parentFile, "${targetDir.name}.tmp-${UUID.randomUUID()}")
        tempDir.deleteRecursively()
        tempDir.mkdirs()
        try {
            val validation = inspectArchive(tempZipFile)
            if (!validation.isValid) {
                throw GarranixAssetsException("Invalid GARRANIX assets ZIP: ${validation.reason}")
            }

            val extractedCount = extractArchive(tempZipFile, tempDir, validation.rootPrefix)
            if (!hasAllAssets(tempDir, extractedCount)) {
                throw GarranixAssetsException("Invalid GARRANIX assets ZIP: extracted assets failed validation.")
            }
            currentCoroutineContext().ensureActive()

            promoteAssets(tempDir, targetDir)
            // commit writes synchronously and reports failure; check then throws
            // IllegalStateException, which installFromCandidates records as an exact failure.
            val persisted = preferences.edit()
                .putString("garranix_assets_version_key", "30.00.02")
                .putInt(
                    "garranix_assets_validation_schema_version_key",
                    2,
                )
                .putInt("garranix_assets_file_count_key", extractedCount)
                .commit()
            check(persisted) { "Unable to persist GARRANIX assets installation metadata" }
        } finally {
            tempDir.deleteRecursively()
        }
    }

    companion object {
        /**
         * Paths are relative to the assets root. They are checked by exact match in the archive
         * listing and as non-empty files on disk.
         */
        private val requiredAssetFiles =
            listOf(
                "font_atlas.zim",
                "asciifont_atlas.zim",
                "langregion.ini",
                "unknown.png",
                "zip.png",
                "rargray.png",
                "7z.png",
                "compat.ini",
                "gamecontrollerdb.txt",
                "ppge_atlas.zim",
                "flash0/font/jpn0.pgf",
                "flash0/font/ltn0.pgf",
            )
        /**
         * Maps each directory to the minimum number of files beneath it. These are counted by the
         * "dir/" prefix in the archive and recursively on disk.
         */
        private val requiredAssetDirs =
            mapOf(
                "flash0/font" to 2,
                "lang" to 1,
            )

        /**
         * One client is shared across instances. The read timeout applies to each read rather than
         * the whole transfer, and a timeout surfaces as a NetworkError, which is then marked as a
         * host failure.
         */
        private val httpClient = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .build()
    }
}
