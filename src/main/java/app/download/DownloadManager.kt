/*
 * Helper classes for the download manager, written as named Flow, collector and function-type
 * implementations. MappedDownloadFlow converts each emitted list of database rows into model
 * objects. DownloadListCollector ignores the list it receives and runs stale-file cleanup on every
 * emission. StaleFileCleanup removes a download's old target file once no other row refers to it,
 * and holds that file's lock from FileLocks while doing so.
 */
package app.download

import com.zennonex.internal.database.DownloadEntity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zennonex.internal.support.DownloadMapper
import com.zennonex.internal.utils.DownloadFileNames

internal class DownloadManager {
    private class MappedDownloadFlow(private val source: Flow<List<DownloadEntity>>) : Flow<List<com.zennonex.model.Download>> {
        override suspend fun collect(collector: FlowCollector<List<com.zennonex.model.Download>>) {
            source.collect { rows -> collector.emit(rows.map(DownloadMapper::toDownload)) }
        }
    }

    private class DeleteFileAction(private val file: java.io.File) : suspend () -> Boolean {
        override suspend fun invoke(): Boolean = file.delete()
    }

    private class DownloadScopeExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val manager: DownloadManager,
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only the message is logged; the handler does not rethrow the exception.
            manager.logger.log(message = "Exception in DownloadManager Scope: ${exception.message}")
        }
    }

    private class DownloadListCollector(private val manager: DownloadManager) : FlowCollector<List<DownloadEntity>> {
        override suspend fun emit(value: List<DownloadEntity>) = manager.cleanStaleFiles()
    }

    private class StaleFileCleanup(
        private val entity: DownloadEntity,
        private val file: java.io.File,
        private val manager: DownloadManager,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            // Both names are validated against the entity's path before any File is built from
            // them.
            DownloadFileNames.validate(entity.path, entity.fileName)
            DownloadFileNames.validate(entity.path, file.name)
            val target = java.io.File(entity.path, DownloadFileNames.normalize(entity.fileName))
            // Rows match on path and normalized file name, excluding the entity's own id. For
            // example, another row in the same folder whose name normalizes to target.name keeps
            // the file.
            val referenced = manager.downloadDao().getAllEntity()
                .any { download ->
                    download.id != entity.id &&
                        download.path == entity.path &&
                        DownloadFileNames.normalize(download.fileName) == target.name
                }
            // Delete the old file under its lock unless another download still points at it
            if (!referenced && target != file) FileLocks.withLock(target) { target.delete() }
        }
    }
}
