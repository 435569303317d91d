/*
 * Turns a flow of Boolean values into a flow of Unit, emitting one Unit per value whether it is
 * true or false.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Unit for every value of [source].
 */
class FilteringFlow(private val source: Flow<Boolean>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect {
            collector.emit(Unit)
        }
    }
}
