/*
 * Receives each Boolean from a flow, passes it to the download manager as the network flag and
 * then records a fresh snapshot.
 */
package app.download2

import kotlinx.coroutines.flow.FlowCollector

private class BooleanCollector(
    private val manager: DownloadManager,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        manager.setNetworkFlag(value)
        // Only a true value empties pendingCleanup; a false value leaves it as it is.
        if (value) {
            manager.pendingCleanup.clear()
        }

        // This flow carries no list of its own, so the snapshot reuses the manager's last
        // downloads, stamped with the current time.
        val lastDownloads = manager.lastDownloads
        manager.recordSnapshot(lastDownloads, System.currentTimeMillis())
    }
}
