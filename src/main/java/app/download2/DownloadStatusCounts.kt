/*
 * Builds summary values for the download manager. One function makes a stats object from nine
 * integers passed in order; the other counts a list by status in one pass.
 */
package app.download2

import com.zennonex.DownloadModel
import com.zennonex.Status

object DownloadStatusCounts {
    fun createStats(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int,
        sixth: Int,
        seventh: Int,
        eighth: Int,
        ninth: Int,
    ): DownloadManagerStats =
        DownloadManagerStats(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth)

    fun countByStatus(downloads: List<DownloadModel>): DownloadManagerCounts {
        var total = 0
        var active = 0
        var queued = 0
        var paused = 0
        var errors = 0
        // Every model adds to total, but only five statuses add to a bucket, so total can exceed
        // the sum of the others. For example, PROGRESS, QUEUED and SUCCESS give total 3, active 1,
        // queued 1; an empty list gives all zeros.
        downloads.forEach { model ->
            total++
            when (model.status) {
                Status.PROGRESS,
                Status.STARTED -> active++
                Status.QUEUED -> queued++
                Status.PAUSED -> paused++
                Status.FAILED -> errors++
                else -> Unit
            }
        }
        return DownloadManagerCounts(total, active, queued, paused, errors)
    }
}
