/*
 * Walks a list of downloads and sorts each into finalized, pending finalization or not yet
 * finalized; only finalized rows lead to actions. Finalized ids are recorded in the manager's
 * sets, PS2 rows also start a runtime scan, and each finalized row's queue time is removed under
 * the manager's lock. If any id was newly recorded, one library scan is scheduled after the loop.
 */
package app.download2

import app.launch2.isPs2Model
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.zennonex.DownloadModel
import timber.log.Timber

internal class FinalizedDownloadsHandler(
    private val downloads: List<DownloadModel>,
    private val manager: DownloadManager,
) {
    suspend fun run() {
        var changed = false

        downloads.forEach { model ->
            when {
                manager.isFinalized(model) -> {
                    manager.logger.i(model.fileName)
                    // add returns false for an id already recorded, so a later pass over the same
                    // finished row neither logs again nor counts as a change.
                    if (manager.finalizedIds.add(model.id)) {
                        changed = true
                        Timber.i(
                            "ROM finalized; scheduling targeted library reconciliation for %s",
                            model.fileName,
                        )
                    }
                    // The PS2 runtime scan runs only the first time an id enters embeddedIds, and
                    // that set is checked only after the metadata is found to be PS2.
                    if (
                        isPs2Model(model.metaData) &&
                        manager.embeddedIds.add(model.id)
                    ) {
                        Timber.i(
                            "PS2 ROM finalized; scheduling embedded runtime install for %s",
                            model.fileName,
                        )
                        manager.libraryScanner.scanPs2Runtime()
                    }
                    // Runs for every finalized row, new or repeated, and touches timeQueuedById
                    // only while holding manager.lock.
                    synchronized(manager.lock) {
                        manager.timeQueuedById.remove(model.id)
                    }
                }

                manager.isSuccessPending(model) -> {
                    Timber.tag("DLOPTIMIZE")
                        .i(
                            "Success verification pending finalization for: %s in %s",
                            model.notificationTitle,
                            model.path,
                        )
                }

                else -> {
                    Timber.tag("DLOPTIMIZE")
                        .w(
                            "Success row has no finalized file yet for: %s in %s",
                            model.notificationTitle,
                            model.path,
                        )
                }
            }
        }

        // Because scheduling waits until after the loop, several newly finalized rows in one pass
        // lead to a single DOWNLOAD_COMPLETED scan.
        if (changed) {
            manager.libraryScanner.scheduleScan(
                trigger = MaintenanceTrigger.DOWNLOAD_COMPLETED,
            )
        }
    }
}
