/*
 * Recovers catalog metadata as background work, then queues core updates for the systems whose
 * metadata changed. The trigger is read the same way as in LibraryIndexWork, falling back to
 * LEGACY. Progress and output use LibraryIndexWork's stage and failure keys together with two keys
 * of its own. A MaintenanceException leads to a retry rather than a failure.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class LibraryMetadataWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val resolver: CatalogMetadataRecovery,
    private val scheduler: LibraryMaintenanceScheduler,
    private val provisioningResolver: ResolveCoresTask
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val trigger = inputData.getString("maintenance_trigger")
            ?.let { value -> runCatching { MaintenanceTrigger.valueOf(value) }.getOrNull() }
            ?: MaintenanceTrigger.LEGACY

        setProgress(
            workDataOf(
                LibraryIndexWork.KEY_STAGE to "METADATA",
                LibraryIndexWork.KEY_TRIGGER to trigger.name
            )
        )

        // Only MaintenanceException is caught here. Any other exception from recovery, core
        // resolution or scheduling leaves doWork.
        return try {
            val result = resolver.recoverCatalogMetadata()
            val providers = provisioningResolver.resolveCores(result.changedSystems)
            if (providers.isNotEmpty()) {
                scheduler.enqueueCoreUpdateWork(
                    trigger = trigger,
                    coreIds = providers,
                    consoleNames = result.changedConsoleNames
                )
            }
            Result.success(
                workDataOf(
                    LibraryIndexWork.KEY_STAGE to "COMPLETE",
                    KEY_RESOLVED to result.resolvedCount,
                    KEY_UNRECOGNIZED to result.unrecognizedCount
                )
            )
        } catch (error: MaintenanceException) {
            // The progress record shows WAITING_FOR_NETWORK along with the failure kind before the
            // work asks to be retried.
            setProgress(
                workDataOf(
                    LibraryIndexWork.KEY_STAGE to "WAITING_FOR_NETWORK",
                    LibraryIndexWork.KEY_FAILURE_KIND to error.kind.name
                )
            )
            // Retry makes WorkManager run this work again later under its backoff policy.
            Result.retry()
        }
    }

    companion object {
        const val KEY_RESOLVED = "metadata_resolved"
        const val KEY_UNRECOGNIZED = "metadata_unrecognized"
    }
}
