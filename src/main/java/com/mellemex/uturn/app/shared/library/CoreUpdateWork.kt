/*
 * Runs core provisioning as a WorkManager job and holds helpers for its resource decisions. doWork
 * reads a trigger, a force flag and requested core ids from its input data, chooses the cores to
 * install and passes them to CoreUpdater. A caught exception goes through
 * classifyProvisioningResourceFailure: memory or storage problems end the work as failed, and
 * anything else asks WorkManager to retry.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.bios.BiosLocator
import app.cache2.StorageException
import app.coreoptions.CoreVersionManager
import app.coreoptions.CoresSelection
import app.coreoptions.ResourceRegistry
import app.session.CoreNotifications
import app.storage3.StorageManager2
import coil.ImageLoader
import com.mellemex.uturn.lib.core.CoreUpdater
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import cores.ContentId
import cores.CoreType
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * Installs the cores the library needs: the ids the request names, else the selected core of
 * every system in the library. Cores already installed are skipped unless the request forces them.
 */
@HiltWorker
class CoreUpdateWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val retrogradeDatabase: RetrogradeDatabase,
    private val coreUpdater: CoreUpdater,
    internal val coresSelection: CoresSelection,
    private val directoriesManager: StorageManager2,
    private val resourceRegistry: ResourceRegistry,
    private val coreInstallationRegistry: CoreVersionManager,
    private val biosManager: BiosLocator,
    private val notificationsManager: CoreNotifications,
    private val maintenanceScheduler: LibraryMaintenanceScheduler,
    private val imageLoader: ImageLoader,
) : CoroutineWorker(context, workerParams) {

    /**
     * Progress and output data share the maintenance_stage key, so observers see PROVISIONING,
     * then COMPLETE or FAILED.
     */
    override suspend fun doWork(): Result {
        // valueOf throws on an unknown name; runCatching turns that into null, so an absent or
        // unknown trigger becomes LEGACY.
        val trigger = inputData.getString("maintenance_trigger")
            ?.let { value -> runCatching { MaintenanceTrigger.valueOf(value) }.getOrNull() }
            ?: MaintenanceTrigger.LEGACY
        val force = inputData.getBoolean("force_ps2_runtime", false)
        // A missing array becomes an empty set, which selects the library-wide path below.
        val requested = inputData.getStringArray("provisioning_core_ids").orEmpty().toSet()
        setProgress(workDataOf("maintenance_stage" to "PROVISIONING", "maintenance_trigger_result" to trigger.name))
        return try {
            // Requested ids that match no CoreType are dropped without error.
            val cores = if (requested.isNotEmpty()) {
                CoreType.values().filter { it.id in requested }
            } else {
                // A system whose resolution throws is skipped rather than failing the work;
                // distinct then merges systems that share one core.
                retrogradeDatabase.getTertiaryDao().getSystemIds().mapNotNull { id ->
                    runCatching { coresSelection.resolve(ContentId.fromId(id)).coreType }.getOrNull()
                }
            }.distinct().filter { force || !coreInstallationRegistry.isInstalled(it) }
            // With nothing left to install, CoreUpdater is not called and the work still succeeds.
            if (cores.isNotEmpty()) coreUpdater.update(applicationContext, cores)
            Result.success(workDataOf("maintenance_stage" to "COMPLETE"))
        } catch (error: Exception) {
            // OutOfMemoryError is not an Exception, so it reaches this check only as the cause of
            // a caught exception.
            val reason = classifyProvisioningResourceFailure(error)
            Timber.w(error, "Core provisioning failed reason=%s", reason)
            // A null reason is treated as transient and retried; low memory or low storage fails
            // permanently and reports failure_kind.
            if (reason == null) Result.retry()
            else Result.failure(workDataOf("maintenance_stage" to "FAILED", "failure_kind" to reason.name))
        }
    }
}

/**
 * Example: a 256 MiB heap requires 32 MiB free; 128 MiB gives 16, raised to 24; 1 GiB gives 128,
 * capped at 64.
 */
internal fun hasProvisioningMemoryHeadroom(
    maxHeapBytes: Long,
    usedHeapBytes: Long
): Boolean {
    // An eighth of the heap must stay free, clamped to 24..64 MiB.
    val requiredFreeBytes =
        (maxHeapBytes / 8).coerceIn(
            minimumValue = 24L * 1024L * 1024L,
            maximumValue = 64L * 1024L * 1024L
        )
    // With 230 MiB used of 256 MiB, 26 MiB is free, below the 32 MiB required, so the result is
    // false.
    val freeBytes = maxHeapBytes - usedHeapBytes
    return freeBytes >= requiredFreeBytes
}

internal fun canPromoteProvisioningToForeground(appIsVisible: Boolean): Boolean = appIsVisible

internal fun provisioningRequiresForeground(
    coreUpdatesRequired: Boolean,
    biosRepairRequired: Boolean
): Boolean = coreUpdatesRequired || biosRepairRequired

/**
 * Returns null when the failure is not recognised as a memory or storage problem.
 */
internal fun classifyProvisioningResourceFailure(error: Throwable): FailureReason? {
    // Holds the error followed by each nested cause, outermost first.
    val chain = generateSequence(error) { current -> current.cause }.toList()
    val hasMemoryFailure =
        chain.any { current ->
            current is OutOfMemoryError || current is InsufficientMemoryException
        }
    // Memory is checked before storage, so a chain holding both reports LOW_MEMORY.
    if (hasMemoryFailure) return FailureReason.LOW_MEMORY

    val hasStorageFailure =
        chain.any { current ->
            current is StorageException
        }
    if (hasStorageFailure) return FailureReason.LOW_STORAGE

    // Fall back to matching well-known out-of-space messages anywhere in the cause chain.
    val combinedMessages =
        chain.joinToString(separator = " ") { current ->
            current.message.orEmpty()
        }.lowercase()
    // Messages are lowercased first, so "No space left on device" matches; a null message adds
    // empty text.
    val looksLikeStorageFailure =
        combinedMessages.contains("no space") ||
            combinedMessages.contains("enospc") ||
            combinedMessages.contains("not enough temporary storage")
    return if (looksLikeStorageFailure) FailureReason.LOW_STORAGE else null
}
