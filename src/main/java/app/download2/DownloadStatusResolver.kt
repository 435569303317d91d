/*
 * Maps download models to the status shown to the user and to a localized failure message.
 * buildPausedStatusMap keys each model by id and takes its status from resolveStatus;
 * failureMessage checks the failure reason in a set order.
 */
package app.download2

import android.content.Context
import app.query2.ResourceIds
import com.zennonex.DownloadModel
import com.zennonex.Status
import java.util.Locale

object DownloadStatusResolver {
    fun buildPausedStatusMap(
        downloads: List<DownloadModel>,
        userPausedIds: Set<Int>,
    ): Map<Int, Status> = downloads.associateBy(
        keySelector = DownloadModel::id,
        valueTransform = { model -> resolveStatus(model, userPausedIds) },
    )

    fun resolveStatus(
        downloadModel: DownloadModel,
        userPausedIds: Set<Int>,
    ): Status = when {
        // A user pause overrides every status except SUCCESS, so a finished download still shows
        // as finished while its id stays in the paused set.
        downloadModel.id in userPausedIds && downloadModel.status != Status.SUCCESS -> Status.PAUSED
        downloadModel.status in setOf(Status.PROGRESS, Status.STARTED) -> downloadModel.status
        else -> downloadModel.status
    }

    fun failureMessage(
        model: DownloadModel,
        context: Context,
    ): String = when {
        // Order decides the message. A reason with the restart prefix wins over a dot-leading
        // name, which wins over network words; "Restart required: socket closed" therefore gives
        // the restart message.
        isRestartRequired(model) -> context.getString(ResourceIds.download_failure_restart_required)
        hasFileExtension(model) -> context.getString(ResourceIds.download_failure_invalid_file)
        isNetworkFailure(model) -> context.getString(ResourceIds.download_failure_network)
        else -> context.getString(ResourceIds.download_failure_generic)
    }

    fun hasFileExtension(model: DownloadModel): Boolean {
        // Drops any query string and keeps the last path segment, so "a/b/.bin?x=1" gives ".bin";
        // a leading dot in either name counts.
        val urlFileName = model.url.substringBefore('?').substringAfterLast('/')
        return model.fileName.startsWith(".") || urlFileName.startsWith(".")
    }

    fun isNetworkFailure(model: DownloadModel): Boolean {
        // Matching is a case-insensitive substring search, so "Connection reset" and
        // "SocketTimeoutException" both count as network failures.
        val failure = model.failureReason.lowercase(Locale.ROOT)
        return listOf(
            "timeout",
            "network",
            "socket",
            "connection",
            "unable to resolve host",
        ).any(failure::contains)
    }

    fun fallbackMessage(
        model: DownloadModel,
        context: Context,
    ): String = context.getString(ResourceIds.download_failure_fallback)

    fun isRestartRequired(model: DownloadModel): Boolean =
        model.failureReason.startsWith("Restart required:")
}
