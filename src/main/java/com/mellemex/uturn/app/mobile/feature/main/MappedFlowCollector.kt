/*
 * Forwards only the launchBlockingOperationInProgress value of each UI state to the wrapped
 * collector, keeping emission order.
 */
package com.mellemex.uturn.app.mobile.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<MainViewModel.UiState> {
    override suspend fun emit(value: MainViewModel.UiState) {
        collector.emit(value.launchBlockingOperationInProgress)
    }
}
