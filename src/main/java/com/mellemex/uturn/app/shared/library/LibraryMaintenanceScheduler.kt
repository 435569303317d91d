/*
 * Builds one-time WorkManager requests for library indexing, metadata fetching, cheat database
 * sync and core updates. Each request is enqueued under a fixed unique work name, so a repeat
 * request is settled by an ExistingWorkPolicy instead of running alongside the first. The index
 * and core names and policies come from LibraryWorkRegistry, and the cancel methods use those same
 * names. Tags record the work family and trigger so observers can query by tag. Metadata, cheat
 * sync and core update work need a connected network and back off exponentially from 30 seconds.
 */
package com.mellemex.uturn.app.shared.library

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LibraryMaintenanceScheduler @Inject constructor(
    private val workManager: WorkManager
) {

    fun enqueueLibraryIndexWork(
        trigger: MaintenanceTrigger,
        scanMode: LibraryScanMode
    ) {
        val request = OneTimeWorkRequestBuilder<LibraryIndexWork>()
            .setInputData(
                workDataOf(
                    "maintenance_trigger" to trigger.name,
                    "library_scan_mode" to scanMode.name,
                )
            )
            .addTag("library_maintenance")
            .addTag("library_maintenance.local")
            .addTag("library_maintenance.trigger:${trigger.name}")
            .build()

        // FILESYSTEM_CHANGED keeps any pending index run, and other triggers append after it. This
        // request has no network constraint.
        workManager.enqueueUniqueWork(
            "LibraryIndexWork",
            LibraryWorkRegistry.triggerPolicy(trigger),
            request,
        )
    }

    fun cancelLibraryWork() {
        LibraryWorkRegistry.libraryWorkNames.forEach(workManager::cancelUniqueWork)
    }

    fun enqueueLibraryMetadataWork(trigger: MaintenanceTrigger) {
        val request = OneTimeWorkRequestBuilder<LibraryMetadataWork>()
            .setConstraints(connectedConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(workDataOf("maintenance_trigger" to trigger.name))
            .addTag("library_maintenance")
            .addTag("library_maintenance.metadata")
            .addTag("library_maintenance.trigger:${trigger.name}")
            .build()

        // KEEP drops a new request while one is pending or running, so the existing request keeps
        // its original trigger tag.
        workManager.enqueueUniqueWork(
            "LibraryMetadataWork.v1",
            ExistingWorkPolicy.KEEP,
            request,
        )
    }

    fun enqueueGarranixCheatSyncWork(force: Boolean = false) {
        val request = OneTimeWorkRequestBuilder<GarranixCheatDatabaseSyncWork>()
            .setConstraints(connectedConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(workDataOf(GarranixCheatDatabaseSyncWork.INPUT_FORCE to force))
            .addTag("library_maintenance.garranix_cheats")
            .build()

        // A forced call cancels any existing sync and runs the new one. A non-forced call is
        // ignored while one exists.
        workManager.enqueueUniqueWork(
            GarranixCheatDatabaseSyncWork.WORK_ID,
            if (force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            request,
        )
    }

    /**
     * Returns the request id so callers can observe this specific request rather than the whole
     * unique name.
     */
    fun enqueueCoreUpdateWork(
        trigger: MaintenanceTrigger,
        forcePs2Runtime: Boolean = false,
        force: Boolean = false,
        coreIds: Set<String> = emptySet(),
        targetTypes: Set<ProvisioningTarget.ProvisioningTargetType> = emptySet(),
        consoleNames: Set<String> = emptySet(),
    ): UUID {
        // The sets are stored as arrays because Data holds only primitives, strings and their
        // arrays. consoleNames goes into tags only, never into input data.
        val builder = OneTimeWorkRequestBuilder<CoreUpdateWork>()
            .setConstraints(connectedConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(
                workDataOf(
                    "maintenance_trigger" to trigger.name,
                    "force_ps2_runtime" to forcePs2Runtime,
                    "provisioning_core_ids" to coreIds.toTypedArray(),
                    "provisioning_target_types" to targetTypes.map { it.name }.toTypedArray(),
                )
            )
            .addTag("library_maintenance")
            .addTag("library_maintenance.provisioning")
            .addTag("library_maintenance.trigger:${trigger.name}")
        coreIds.forEach { coreId -> builder.addTag("library_maintenance.core:$coreId") }
        targetTypes.forEach { target -> builder.addTag("library_maintenance.target:${target.name}") }
        // Blank names are skipped and the rest trimmed, so " SNES " and "SNES" give the same tag.
        consoleNames
            .filter { it.isNotBlank() }
            .forEach { consoleName -> builder.addTag("library_maintenance.console:${consoleName.trim()}") }
        val request = builder.build()

        // With force, any existing core update is replaced. Otherwise the request is appended
        // behind it, or replaces it if the earlier work failed or was cancelled.
        workManager.enqueueUniqueWork(
            LibraryWorkRegistry.coreUpdateWorkName,
            LibraryWorkRegistry.manualPolicy(force),
            request,
        )
        return request.id
    }

    fun cancelCoreWork() {
        LibraryWorkRegistry.coreWorkNames.forEach(workManager::cancelUniqueWork)
    }

    // Cancels work enqueued under the unversioned core update name.
    fun cancelCoreUpdate(): Operation = workManager.cancelUniqueWork("CoreUpdateWork")

    private companion object {
        // Built once and shared by the three networked request builders.
        private val connectedConstraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
}
