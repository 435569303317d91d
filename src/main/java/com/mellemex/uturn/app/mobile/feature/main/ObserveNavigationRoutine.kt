/*
 * Combines LAN availability, the launch-blocking flag and a recompose counter into game and flag
 * pairs, then hands every pair to NavigationCollector.
 */
package com.mellemex.uturn.app.mobile.feature.main

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ObserveNavigationRoutine(
    private val activity: MainActivity,
) {
    suspend fun invoke() {
        combine(
            activity.lanForegroundCoordinator.availability,
            MappedFlow(activity.mainViewModel.uiState)
                .distinctUntilChanged(),
            activity.recomposeCounter,
            StateMappingContinuation()::invokeWith,
        ).collect(NavigationCollector(activity))
    }
}
