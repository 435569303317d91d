/*
 * Turns WorkManager jobs tagged library_maintenance, together with network connectivity, into one
 * MaintenanceUiState stream, and re-enqueues matching work through the scheduler for retries.
 * observeState re-runs mapWorkInfos whenever either the job list or the connected flag emits.
 * mapWorkInfos picks one job, reads its progress or output data plus its tags, and builds the
 * state. scheduleMaintenance takes such a state and uses its workKind and requested tag sets to
 * choose the scheduler call.
 */
package com.mellemex.uturn.app.shared.library

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mellemex.uturn.app.shared.library.ProvisioningTarget.ProvisioningTargetType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.launch.NetworkMonitor
import javax.inject.Inject

class LibraryMaintenanceMonitor @Inject constructor(
    private val workManager: WorkManager,
    private val scheduler: LibraryMaintenanceScheduler,
    private val networkObserver: NetworkMonitor,
) {
    /**
     * combine waits until both sources have emitted once, then recomputes on every later emission
     * from either, so a connectivity change alone can move a waiting job between
     * WAITING_FOR_NETWORK and its normal stage.
     */
    fun observeState(): Flow<MaintenanceUiState> {
        return workManager.getWorkInfosByTagFlow("library_maintenance").combine(
            networkObserver.connected
        ) { workInfos, connected ->
            mapWorkInfos(workInfos, connected)
        }
    }

    /**
     * Jobs without one of the three kind tags are dropped. Among the rest, the latest RUNNING job
     * wins, then the latest BLOCKED or ENQUEUED, else the first in the list. For example,
     * [SUCCEEDED, ENQUEUED, RUNNING] picks the RUNNING job, and an all-finished list picks its
     * first entry.
     */
    private fun mapWorkInfos(
        workInfos: List<WorkInfo>,
        connected: Boolean,
    ): MaintenanceUiState {
        // Find the one that's RUNNING, or BLOCKED, or ENQUEUED
        val relevantWorkInfo = workInfos.filter { it.tags.hasMaintenanceTag() }.let { tagged ->
            tagged.lastOrNull { it.state == WorkInfo.State.RUNNING }
                ?: tagged.lastOrNull {
                    it.state == WorkInfo.State.BLOCKED || it.state == WorkInfo.State.ENQUEUED
                }
                ?: tagged.firstOrNull()
        }

        // An empty or untagged job list yields the default state: IDLE, not user-visible, with no
        // work kind.
        if (relevantWorkInfo == null) return MaintenanceUiState()

        // Unfinished jobs report through progress and finished ones through output data, so the
        // same keys are read from whichever one applies.
        val data = if (relevantWorkInfo.state.isFinished) {
            relevantWorkInfo.outputData
        } else {
            relevantWorkInfo.progress
        }

        // The value from the data wins, and the enqueue-time trigger tag covers jobs that have not
        // reported one yet. A name that is not a MaintenanceTrigger constant makes valueOf throw,
        // and runCatching turns that into null.
        val triggerStr = data.getString("maintenance_trigger_result")
            ?: findTagValue(relevantWorkInfo.tags, "library_maintenance.trigger:")
        val trigger = triggerStr?.let {
            runCatching { MaintenanceTrigger.valueOf(it) }.getOrNull()
        }

        val workKind = relevantWorkInfo.tags.workKindFromTags()

        // For RUNNING jobs, the worker's reported stage is preferred and connectivity is ignored.
        // Waiting jobs take their stage from the tags and the connected flag. The when covers all
        // six WorkInfo states, so it needs no else.
        val stage = when (relevantWorkInfo.state) {
            WorkInfo.State.RUNNING -> {
                data.getString("maintenance_stage")?.let {
                    runCatching { DownloadStatus.valueOf(it) }.getOrNull()
                } ?: relevantWorkInfo.tags.resolveStage()
            }
            WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> {
                resolveStageForTags(relevantWorkInfo.tags, connected)
            }
            WorkInfo.State.SUCCEEDED -> DownloadStatus.COMPLETE
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> DownloadStatus.FAILED
        }

        // A cancelled job reports CANCELLATION even if its data carries another failure_kind.
        val failureStr = if (relevantWorkInfo.state == WorkInfo.State.CANCELLED) {
            FailureReason.CANCELLATION
        } else {
            data.getString("failure_kind")?.let {
                runCatching { FailureReason.valueOf(it) }.getOrNull()
            }
        }
        val targetTypeStr = data.getString("provisioning_target")
        val targetType = targetTypeStr?.let {
            runCatching { ProvisioningTargetType.valueOf(it) }.getOrNull()
        }

        // A target exists only when provisioning_target parses. A missing id becomes an empty
        // string, which describeStage treats as having no id.
        val target = targetType?.let { targetType ->
            ProvisioningTarget(
                type = targetType,
                id = data.getString("provisioning_target_id").orEmpty(),
            )
        }

        val storedMessage = data.getString("failure_message")
        // A stored failure_message overrides the generic text for the stage.
        val message = storedMessage ?: describeStage(stage, target)

        // canRetry is true for FAILED, which includes cancelled jobs. completed and total default
        // to 0 when the worker never wrote them. Target type tags that do not parse are skipped.
        return MaintenanceUiState(
            stage = stage,
            trigger = trigger,
            message = message,
            completed = data.getInt("maintenance_completed", 0),
            total = data.getInt("maintenance_total", 0),
            failureKind = failureStr,
            canRetry = stage == DownloadStatus.FAILED,
            isUserVisible = stage !in setOf(DownloadStatus.IDLE, DownloadStatus.COMPLETE),
            target = target,
            workKind = workKind,
            requestedCoreIds = relevantWorkInfo.tags.filterTagsWithPrefix("library_maintenance.core:"),
            requestedTargetTypes = relevantWorkInfo.tags
                .filterTagsWithPrefix("library_maintenance.target:")
                .mapNotNull { value ->
                    runCatching { ProvisioningTargetType.valueOf(value) }.getOrNull()
                }
                .toSet(),
            requestedConsoleNames = relevantWorkInfo.tags.filterTagsWithPrefix("library_maintenance.console:"),
        )
    }

    /**
     * LIBRARY and METADATA retries run as MANUAL, and a library retry rescans in FULL mode. A
     * PROVISIONING retry keeps a GAME_LAUNCH trigger, forces the PS2 runtime when PS2_RUNTIME was
     * requested, and forwards the requested cores, target types and console names.
     */
    fun scheduleMaintenance(state: MaintenanceUiState) {
        when (state.workKind) {
            MaintenanceWorkKind.LIBRARY -> {
                scheduler.enqueueLibraryIndexWork(
                    trigger = MaintenanceTrigger.MANUAL,
                    scanMode = LibraryScanMode.FULL,
                )
            }
            MaintenanceWorkKind.METADATA -> {
                scheduler.enqueueLibraryMetadataWork(trigger = MaintenanceTrigger.MANUAL)
            }
            MaintenanceWorkKind.PROVISIONING -> {
                scheduler.enqueueCoreUpdateWork(
                    trigger = triggerOrManual(state),
                    forcePs2Runtime = state.requestedTargetTypes.contains(
                        ProvisioningTargetType.PS2_RUNTIME,
                    ),
                    force = true,
                    coreIds = state.requestedCoreIds,
                    targetTypes = state.requestedTargetTypes,
                    consoleNames = state.requestedConsoleNames,
                )
            }
            // No work kind recorded: fall back to the current stage
            null -> when (state.stage) {
                DownloadStatus.LOCAL_SCAN -> {
                    scheduler.enqueueLibraryIndexWork(
                        trigger = MaintenanceTrigger.MANUAL,
                        scanMode = LibraryScanMode.FULL,
                    )
                }
                DownloadStatus.METADATA -> {
                    scheduler.enqueueLibraryMetadataWork(trigger = MaintenanceTrigger.MANUAL)
                }
                else -> {
                    // mapWorkInfos always sets workKind when it finds a job, so this branch serves
                    // states such as the default one. Any stage other than the two scans, IDLE
                    // included, starts an unfiltered forced provisioning update.
                    scheduler.enqueueCoreUpdateWork(
                        trigger = MaintenanceTrigger.MANUAL,
                        force = true,
                    )
                }
            }
        }
    }

    /**
     * Uses the same precedence as workKindFromTags: local before metadata, and everything else
     * counts as provisioning.
     */
    private fun Set<String>.resolveStage(): DownloadStatus = when {
        contains("library_maintenance.local") -> DownloadStatus.LOCAL_SCAN
        contains("library_maintenance.metadata") -> DownloadStatus.METADATA
        else -> DownloadStatus.PROVISIONING
    }

    /**
     * For example, with prefix library_maintenance.core:, the tag library_maintenance.core:abc
     * yields abc, while the bare prefix leaves a blank remainder and is dropped.
     */
    private fun Set<String>.filterTagsWithPrefix(prefix: String): Set<String> = this
        .asSequence()
        .filter { it.startsWith(prefix) }
        .map { it.removePrefix(prefix) }
        .filter { it.isNotBlank() }
        .toSet()

    /**
     * Takes the first matching tag in the set's iteration order; the remainder may be empty.
     */
    private fun findTagValue(
        tags: Set<String>,
        prefix: String,
    ): String? = tags.firstOrNull { it.startsWith(prefix) }?.removePrefix(prefix)

    private fun Set<String>.workKindFromTags(): MaintenanceWorkKind = when {
        contains("library_maintenance.local") -> MaintenanceWorkKind.LIBRARY
        contains("library_maintenance.metadata") -> MaintenanceWorkKind.METADATA
        else -> MaintenanceWorkKind.PROVISIONING
    }

    /**
     * Supplies fallback text when no failure_message was stored. A target id "abc" gives
     * "Preparing abc", and a blank or absent id gives "Preparing console resources".
     */
    private fun describeStage(
        stage: DownloadStatus,
        target: ProvisioningTarget?,
    ): String = when (stage) {
        DownloadStatus.LOCAL_SCAN -> "Checking local games"
        DownloadStatus.METADATA -> "Recovering game details"
        DownloadStatus.PROVISIONING -> "Preparing ${target?.id?.takeIf(String::isNotBlank) ?: "console resources"}"
        DownloadStatus.WAITING_FOR_NETWORK -> "Waiting for network"
        DownloadStatus.FAILED -> "Maintenance needs attention"
        DownloadStatus.COMPLETE -> "Maintenance complete"
        DownloadStatus.IDLE -> ""
    }

    companion object
}
