/*
 * Adapts a flow of RomEvent values into a flow of Unit, emitting one Unit per event so collectors
 * only learn that something happened.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Unit for every event of [source].
 */
class CastingFlow(private val source: Flow<RomViewModel.RomEvent>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect {
            collector.emit(Unit)
        }
    }
}
