// Stand-in for the Zennonex download library's entity-to-model mapper.
package com.zennonex.internal.support

import com.zennonex.DownloadModel
import com.zennonex.Status
import com.zennonex.internal.database.DownloadEntity

object DownloadMapper {
    fun toDownload(entity: DownloadEntity): DownloadModel = DownloadModel(
        id = entity.id,
        url = entity.url,
        path = entity.path,
        fileName = entity.fileName,
        tag = entity.tag,
        status = runCatching { Status.valueOf(entity.status) }.getOrDefault(Status.DEFAULT),
        timeQueued = entity.timeQueued,
        total = entity.totalBytes,
        downloadedBytes = entity.downloadedBytes,
        progress = if (entity.totalBytes > 0) (entity.downloadedBytes * 100 / entity.totalBytes).toInt() else 0,
        speedInBytePerMs = entity.speedInBytePerMs,
        eTag = entity.eTag,
        metaData = entity.metaData,
        notificationTitle = entity.notificationTitle,
        notificationParameter = entity.notificationParameter,
        failureReason = entity.failureReason,
        lastModified = entity.lastModified
    )
}
