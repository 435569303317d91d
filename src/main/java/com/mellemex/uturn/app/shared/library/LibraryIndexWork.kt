/*
 * Runs a library scan as background work and, when the scan succeeds, schedules the follow-up
 * maintenance work. doWork reads a trigger and a scan mode from the input data, reports a
 * LOCAL_SCAN stage, and passes the mode to the scanner. Cleanup of missing entries is requested
 * only for the APP_UPDATE trigger. A successful scan then refreshes the installed PICO games and
 * verifies J2ME games, queues metadata work when some is pending, and queues core updates for the
 * systems chosen by provisioningSystemIds. The companion keys name the progress and output fields,
 * and LibraryMetadataWork reuses them.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import pico.PicoCartridgeManager
import app.systems.GameSystem
import timber.log.Timber

@HiltWorker
class LibraryIndexWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val scanner: LibraryScanner,
    private val scheduler: LibraryMaintenanceScheduler,
    private val provisioningResolver: ResolveCoresTask,
    private val picoRepository: PicoCartridgeManager,
    private val j2meRepository: J2meRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // valueOf throws on a name it does not know, and runCatching turns that into null. A
        // missing or unknown trigger therefore becomes LEGACY instead of failing the work.
        val trigger = inputData.getString("maintenance_trigger")
            ?.let { value -> runCatching { MaintenanceTrigger.valueOf(value) }.getOrNull() }
            ?: MaintenanceTrigger.LEGACY
        val mode = inputData.getString("library_scan_mode")
            ?.let { value -> runCatching { LibraryScanMode.valueOf(value) }.getOrNull() }
            ?: LibraryScanMode.INCREMENTAL

        setProgress(
            workDataOf(
                KEY_STAGE to "LOCAL_SCAN",
                KEY_TRIGGER to trigger.name
            )
        )

        // Only the APP_UPDATE trigger asks the scanner to clean up missing entries. Every other
        // trigger, LEGACY included, only scans.
        val scanResult = scanner.scanLibrary(
            mode = mode,
            cleanupMissing = trigger == MaintenanceTrigger.APP_UPDATE
        )
        when (scanResult) {
            is ScanResult.Success -> {
                // If loading the PICO catalog fails, the error is logged and an empty set is used.
                // The scan still succeeds, but PICO is then left out of the provisioning set.
                val installedPicoGames = runCatching { picoRepository.loadCatalogWithFallback() }
                    .onSuccess { games ->
                        if (games.isNotEmpty()) {
                            Timber.i("Synced %d installed PICO games after library index", games.size)
                        }
                    }
                    .onFailure { error ->
                        Timber.w(error, "Failed to sync installed PICO games after library index")
                    }
                    .getOrDefault(emptySet())
                // This call runs only after a successful scan and has no runCatching around it.
                // Any exception it throws escapes doWork.
                j2meRepository.verifyInstalledGames()
                // Metadata work is queued with the same trigger, so LibraryMetadataWork can pick
                // up where this scan left off.
                if (scanResult.pendingMetadataCount > 0) {
                    scheduler.enqueueLibraryMetadataWork(trigger = trigger)
                }
                val provisioningSystemIds = provisioningSystemIds(
                    changedSystems = scanResult.changedSystems,
                    presentSystems = scanResult.presentSystems,
                    hasInstalledPicoGames = installedPicoGames.isNotEmpty()
                )
                // Core update work is queued only when at least one provider resolves. An empty
                // system set may therefore queue nothing.
                val providers = provisioningResolver.resolveCores(provisioningSystemIds)
                if (providers.isNotEmpty()) {
                    scheduler.enqueueCoreUpdateWork(
                        trigger = trigger,
                        coreIds = providers,
                        consoleNames = scanResult.changedConsoleNames
                    )
                }
                return Result.success(
                    workDataOf(
                        KEY_STAGE to "COMPLETE",
                        KEY_DISCOVERED to scanResult.discoveredCount,
                        KEY_PENDING_METADATA to scanResult.pendingMetadataCount,
                        KEY_IGNORED to scanResult.ignoredCount,
                        KEY_MISSING_MARKED to scanResult.missingMarkedCount,
                        KEY_REMOVED to scanResult.removedCount
                    )
                )
            }

            is ScanResult.Failure -> {
                Timber.w(
                    "Library scan skipped cleanup kind=%s reason=%s",
                    scanResult.kind,
                    scanResult.reason
                )
                // A failed scan returns failure, not retry, so this run is not attempted again.
                // Its output carries the failure kind and reason under the shared keys.
                return Result.failure(
                    workDataOf(
                        KEY_STAGE to "FAILED",
                        KEY_FAILURE_KIND to scanResult.kind.name,
                        KEY_MESSAGE to scanResult.reason
                    )
                )
            }
        }
    }

    /**
     * KEY_STAGE is written both as progress and in the final output. Its value moves from
     * LOCAL_SCAN or METADATA to COMPLETE, FAILED or WAITING_FOR_NETWORK.
     */
    companion object {
        const val KEY_STAGE = "maintenance_stage"
        const val KEY_TRIGGER = "maintenance_trigger_result"
        const val KEY_FAILURE_KIND = "failure_kind"
        const val KEY_MESSAGE = "failure_message"
        const val KEY_DISCOVERED = "scan_discovered"
        const val KEY_PENDING_METADATA = "scan_pending_metadata"
        const val KEY_IGNORED = "scan_ignored"
        const val KEY_MISSING_MARKED = "scan_missing_marked"
        const val KEY_REMOVED = "scan_removed"
    }
}

/**
 * Suppose changedSystems is {A}, presentSystems holds the NDS id and some other id B, and PICO
 * games are installed. The result is {A, NDS id, PICO id}, and B is dropped. Because this is a
 * set, an id that is both changed and present appears once.
 */
internal fun provisioningSystemIds(
    changedSystems: Set<String>,
    presentSystems: Set<String>,
    hasInstalledPicoGames: Boolean
): Set<String> {
    return buildSet {
        // Changed systems are always included.
        addAll(changedSystems)

        // Of the present systems, only NDS and PSX are included.
        presentSystems
            .filter { id ->
                id.equals(GameSystem.NDS.id, ignoreCase = true) ||
                    id.equals(GameSystem.PSX.id, ignoreCase = true)
            }
            .let { addAll(it) }

        // The PICO id is added whenever PICO games are installed, even if presentSystems does not
        // contain it.
        if (hasInstalledPicoGames) {
            add(GameSystem.PICO.id)
        }
    }
}
