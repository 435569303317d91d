/*
 * Watches the storage root for finished writes, moves and deletes, and turns bursts of those
 * events into one delayed filesystem-changed scan request on the scan coordinator. startWatching
 * sets up a single FileObserver for the current root. Its onEvent filters each event through the
 * ignored-file and descriptor checks before calling scheduleFilesystemChanged. Both public methods
 * are synchronized and share pendingNotification, so a newer event or a re-watch cancels any
 * request still waiting. The coordinator is resolved lazily, only when a delayed request fires.
 */
package com.mellemex.uturn.app.shared.library

import android.os.FileObserver
import app.storage3.StorageManager2
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DatabaseChangeObserver @Inject constructor(
    private val directoriesManager: StorageManager2,
    private val descriptorStore: LibraryImportDescriptorStore,
    private val maintenanceCoordinator: Lazy<LibraryScanCoordinator>,
    private val applicationScope: CoroutineScope,
) {
    private var pendingNotification: Job? = null
    private var fileObserver: FileObserver? = null
    private var watchedPath: String? = null

    @Synchronized
    fun scheduleFilesystemChanged() {
        // Coalesce bursts of changes into one request after a short delay.
        pendingNotification?.cancel()
        // Each call replaces the previous job, so events at 0 ms and 1000 ms produce one scan
        // request at about 2500 ms.
        pendingNotification = applicationScope.launch {
            delay(FILESYSTEM_NOTIFICATION_DELAY_MS)
            maintenanceCoordinator.get().scheduleScan(
                MaintenanceTrigger.FILESYSTEM_CHANGED
            )
        }
    }

    @Synchronized
    fun startWatching() {
        val directory = directoriesManager.storageRoot
        // Returning early when the root is not a directory or is already watched keeps repeated
        // calls from stacking observers.
        if (!directory.isDirectory || watchedPath == directory.absolutePath) {
            return
        }
        // When the root has changed, the pending request and the old observer are dropped before
        // the new path is watched.
        pendingNotification?.cancel()
        fileObserver?.stopWatching()
        val observer = object : FileObserver(
            directory.absolutePath,
            FileObserver.CLOSE_WRITE or FileObserver.MOVED_TO or FileObserver.MOVED_FROM or FileObserver.DELETE,
        ) {
            override fun onEvent(event: Int, path: String?) {
                // Events without a path are ignored, and only the last path segment is used as the
                // descriptor key.
                val changedFile = path?.substringAfterLast('/') ?: return
                val matchesDescriptorFlag = if (
                    LibraryScanner.isIgnoredFile(changedFile)
                ) {
                    true
                } else {
                    val descriptorExists = descriptorStore.loadDescriptor(
                        changedFile
                    ) != null
                    // Masking with ALL_EVENTS keeps only the event-type bits for the flag check.
                    ProvisioningFlagChecker.matchesFlag(
                        event and FileObserver.ALL_EVENTS,
                        descriptorExists,
                    )
                }
                // Readable sources and events matched by the descriptor check
                // do not schedule a filesystem change.
                if (!matchesDescriptorFlag) {
                    scheduleFilesystemChanged()
                }
            }
        }
        observer.startWatching()
        fileObserver = observer
        // Set last so that later calls compare against the path that is actually being watched.
        watchedPath = directory.absolutePath
    }

    private companion object {
        const val FILESYSTEM_NOTIFICATION_DELAY_MS = 1_500L
    }
}
