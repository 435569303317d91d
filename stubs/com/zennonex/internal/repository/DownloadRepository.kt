// Stand-in for the Zennonex download library's DownloadRepository: keeps the downloads table and
// runs each download as unique WorkManager work (DownloadWorker), keyed by the download id.
package com.zennonex.internal.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import com.zennonex.DownloadConfig
import com.zennonex.DownloadModel
import com.zennonex.Logger
import com.zennonex.NotificationConfig
import com.zennonex.Status
import com.zennonex.internal.database.DownloadDao
import com.zennonex.internal.database.DownloadEntity
import com.zennonex.internal.download.DownloadRequest
import com.zennonex.internal.support.DownloadMapper
import com.zennonex.internal.utils.DownloadFileNames
import com.zennonex.internal.utils.UserAction
import com.zennonex.internal.utils.WorkUtil
import com.zennonex.internal.worker.DownloadWorker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DownloadRepository(
    private val context: Context,
    private val dao: DownloadDao,
    private val workManager: WorkManager,
    private val downloadConfig: DownloadConfig,
    private val notificationConfig: NotificationConfig,
    private val logger: Logger
) {
    /** One action at a time, in the order asked (a remove finishes before a following download starts). */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    init {
        // Rows left queued or running by an earlier process whose work is gone are queued again.
        launch {
            val live = setOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
            val active = setOf(Status.QUEUED.toString(), Status.STARTED.toString(), Status.PROGRESS.toString())
            dao.getAllEntity().filter { it.status in active }.forEach { entity ->
                val work = workManager.getWorkInfosForUniqueWork(entity.id.toString()).get()
                if (work.none { it.state in live }) {
                    dao.update(entity.copy(status = Status.QUEUED.toString(), uuid = enqueueWork(requestOf(entity))))
                }
            }
        }
    }

    private fun launch(block: suspend () -> Unit) {
        scope.launch {
            runCatching { block() }.onFailure { logger.log(message = "Download action failed: ${it.message}", throwable = it) }
        }
    }

    private fun requestOf(entity: DownloadEntity): DownloadRequest {
        @Suppress("UNCHECKED_CAST")
        val headers = Gson().fromJson(entity.headersJson, HashMap::class.java) as HashMap<String, String>
        return DownloadRequest(
            entity.url, entity.path, entity.fileName, entity.notificationParameter, entity.notificationTitle,
            entity.tag, entity.id, headers, entity.metaData
        )
    }

    /** Enqueues the worker and returns its uuid, which the row must hold for the worker to own it. */
    private fun enqueueWork(request: DownloadRequest): String {
        val work = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(
                workDataOf(
                    "key_download_request" to WorkUtil.encode(request),
                    "key_download_config" to WorkUtil.encode(downloadConfig),
                    "key_notification_config" to WorkUtil.encode(notificationConfig)
                )
            )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag(request.tag.ifEmpty { "zennonex" })
            .build()
        workManager.enqueueUniqueWork(request.id.toString(), ExistingWorkPolicy.REPLACE, work)
        return work.id.toString()
    }

    fun download(request: DownloadRequest) = launch {
        val existing = dao.find(request.id)
        val entity = DownloadEntity(
            id = request.id,
            url = request.url,
            path = request.path,
            fileName = request.fileName,
            tag = request.tag,
            headersJson = Gson().toJson(request.headers),
            status = Status.QUEUED.toString(),
            userAction = UserAction.START.toString(),
            metaData = request.metaData,
            notificationTitle = request.notificationTitle,
            notificationParameter = request.notificationParameter,
            totalBytes = existing?.totalBytes ?: 0L,
            downloadedBytes = existing?.downloadedBytes ?: 0L,
            eTag = existing?.eTag ?: ""
        )
        dao.insert(entity)
        // The row is written before the work exists, and the uuid after, so the worker never reads
        // a row it does not own yet.
        dao.update(entity.copy(uuid = enqueueWork(request)))
    }

    private fun restart(id: Int, action: UserAction) = launch {
        val entity = dao.find(id) ?: return@launch
        dao.update(entity.copy(userAction = action.toString(), status = Status.QUEUED.toString(), failureReason = ""))
        dao.update(dao.find(id)!!.copy(uuid = enqueueWork(requestOf(entity))))
    }

    fun resume(id: Int) = restart(id, UserAction.RESUME)

    fun retry(id: Int) = restart(id, UserAction.RETRY)

    fun pause(id: Int) = launch {
        val entity = dao.find(id) ?: return@launch
        dao.update(entity.copy(userAction = UserAction.PAUSE.toString(), status = Status.PAUSED.toString(), speedInBytePerMs = 0f))
        workManager.cancelUniqueWork(id.toString())
    }

    fun cancel(id: Int) = launch {
        val entity = dao.find(id) ?: return@launch
        dao.update(entity.copy(userAction = UserAction.CANCEL.toString(), status = Status.CANCELLED.toString(), speedInBytePerMs = 0f))
        workManager.cancelUniqueWork(id.toString())
        File(entity.path, DownloadFileNames.partialFileName(entity.fileName)).delete()
    }

    fun remove(id: Int) = launch {
        val entity = dao.find(id) ?: return@launch
        workManager.cancelUniqueWork(id.toString())
        dao.remove(id)
        File(entity.path, DownloadFileNames.partialFileName(entity.fileName)).delete()
    }

    fun clearDownload(id: Int) = launch {
        workManager.cancelUniqueWork(id.toString())
        dao.remove(id)
    }

    suspend fun queryDownloads(): List<DownloadModel> = dao.getAllEntity().map(DownloadMapper::toDownload)

    fun observeDownloads(): Flow<List<DownloadModel>> = dao.getAllEntityFlow().map { rows -> rows.map(DownloadMapper::toDownload) }
}
