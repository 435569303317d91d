package com.mellemex.uturn.app.shared.library

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A background operation a screen shows as pending, found by the tag its work carries. */
enum class Operation(val tag: String, val isPeriodic: Boolean) {
    LIBRARY_MAINTENANCE("library_maintenance", false),
    LIBRARY_INDEX("library_maintenance.local", false),
    CORE_UPDATE("library_maintenance.provisioning", false),
}

/** The background work the pending-operation flows watch. */
object BackgroundWorkCoordinator {
    fun backgroundWorkQuery(): WorkQuery =
        WorkQuery.fromTags(Operation.entries.map { it.tag })
}

internal fun WorkManager.workInfoFlow(query: WorkQuery): Flow<List<WorkInfo>> = getWorkInfosFlow(query)

/** True while work of [operation] is running (its end state not yet reached). */
internal fun WorkManager.endStateFlows(operation: Operation): Flow<Boolean> =
    getWorkInfosByTagFlow(operation.tag).map { infos -> infos.any { it.state == WorkInfo.State.RUNNING } }

/** One-off work counts as pending from enqueued until it finishes. */
internal fun pendingFor(monitor: PendingOperationsMonitor, infos: List<WorkInfo>): Boolean =
    infos.any { !it.state.isFinished }

/** Periodic work rests enqueued between runs, so only a run in progress counts. */
internal fun periodicPendingFor(monitor: PendingOperationsMonitor, infos: List<WorkInfo>): Boolean =
    infos.any { it.state == WorkInfo.State.RUNNING }
