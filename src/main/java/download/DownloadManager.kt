/*
 * Provides one shared download manager that forwards enqueue, pause, resume, cancel, retry,
 * remove, clear and query calls to a single DownloadRepository, naming each download by its
 * integer id. Instances come only from the companion Builder. Its build stores the first manager
 * it creates and returns that same object on every later call, so configs set on later builders
 * are ignored. The repository is created once in init from the database's download DAO, the
 * application-context WorkManager and the configs given to the constructor.
 */
package download

import android.content.Context
import androidx.work.WorkManager
import com.zennonex.DownloadConfig
import com.zennonex.NotificationConfig
import com.zennonex.internal.database.DatabaseInstance
import com.zennonex.internal.download.DownloadRequest
import com.zennonex.Logger
import com.zennonex.internal.repository.DownloadRepository
import com.zennonex.internal.utils.DownloadFileNames
import com.zennonex.internal.utils.DownloadLogger

/**
 * The constructor is private, so Builder.build is the only way to create one, and it passes the
 * application context.
 */
class DownloadManager private constructor(
    private val context: Context,
    private var downloadConfig: DownloadConfig,
    private var notificationConfig: NotificationConfig,
    private var connector: Logger
) {

    /**
     * Assigned once in init, and every public operation delegates to it.
     */
    private val repository: DownloadRepository

    init {
        val db = DatabaseInstance.getInstance(context).downloadDao()
        repository = DownloadRepository(
            context,
            db,
            WorkManager.getInstance(context.applicationContext),
            downloadConfig,
            notificationConfig,
            connector
        )
    }

    fun pause(id: Int) {
        repository.pause(id)
    }

    fun resume(id: Int) {
        repository.resume(id)
    }

    fun enqueue(
        url: String,
        path: String,
        fileName: String = DownloadFileNames.fileNameFromUrl(url),
        tag: String = "",
        metaData: String = "",
        notificationTitle: String = "",
        notificationParameter: String = "",
        headers: HashMap<String, String> = HashMap(),
    ): Int {
        // Checks url, then path, then fileName, and the first empty one names the error: with both
        // url and path empty the message is "Missing url".
        if (url.isEmpty() || path.isEmpty() || fileName.isEmpty()) {
            val param = if (url.isEmpty()) "url" else if (path.isEmpty()) "path" else "fileName"
            throw IllegalArgumentException("Missing $param")
        }
        val request = DownloadRequest(
            url,
            path,
            fileName,
            notificationParameter,
            notificationTitle,
            tag,
            headers = headers,
            metaData = metaData
        )
        repository.download(request)
        // The id comes from the request object, and callers pass it to pause, resume, cancel,
        // retry, remove and clearDownload.
        return request.id
    }

    suspend fun queryDownloads() = repository.queryDownloads()

    fun observeDownloads() = repository.observeDownloads()

    fun cancel(id: Int) {
        repository.cancel(id)
    }

    fun retry(id: Int) {
        repository.retry(id)
    }

    fun remove(id: Int) {
        repository.remove(id)
    }

    fun clearDownload(id: Int) {
        repository.clearDownload(id)
    }

    companion object {
        /**
         * Volatile, together with the lock in build, makes the stored instance visible to every
         * thread.
         */
        @Volatile
        private var instance: DownloadManager? = null

        fun createBuilder(): Builder = Builder()

        class Builder {
            private var config: DownloadConfig = DownloadConfig()
            private var notificationConfig: NotificationConfig
            // There is no setter for this logger, so every built manager gets
            // DownloadLogger(false).
            private var engine: Logger = DownloadLogger(false)

            init {
                // Used as the default unless setNotificationConfig replaces it.
                notificationConfig = NotificationConfig(smallIcon = -1)
            }

            fun setConfig(config: DownloadConfig): Builder {
                this.config = config
                return this
            }

            fun setNotificationConfig(config: NotificationConfig): Builder {
                this.notificationConfig = config
                return this
            }

            // Locks on the companion object, so concurrent first calls construct only one manager,
            // and later calls ignore this builder's settings and context.
            fun build(context: Context): DownloadManager = synchronized(DownloadManager) {
                if (instance == null) {
                    instance = DownloadManager(
                        context.applicationContext,
                        config,
                        notificationConfig,
                        engine
                    )
                }
                instance!!
            }
        }
    }
}
