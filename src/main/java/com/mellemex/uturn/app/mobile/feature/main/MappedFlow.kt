/*
 * Turns the stream of UI states into a stream of their launch-blocking flags by wrapping each
 * collector in a mapping collector.
 */
package com.mellemex.uturn.app.mobile.feature.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class MappedFlow(
    private val source: StateFlow<MainViewModel.UiState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MappedFlowCollector(collector))
    }
}
