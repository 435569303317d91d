/*
 * Runs one file download as a WorkManager coroutine job. doWork decodes the request and both
 * configs from the input data, holds a lock on the partial file and calls download. download
 * adopts any legacy partial, applies an explicit restart, streams the bytes through
 * ResumableDownload, then verifies and activates the result. Every database read and write goes
 * through ownedEntity and updateEntity, which cancel the job once the row is gone, carries another
 * worker id, or its user action leaves ACTIVE_ACTIONS. On any exception, recordFailure stores a
 * final status and the on-disk byte count, then rethrows cancellation.
 */
package com.zennonex.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.download.DownloadException
import app.download.DownloadFiles
import app.download.ETagChecks
import app.download.FileLocks
import app.download.ResumableDownload
import app.download.client.DownloadClientProvider
import com.zennonex.DownloadConfig
import com.zennonex.NotificationConfig
import com.zennonex.Status
import com.zennonex.internal.database.DatabaseInstance
import com.zennonex.internal.database.DownloadDao
import com.zennonex.internal.database.DownloadEntity
import com.zennonex.internal.download.DownloadRequest
import com.zennonex.internal.notification.NotificationHelper
import com.zennonex.internal.utils.DownloadFileNames
import com.zennonex.internal.utils.UserAction
import com.zennonex.internal.utils.WorkUtil
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * One worker run handles one DownloadRequest, and the row's uuid must equal this worker's id for
 * any write to go through.
 */
internal class DownloadWorker(
    context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * All state checks and writes below use this DAO.
     */
    private val downloadDao =
        DatabaseInstance.getInstance(context).downloadDao()

    /**
     * Returns the progress interval in ms and the minimum byte step for a file of this size. The
     * comparisons are inclusive and checked smallest first. For example, with small and medium
     * thresholds of 1 MB and 10 MB, a 1.5 MB file gets the medium pair, and a file of exactly 1 MB
     * gets the small pair.
     */
    private fun tuning(config: DownloadConfig, totalBytes: Long): Pair<Long, Long> {
        return when {
            totalBytes <= config.thresholdSmallBytes ->
                Pair(config.progressIntervalSmallMs, config.minProgressBytesSmall)

            totalBytes <= config.thresholdMediumBytes ->
                Pair(config.progressIntervalMediumMs, config.minProgressBytesMedium)

            totalBytes <= config.thresholdLargeBytes ->
                Pair(config.progressIntervalLargeMs, config.minProgressBytesLarge)

            else ->
                Pair(config.progressIntervalXLargeMs, config.minProgressBytesXLarge)
        }
    }

    /**
     * The whole body runs on the IO dispatcher, because it does file and database work directly.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // If the request is missing or cannot be decoded, the worker fails at once, with no
        // database write and no notification.
        val requestString = inputData.getString("key_download_request") ?: return@withContext Result.failure()
        val downloadRequest = WorkUtil.decodeRequest(requestString) ?: return@withContext Result.failure()
        // A missing config key is passed on as an empty string, so the decode helpers decide the
        // fallback.
        val downloadConfig = WorkUtil.decodeConfig(inputData.getString("key_download_config") ?: "")
        val notificationConfig =
            WorkUtil.decodeNotificationConfig(inputData.getString("key_notification_config") ?: "")
        val notificationHelper =
            if (notificationConfig.enabled) {
                // The title falls back to the file name when the request's notification title is
                // empty.
                NotificationHelper(
                    context = applicationContext,
                    notificationConfig = notificationConfig,
                    downloadId = downloadRequest.id,
                    contentTitle = downloadRequest.notificationTitle.ifEmpty { downloadRequest.fileName },
                    params = downloadRequest.notificationParameter
                )
            } else {
                // With notifications disabled, every later notification and setForeground call is
                // skipped through the null helper.
                null
            }
        // The partial file sits next to the final destination, and the whole download runs while
        // holding its lock.
        val partialFileName = DownloadFileNames.partialFileName(downloadRequest.fileName)
        val partialFile = File(downloadRequest.path, partialFileName)

        try {
            FileLocks.withLock(partialFile) {
                download(
                    downloadRequest,
                    partialFile,
                    notificationHelper,
                    downloadConfig
                )
            }
        } catch (error: Exception) {
            // NonCancellable lets the failure state reach the database even when the error is the
            // job's own cancellation.
            withContext(NonCancellable) {
                recordFailure(downloadRequest, error, partialFile, notificationHelper)
            }
            // Cancellation is rethrown rather than turned into a failure. The
            // CancellationException thrown by ownedEntity and updateEntity is the same type
            // coroutines use, so losing ownership also ends up here.
            if (error is CancellationException) throw error
            // The error message is returned to WorkManager as output data under key_exception.
            Result.failure(workDataOf("key_exception" to error.message))
        }
    }

    // region download
    private suspend fun download(
        request: DownloadRequest,
        partialFile: File,
        notificationHelper: NotificationHelper?,
        config: DownloadConfig
    ): Result {
        // This first ownership check stops a worker that was replaced before it touched any file.
        val entity = ownedEntity(request)
        val internalLegacy = File(request.path, DownloadFileNames.legacyFileName(request.fileName))
        // An older partial file is taken over unless the user asked for a fresh restart.
        if (
            !partialFile.exists() &&
            internalLegacy != partialFile &&
            internalLegacy.isFile &&
            entity.eTag != "uturn:explicit-restart"
        ) {
            // The legacy file gets its own lock, taken while the partial file's lock is still
            // held.
            FileLocks.withLock(internalLegacy) {
                adoptLegacyPartial(
                    legacyPartial = internalLegacy,
                    partialFile = partialFile,
                    request = request,
                    entity = entity
                )
            }
        }
        // A row whose eTag equals the restart marker throws away the partial file and starts again
        // from byte zero.
        if (entity.eTag == "uturn:explicit-restart") {
            if (partialFile.exists() && !partialFile.delete()) {
                throw IOException("Unable to restart download")
            }
            // Clearing eTag removes the marker, so a later run resumes normally instead of
            // deleting the file again.
            updateEntity(request) { it.copy(downloadedBytes = 0L, totalBytes = 0L, eTag = "") }
        }

        // The job is promoted to a foreground service only when notifications are enabled.
        notificationHelper?.foregroundInfo()?.let {
            setForeground(it)
        }

        // Any earlier failure reason and speed are cleared as the row is marked STARTED.
        updateEntity(request) {
            it.copy(failureReason = "", status = Status.STARTED.toString(), speedInBytePerMs = 0f)
        }

        setProgress(workDataOf("key_state" to "started"))

        // The row is read again so that the expected eTag and total reflect the restart and
        // adoption writes above.
        val current = ownedEntity(request)
        // The request's headers are copied, so adding a User-Agent never changes the request
        // object.
        val preparedHeaders = HashMap<String, String>(request.headers)

        // A header check that ignores case avoids sending a second User-Agent when the caller
        // already set one.
        if (preparedHeaders.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
            preparedHeaders["User-Agent"] = DEFAULT_USER_AGENT
        }

        // Starting at -1 ensures the first progress callback always publishes.
        var lastProgress = -1
        var lastProgressBytes = 0L

        // If the row and the file on disk both already hold the full length and the eTag passes
        // ETagChecks, the network is skipped and the file is only flushed to disk with fsync.
        val complete = current.totalBytes > 0L &&
            current.downloadedBytes == current.totalBytes &&
            partialFile.length() == current.totalBytes &&
            ETagChecks.isValid(current.eTag)
        val finalBytes = if (complete) {
            RandomAccessFile(partialFile, "rw").use { it.fd.sync() }
            current.totalBytes
        } else {
            // expectedEtag and expectedTotal are taken from the stored row, so ResumableDownload
            // can resume against what was saved earlier.
            DownloadClientProvider.getDownloadService(
                config.connectTimeOutInMs,
                config.readTimeOutInMs,
                config.insecureTlsHosts
            ).let { downloadService ->
                ResumableDownload(
                    url = request.url,
                    path = request.path,
                    fileName = partialFile.name,
                    downloadService = downloadService
                ).download(
                    headers = preparedHeaders,
                    updateInterval = { totalBytes ->
                        tuning(config, totalBytes).first
                    },
                    expectedEtag = current.eTag,
                    expectedTotal = current.totalBytes,
                    updateDb = { eTag, totalBytes ->
                        updateEntity(request) {
                            it.copy(eTag = eTag, totalBytes = totalBytes)
                        }
                    },
                    onTotalLength = { totalBytes ->
                        updateEntity(request) { it.copy(totalBytes = totalBytes) }
                    },
                    progress = { downloadedBytes, totalBytes, speedInBytePerMs ->
                        val progress = (100 * downloadedBytes / totalBytes).toInt()
                        // Publish only when the percentage moves or enough new bytes have arrived.
                        if (
                            progress != lastProgress ||
                            downloadedBytes - lastProgressBytes >= tuning(config, totalBytes).second
                        ) {
                            // Each published update also fails through updateEntity when ownership
                            // was lost, which stops the transfer from inside the callback.
                            updateEntity(request) {
                                it.copy(
                                    downloadedBytes = downloadedBytes,
                                    status = Status.PROGRESS.toString(),
                                    speedInBytePerMs = speedInBytePerMs
                                )
                            }
                            // Reported progress is capped at 99, so 100 only appears through the
                            // success path.
                            setProgress(
                                workDataOf(
                                    "key_state" to "progress",
                                    "key_progress" to progress.coerceAtMost(99)
                                )
                            )
                            notificationHelper?.foregroundInfo(
                                progress.coerceAtMost(99),
                                speedInBytePerMs,
                                totalBytes,
                                true
                            )?.let { setForeground(it) }
                            // Both markers advance only when something was published, so the byte
                            // step is measured from the last published point.
                            lastProgress = progress
                            lastProgressBytes = downloadedBytes
                        }
                    }
                )
            }
        }

        // Ownership is checked before the verification steps, which can take some time.
        ownedEntity(request)
        DownloadFiles.verifyDownload(partialFile, request.fileName, finalBytes)
        // The coroutine context is captured so the zip-entry check, which is not a suspend
        // function, can still stop on cancellation.
        val activationContext = currentCoroutineContext()
        DownloadFiles.verifyZipEntries(partialFile, request.fileName) {
            activationContext.ensureActive()
        }
        // Ownership is checked again just before the partial file is moved into place, so a
        // replaced worker never activates it.
        ownedEntity(request)
        DownloadFiles.activate(
            partial = partialFile,
            destination = File(request.path, request.fileName),
            size = finalBytes
        )

        // Success records finalBytes as both total and downloaded, and clears speed and failure
        // reason.
        updateEntity(request) {
            it.copy(
                status = Status.SUCCESS.toString(),
                speedInBytePerMs = 0f,
                totalBytes = finalBytes,
                downloadedBytes = finalBytes,
                failureReason = ""
            )
        }

        // runCatching keeps a notification error from turning a finished download into a failure.
        runCatching {
            notificationHelper?.showComplete(finalBytes, request.notificationParameter)
        }

        return Result.success()
    }

    /**
     * Fetches the row and throws CancellationException if the coroutine is inactive, the row is
     * missing, the uuid differs, or (by default) the user action is not START, RESUME or RETRY.
     */
    private suspend fun ownedEntity(
        request: DownloadRequest,
        requireActiveAction: Boolean = true
    ): DownloadEntity {
        currentCoroutineContext().ensureActive()
        val entity = downloadDao.find(request.id)
            ?: throw CancellationException("Download removed")
        if (
            entity.uuid != workerParameters.id.toString() ||
            (requireActiveAction && entity.userAction !in ACTIVE_ACTIONS)
        ) {
            throw CancellationException("Download ownership changed")
        }
        return entity
    }

    /**
     * The transform sees the current row, but only its status, byte counts, speed, eTag and
     * failure reason are written. The id, uuid and user action read just before are passed along
     * with them, and a zero-row result is treated as lost ownership.
     */
    private suspend fun updateEntity(
        request: DownloadRequest,
        transform: (DownloadEntity) -> DownloadEntity
    ) {
        val current = ownedEntity(request)
        val changed = transform(current)
        val rows = downloadDao.updateWorkerState(
            id = current.id,
            uuid = current.uuid,
            userAction = current.userAction,
            status = changed.status,
            totalBytes = changed.totalBytes,
            downloadedBytes = changed.downloadedBytes,
            speed = changed.speedInBytePerMs,
            eTag = changed.eTag,
            failureReason = changed.failureReason,
            updatedAt = System.currentTimeMillis()
        )
        if (rows == 0) {
            throw CancellationException("Download ownership changed")
        }
    }

    /**
     * Renames a legacy partial file to the current partial name after checking ownership.
     */
    private suspend fun adoptLegacyPartial(
        legacyPartial: File,
        partialFile: File,
        request: DownloadRequest,
        entity: DownloadEntity
    ) {
        ownedEntity(request)
        // The legacy name is ambiguous if another download in the same folder, with a different
        // final name, maps to that same legacy file.
        val ambiguous = downloadDao.getAllEntity().any { sibling ->
            sibling.id != entity.id &&
                sibling.path == entity.path &&
                sibling.fileName != entity.fileName &&
                DownloadFileNames.legacyFileName(sibling.fileName) == legacyPartial.name
        }
        if (ambiguous) {
            throw DownloadException(
                "ambiguous legacy partial; restart this download"
            )
        }
        // exists() is checked again under the lock, since another holder may already have moved
        // the file.
        if (legacyPartial.exists() && !legacyPartial.renameTo(partialFile)) {
            throw IOException("Unable to adopt saved partial")
        }
    }

    /**
     * Writes the final state for a run that threw, and does nothing if the row is gone or owned by
     * another worker.
     */
    private suspend fun recordFailure(
        request: DownloadRequest,
        error: Exception,
        partialFile: File,
        notificationHelper: NotificationHelper?
    ) {
        val entity = downloadDao.find(request.id) ?: return
        if (entity.uuid != workerParameters.id.toString()) return
        // Order matters here. A user pause or cancel wins over the error type, so a pause that
        // caused a CancellationException is stored as PAUSED, not QUEUED.
        val status = when {
            entity.userAction == UserAction.PAUSE.toString() -> Status.PAUSED
            entity.userAction == UserAction.CANCEL.toString() -> Status.CANCELLED
            error is CancellationException -> Status.QUEUED
            else -> Status.FAILED
        }
        // Downloaded bytes come from the partial file's length, so a later resume matches what is
        // actually on disk.
        val updated = downloadDao.updateWorkerState(
            id = entity.id,
            uuid = entity.uuid,
            userAction = entity.userAction,
            status = status.toString(),
            totalBytes = entity.totalBytes,
            downloadedBytes = partialFile.length(),
            speed = 0f,
            eTag = entity.eTag,
            failureReason = if (error is CancellationException) "" else error.message ?: "",
            updatedAt = System.currentTimeMillis()
        ) > 0
        // Notifications are shown only when the row was actually updated.
        if (!updated) return
        // For example, 30,000 bytes of 120,000 gives 25. An unknown total of zero shows 0.
        val percent = if (entity.totalBytes > 0) {
            (partialFile.length() * 100 / entity.totalBytes)
                .toInt()
                .coerceIn(0, 100)
        } else {
            0
        }
        // Only paused and failed runs get a notification, and cancelled or requeued runs show
        // none.
        when (status) {
            Status.PAUSED -> notificationHelper?.showPaused(percent)
            Status.FAILED -> notificationHelper?.showFailed(percent)
            else -> Unit
        }
    }

    companion object {
        /**
         * Only these user actions let a worker keep reading and writing its row.
         */
        val ACTIVE_ACTIONS = setOf(
            UserAction.START.toString(),
            UserAction.RESUME.toString(),
            UserAction.RETRY.toString()
        )
        /**
         * This is sent only when the request has no User-Agent header of its own.
         */
        const val DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Chrome/124.0.0.0 Mobile Safari/537.36"
    }
}
