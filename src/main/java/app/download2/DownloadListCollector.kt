/*
 * Runs each emitted download list through the manager's bookkeeping in a fixed order, then
 * publishes counts, buckets, a snapshot and a log line.
 */
package app.download2

import com.zennonex.DownloadModel
import com.zennonex.Status
import kotlinx.coroutines.flow.FlowCollector

private class DownloadListCollector(
    private val manager: DownloadManager,
) : FlowCollector<List<DownloadModel>> {
    override suspend fun emit(value: List<DownloadModel>) {
        // One timestamp is taken per emission, so queue times, counts, buckets, snapshot and log
        // all share the same now.
        val activeStatuses = setOf(Status.PROGRESS, Status.STARTED)
        val now = System.currentTimeMillis()

        // The cache and tracking steps come first, then the clear steps, then publishing, so
        // published output follows this list's tracking.
        manager.updateDownloadsCache(value)
        manager.reconcileStatuses(value)
        manager.markQueuedTimes(value, now)
        manager.cacheIds(value.mapTo(mutableSetOf()) { it.id })
        manager.trackCompleted(value)
        manager.trackActive(value, activeStatuses)
        manager.trackPaused(value)
        manager.clearStale()
        manager.clearFailed()
        manager.clearQueued()

        manager.publishCounts(value, now)
        manager.publishBuckets(value, now)
        manager.recordSnapshot(value, now)
        manager.logPass(value, now, "observe")
    }
}
