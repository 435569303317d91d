package com.mellemex.uturn.app.shared.library

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

@Singleton
class PendingOperationsMonitor @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {
    /** True while a library index run is queued or running. */
    fun observeIndexing(): Flow<Boolean> = forOperation(Operation.LIBRARY_INDEX)

    /** True while a core/directory scan is queued or running. */
    fun observeDirectoryScan(): Flow<Boolean> = forOperation(Operation.CORE_UPDATE)

    /** True while any library maintenance work is queued or running. */
    fun observe(): Flow<Boolean> = forOperation(Operation.LIBRARY_MAINTENANCE)

    /** The main screen's busy flag: true while any library maintenance work is queued or running. */
    fun syncStatusFlow(): Flow<Boolean> = observe()

    /** True while the core update runs, which blocks launching a game until the cores are in place. */
    fun operationFlow(): Flow<Boolean> = forOperation(Operation.CORE_UPDATE)

    private fun forOperation(operation: Operation): Flow<Boolean> =
        forOperation(WorkManager.getInstance(appContext), BackgroundWorkCoordinator, operation)

    /**
     * The result is true while either the filtered work list or the operation's end-state flow
     * reports pending work.
     */
    fun forOperation(
        workManager: WorkManager,
        backgroundWorkCoordinator: BackgroundWorkCoordinator,
        operation: Operation,
    ): Flow<Boolean> {
        val workFlow =
            FilteredFlow(
                upstream = workManager.workInfoFlow(backgroundWorkCoordinator.backgroundWorkQuery()),
                operation = operation,
                monitor = this,
            )

        return CombinedFlow(
            arrayOf(
                workFlow,
                workManager.endStateFlows(operation),
            ),
        )
    }

    private class FilteredFlow(
        private val upstream: Flow<List<WorkInfo>>,
        private val operation: Operation,
        private val monitor: PendingOperationsMonitor,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Every upstream work list produces exactly one value, so repeated equal values are
            // not collapsed.
            upstream.collect {
                collector.emit(
                    if (operation.isPeriodic) {
                        periodicPendingFor(monitor, it)
                    } else {
                        pendingFor(monitor, it)
                    },
                )
            }
        }
    }

    private class CombinedFlow(
        private val flows: Array<Flow<Boolean>>,
    ) : Flow<Boolean> {
        /**
         * combine emits nothing until every source has emitted at least once.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Pending as soon as any of the sources reports pending work.
            combine(flows.asIterable()) { values -> values.any { it } }.collect(collector)
        }
    }
}
