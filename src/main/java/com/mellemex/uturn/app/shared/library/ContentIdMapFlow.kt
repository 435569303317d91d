/*
 * Maps each upstream element to a ContentId via ContentId.fromId; an element that is not a String
 * throws ClassCastException while collecting.
 */
package com.mellemex.uturn.app.shared.library

import cores.ContentId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContentIdMapFlow(
    private val upstream: Flow<*>
) : Flow<ContentId> {
    override suspend fun collect(collector: FlowCollector<ContentId>) {
        upstream.collect { value ->
            collector.emit(ContentId.fromId(value as String))
        }
    }
}
