package com.mellemex.uturn.app.shared.library

import cores.ContentId
import cores.CoreType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CoresMapFlow(
    private val upstream: Flow<ContentId>,
    private val work: CoreUpdateWork
) : Flow<Set<CoreType>?> {
    override suspend fun collect(collector: FlowCollector<Set<CoreType>?>) {
        // coresSelection is read per emission, not captured once; each system gives the core type
        // it resolves to.
        upstream.collect { value ->
            collector.emit(setOf(work.coresSelection.resolve(value).coreType))
        }
    }
}
