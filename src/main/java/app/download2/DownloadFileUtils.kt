/*
 * Pure helpers that match a download row to a requested file and decide whether a queued download
 * has waited too long.
 */
package app.download2

import com.zennonex.Status
import app.disc.split.DiscNameParser

object DownloadFileUtils {
    fun matchesDownload(
        downloadFileName: String,
        downloadNotificationParameter: String,
        requestedFileName: String,
        requestedNotificationParameter: String,
        candidateFileNames: Set<String>,
    ): Boolean {
        // A match needs only one of two tests. Either the download's file name is among the
        // candidates, or the requested name parses to nothing and both notification parameters are
        // equal and not blank.
        val fileNameCandidate = downloadFileName in candidateFileNames
        val parameterCandidate = hasNoMimeType(requestedFileName) &&
            requestedNotificationParameter.isNotBlank() &&
            downloadNotificationParameter == requestedNotificationParameter
        return fileNameCandidate || parameterCandidate
    }

    fun hasNoMimeType(fileName: String): Boolean =
        DiscNameParser.parseFileName(fileName) == null

    /**
     * Example with minQueuedAge 60000 and minAgeSinceStart 30000: queued at 0 and now 90000 with
     * no start gives true; a start at 70000 gives false because 20000 is below 30000.
     */
    fun isStaleQueued(
        status: Status,
        queuedSince: Long,
        now: Long,
        paused: Boolean,
        userPaused: Boolean,
        lastStarted: Long?,
        minAgeSinceStart: Long,
        minQueuedAge: Long,
    ): Boolean {
        if (status != Status.QUEUED) return false
        if (paused || userPaused) return false
        // A queue or start time later than now is treated as not stale, so a negative age never
        // counts.
        if (queuedSince > now) return false
        if (now - queuedSince < minQueuedAge) return false
        if (lastStarted == null) return true
        if (lastStarted > now) return false
        return now - lastStarted >= minAgeSinceStart
    }
}
