/*
 * Maps each upstream element, cast to CoreResponse, to its coreType, which may be null; any other
 * element type throws ClassCastException while collecting.
 */
package com.mellemex.uturn.app.shared.library

import app.core.CoreResponse
import cores.CoreType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CoreTypeMapFlow(
    private val upstream: Flow<*>
) : Flow<CoreType?> {
    override suspend fun collect(collector: FlowCollector<CoreType?>) {
        upstream.collect { value ->
            collector.emit((value as CoreResponse).coreType)
        }
    }
}
