/*
 * Downloads and installs one touch skin package as a WorkManager job, queued by enqueueInstall as
 * unique work keyed by skin id. doWork checks the session, decodes the request and builds a
 * validated target path. It then tries each source URL, in the order the shared health tracker
 * gives, downloading through downloadTo into a sibling ".part" file and validating it with
 * SelleTraCache. The first valid package is renamed onto the target, licensed and registered, and
 * the tracker records each source failure or clears it on success.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins

import android.content.Context
import android.system.ErrnoException
import android.system.Os
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mellemex.uturn.app.di.IoDispatcher
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import app.query2.ResourceIds
import app.session2.SessionManager
import app.session2.isPremiumTier
import app.selletra.HttpStatusException
import app.selletra.SkinDataMapper
import app.selletra.SkinIoException
import app.selletra.SelleTraInstallRequest
import app.selletra.SelleTraLicenser
import app.storage3.StorageManager2
import timber.log.Timber
import selletra.ExpectedSelleTraPackage
import selletra.InstalledSelleTra
import selletra.SelleTraCache

/**
 * Durable WorkManager worker that downloads and atomically installs one touch
 * skin package.
 */
@HiltWorker
class SelleTraInstallWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val sessionManager: SessionManager,
    private val directoriesManager: StorageManager2,
    private val httpClient: OkHttpClient,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(context, params) {

    /**
     * Runs on the IO dispatcher and ends in one of three results: failure with an "error" message,
     * retry, or success carrying "skin_id".
     */
    override suspend fun doWork(): ListenableWorker.Result = withContext(ioDispatcher) {
        // The account check comes before any file or network work, and failing it gives a final
        // failure rather than a retry.
        if (!sessionManager.loggedInFlow.value || !isPremiumTier(sessionManager.userG.value)) {
            return@withContext errorResult(applicationContext.getString(ResourceIds.selleTraAccountRequired))
        }

        val request = runCatching { SkinDataMapper.fromData(inputData) }.getOrElse {
            return@withContext errorResult(applicationContext.getString(ResourceIds.selleTraInvalidRequest))
        }
        // buildSkinFile throws from require when a path component fails validation, and that
        // becomes the invalid-path failure.
        val target = runCatching { buildSkinFile(request) }.getOrElse {
            return@withContext errorResult(applicationContext.getString(ResourceIds.selleTraInvalidPath))
        }
        val skinDir = target.parentFile
        // The temp file sits in the target's own directory, so the later rename never crosses
        // directories.
        val temp = File(skinDir, "${target.name}.part")
        skinDir?.mkdirs()
        // Removes a partial file left by an earlier run before any download starts.
        temp.delete()
        val progress = directoriesManager.healthTracker
        val failoverClass = "TOUCH_SKIN_STORAGE"
        // The tracker orders the URLs, using failures recorded under this failover class.
        val urls = runCatching {
            progress.prioritizeHealthy(
                directoriesManager.endpointUrls.selleTraFiles(request.skinId, request.version),
                failoverClass,
            )
        }.getOrElse {
            return@withContext errorResult(applicationContext.getString(ResourceIds.selleTraSourcesUnavailable))
        }

        var installedUrl: String? = null
        var installedSkin: InstalledSelleTra? = null
        var retryAllowed = false
        var terminalError: Throwable? = null

        // Sources are tried in order, and the loop stops at the first package that downloads and
        // validates.
        for ((index, url) in urls.withIndex()) {
            // Each attempt starts from an empty temp file, so bytes from a failed source never mix
            // in.
            temp.delete()
            try {
                downloadTo(url, temp, request)
                // Any validation error is wrapped in SkinIoException, so the outer SkinIoException
                // branch handles it.
                installedSkin = try {
                    SelleTraCache.readSkinPackage(
                        packageFile = temp,
                        expected = ExpectedSelleTraPackage(
                            skinId = request.skinId,
                            controllerId = request.controllerId,
                            version = request.version,
                            size = request.size,
                            sha256 = request.sha256,
                        ),
                    )
                } catch (error: Exception) {
                    throw SkinIoException("Downloaded touch skin package is invalid", cause = error)
                }
                installedUrl = url
                break
            } catch (error: CancellationException) {
                temp.delete()
                throw error
            } catch (error: HttpStatusException) {
                terminalError = error
                progress.markFailure(url, error.statusCode, failoverClass)
                retryAllowed = retryAllowed || error.isRetryable
                // Only fail over to the next source for status codes the tracker treats as source failures.
                if (!progress.isFailureCode(error.statusCode) || index == urls.lastIndex) break
            } catch (error: SkinIoException) {
                terminalError = error
                progress.markExactFailure(url, failoverClass)
            } catch (error: IOException) {
                terminalError = error
                progress.markHostFailure(url, failoverClass)
                retryAllowed = true
            } catch (error: Exception) {
                terminalError = error
                progress.markExactFailure(url, failoverClass)
            }
        }

        val finalUrl = installedUrl
        if (finalUrl == null) {
            temp.delete()
            terminalError?.let { Timber.d(it, "Touch skin install failed for %s", request.skinId) }
            return@withContext when {
                // runAttemptCount is 0 on the first run, so retries happen after runs 0 and 1,
                // giving at most three runs.
                retryAllowed && runAttemptCount < 2 -> ListenableWorker.Result.retry()
                else -> errorResult(terminalError?.message ?: applicationContext.getString(ResourceIds.selleTraInstallFailed))
            }
        }

        // Tracks whether the target now holds this run's file, so cleanup deletes it only after
        // the rename.
        var renamed = false
        // On success the block returns from withContext directly, and any exception thrown in it
        // becomes the installFailure value instead.
        val installFailure = try {
            try {
                Os.rename(temp.absolutePath, target.absolutePath)
            } catch (error: ErrnoException) {
                throw IOException("Unable to finalize skin package", error)
            }
            renamed = true
            // The validated skin still points at the temp path, so copy re-points packageFile to
            // the renamed target.
            val finalSkin = requireNotNull(installedSkin) { "Validated touch skin package was not retained" }
                .copy(packageFile = target)
            SelleTraLicenser.writeLicense(finalSkin)
            SelleTraCache.installSkin(finalSkin)
            // Clears recorded failures for the source that worked.
            progress.clearFailures(finalUrl, failoverClass)
            return@withContext ListenableWorker.Result.success(workDataOf("skin_id" to request.skinId))
        } catch (error: Exception) {
            error
        }

        // A cancellation after the rename removes the license and the file before rethrowing, so
        // no half-registered skin is left.
        if (installFailure is CancellationException) {
            temp.delete()
            if (renamed) {
                SelleTraLicenser.deleteLicense(target)
                target.delete()
            }
            throw installFailure
        }
        Timber.d(installFailure, "Touch skin install failed for %s", request.skinId)
        temp.delete()
        if (renamed) {
            SelleTraLicenser.deleteLicense(target)
            target.delete()
        }
        when {
            // Only IOExceptions are retried, including a failed rename wrapped at the rename step.
            runAttemptCount < 2 && installFailure is IOException -> ListenableWorker.Result.retry()
            else -> errorResult(installFailure.message ?: applicationContext.getString(ResourceIds.selleTraInstallFailed))
        }
    }

    /**
     * Streams one URL into target and reports progress after each chunk. A non-success status
     * throws HttpStatusException. The byte count is capped at the catalog size: with size 1000,
     * reads of 600 and then 600 throw before the second chunk is written, since 1200 > 1000.
     */
    private suspend fun downloadTo(url: String, target: File, request: SelleTraInstallRequest) {
        setProgress(workDataOf("skin_id" to request.skinId, "downloaded" to 0L, "total" to request.size))
        FirebasePerfOkHttpClient.execute(
            httpClient.newCall(Request.Builder().url(url).get().build()),
        ).use { response ->
            if (!response.isSuccessful) throw HttpStatusException(response.code)
            val body = response.body ?: throw SkinIoException("Touch skin response has no body")
            body.byteStream().use { source ->
                SentryFileOutputStream.Factory.create(FileOutputStream(target), target)
                    .buffered()
                    .use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var downloaded = 0L
                        while (true) {
                            // Checked before every read, so a stopped job ends mid-download
                            // instead of finishing the file.
                            if (isStopped) throw CancellationException("Touch skin download cancelled")
                            val read = source.read(buffer)
                            if (read < 0) break
                            if (downloaded + read > request.size) {
                                throw SkinIoException("Touch skin download exceeds its catalog size")
                            }
                            output.write(buffer, 0, read)
                            downloaded += read
                            setProgress(workDataOf(
                                "skin_id" to request.skinId,
                                "downloaded" to downloaded,
                                "total" to request.size,
                            ))
                        }
                    }
            }
        }
    }

    /**
     * Keeps the message to at most 500 characters, which keeps the output Data small.
     */
    private fun errorResult(message: String): ListenableWorker.Result = ListenableWorker.Result.failure(
        workDataOf("error" to message.take(500)),
    )

    /**
     * Every path component is checked before use. For example, controller "X", skin "a" and
     * version "1.0" give X/a/1.0/a-1.0.uturnskin under touchSkinsDir.
     */
    private fun buildSkinFile(request: SelleTraInstallRequest): File {
        validateSkinId(request.controllerId.name)
        validateSkinId(request.skinId)
        validateSkinId(request.version)
        val fileName = "${request.skinId}-${request.version}.uturnskin"
        validateSkinId(fileName)
        return File(directoriesManager.touchSkinsDir, "${request.controllerId.name}/${request.skinId}/${request.version}/$fileName")
    }

    companion object {
        /**
         * Only letters, digits, dot, underscore, plus and hyphen are allowed, so a component
         * cannot hold a path separator.
         */
        private val SKIN_ID_PATTERN = Regex("[A-Za-z0-9._+\\-]+")

        /**
         * The work runs only with a connected network and carries a general tag plus a per-skin
         * tag.
         */
        fun enqueueInstall(workManager: WorkManager, request: SelleTraInstallRequest) {
            val work = OneTimeWorkRequest.Builder(SelleTraInstallWork::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(SkinDataMapper.toData(request))
                .addTag("touch-skin-install")
                .addTag("touch-skin-id:${request.skinId}")
                .build()
            // With KEEP, a new request is ignored while work with the same skin id is still
            // unfinished, even if the version differs.
            workManager.enqueueUniqueWork(uniqueWorkName(request.skinId), ExistingWorkPolicy.KEEP, work)
        }

        /**
         * Built from the skin id alone, so every version of a skin shares one unique work slot.
         */
        fun uniqueWorkName(skinId: String): String = "touch-skin:$skinId"

        private fun validateSkinId(value: String) {
            // "." and ".." match the pattern but would name the current or parent directory, so
            // they are rejected separately.
            require(SKIN_ID_PATTERN.matches(value) && value != "." && value != "..")
        }

    }
}
