/*
 * Runs the app's startup work in one background coroutine: it enqueues save sync, schedules cheat
 * sync when its database exists, starts the library filesystem observer, then decides whether
 * library maintenance is needed. Each step is wrapped so an ordinary failure is logged and the
 * later steps still run. The maintenance check compares the app version and library fingerprint
 * saved in shared preferences with the current ones. It schedules a full scan when a repair marker
 * is pending, or an incremental scan when either value changed, and then saves the current values.
 */
package app.library.startup

import android.content.Context
import app.bios2.GarranixCheatDatabaseManager
import app.storage3.StorageManager2 as StorageManager
import app.util.versionCodeOf
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.shared.library.DatabaseChangeObserver
import com.mellemex.uturn.app.shared.library.DatabaseRepairer
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.LibraryScanMode
import com.mellemex.uturn.app.shared.library.LibraryScanner
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.savesync.SaveSyncWork
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class StartupManager @Inject internal constructor(
    @param:ApplicationContext private val context: Context,
    private val directoriesManager: StorageManager,
    private val filesystemObserver: DatabaseChangeObserver,
    private val maintenanceCoordinator: Lazy<LibraryScanCoordinator>,
    private val maintenanceScheduler: LibraryMaintenanceScheduler,
    private val databaseRepairManager: DatabaseRepairer,
    private val garranixCheatDatabaseManager: GarranixCheatDatabaseManager,
    private val applicationScope: CoroutineScope,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    fun launchStartupTasks() {
        // The steps run one after another in this single coroutine, so the library check only
        // starts after the observer step has finished or failed.
        applicationScope.launch(ioDispatcher) {
            runTrackedStartupStep("Startup: failed to enqueue automatic save sync") {
                SaveSyncWork.enqueueAutoWork(context, 0L)
            }

            runTrackedStartupStep("Startup: failed to schedule GARRANIX cheat database sync") {
                // Cheat sync is enqueued only when the cheat database already exists as a regular
                // file.
                if (garranixCheatDatabaseManager.databaseFile.isFile) {
                    maintenanceScheduler.enqueueGarranixCheatSyncWork()
                }
            }

            runTrackedStartupStep("Startup: failed to start the library filesystem observer") {
                filesystemObserver.startWatching()
            }

            runTrackedStartupStep("Startup: failed to schedule cold-start maintenance") {
                checkLibraryChanges()
            }
        }
    }

    private fun checkLibraryChanges() {
        val prefs = context.getSharedPreferences(MAINTENANCE_PREFS_NAME, Context.MODE_PRIVATE)
        // Any failure to read package info becomes -1 instead of aborting the step.
        val currentVersion = runCatching {
            versionCodeOf(context.packageManager.getPackageInfo(context.packageName, 0))
        }.getOrDefault(UNKNOWN_VERSION_CODE.toLong())
        val storageRoot = directoriesManager.storageRoot
        // listFiles returns null when the root is not a readable directory; the fingerprint then
        // becomes "unavailable:" plus the path.
        val libraryFiles = storageRoot.listFiles()
            ?.filter { it.isFile && !LibraryScanner.isIgnoredFile(it.name) }
        val currentFingerprint = computeLibraryFingerprint(storageRoot, libraryFiles)

        // A pending repair takes precedence over the version and fingerprint comparison, and it
        // forces a full scan.
        if (databaseRepairManager.isFullScanPending()) {
            maintenanceCoordinator.get().scheduleScan(
                trigger = MaintenanceTrigger.MANUAL,
                mode = LibraryScanMode.FULL,
            )
            // A failure to clear the marker is only logged; the preferences below are still
            // updated.
            if (!databaseRepairManager.clearFullScanPending()) {
                Timber.w("Startup: database repair scan marker could not be cleared")
            }
            // Saving the current values here keeps the next start from also scheduling an
            // incremental scan for the same state.
            prefs.edit()
                .putLong(KEY_APP_VERSION, currentVersion)
                .putString(KEY_LIBRARY_FINGERPRINT, currentFingerprint)
                .apply()
            return
        }

        // On first launch the stored version defaults to Long.MIN_VALUE, so it differs and gives
        // APP_UPDATE. With an unchanged version but a file count going from 3 to 4, the result is
        // APP_START.
        val trigger = resolveSyncReason(
            storedVersion = prefs.getLong(KEY_APP_VERSION, Long.MIN_VALUE),
            storedFingerprint = prefs.getString(KEY_LIBRARY_FINGERPRINT, null),
            currentVersion = currentVersion,
            currentFingerprint = currentFingerprint,
        ) ?: return

        // Lazy.get() creates the coordinator only when a scan is actually needed.
        maintenanceCoordinator.get().scheduleScan(
            trigger = trigger,
            mode = LibraryScanMode.INCREMENTAL,
        )

        // The values are written after scheduling, so if scheduleScan throws, nothing is saved and
        // the next start detects the change again.
        prefs.edit()
            .putLong(KEY_APP_VERSION, currentVersion)
            .putString(KEY_LIBRARY_FINGERPRINT, currentFingerprint)
            .apply()
    }

    // Cancellation and fatal VM errors are rethrown; any other failure is only logged.
    private suspend inline fun runTrackedStartupStep(
        failureMessage: String,
        crossinline block: suspend () -> Unit,
    ) {
        // block is inlined, so its suspend calls run directly in the caller's coroutine.
        try {
            block()
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (virtualMachineError: VirtualMachineError) {
            throw virtualMachineError
        } catch (threadDeath: ThreadDeath) {
            throw threadDeath
        } catch (throwable: Throwable) {
            // Logged at debug level only.
            Timber.d(throwable, failureMessage)
        }
    }

    private companion object {
        private const val MAINTENANCE_PREFS_NAME = "library_maintenance_startup.v1"
        private const val KEY_APP_VERSION = "app_version"
        private const val KEY_LIBRARY_FINGERPRINT = "library_fingerprint"
        private const val UNKNOWN_VERSION_CODE = -1
    }
}
