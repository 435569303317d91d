/*
 * Waits until the nav controller has a back stack entry and then asks the coordinator to navigate
 * to the route, passing it the launch busy flag. If an earlier route was already handled, it
 * pauses first.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.navigation.NavHostController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.zendetix.NavigationCoordinator

internal class DelayedNavigationCoroutine(
    private val navController: NavHostController,
    private val navigationCoordinator: NavigationCoordinator,
    private val route: String,
    private val routeHandled: androidx.compose.runtime.MutableState<Boolean>,
    private val enabled: androidx.compose.runtime.State<Boolean>,
) {
    suspend fun invoke() {
        // Suspends until the back stack flow emits once, so navigation never starts before the
        // controller has a current entry.
        navController.currentBackStackEntryFlow.first()
        // A route was already handled before, so wait a moment before navigating again.
        if (routeHandled.readFlagState()) {
            delay(1500L)
        }
        // Set before navigating, so the next invocation reads true and waits 1500 ms first.
        routeHandled.writeFlagState(true)
        navigationCoordinator.navigateIfNeeded(
            navController = navController,
            isLaunchPreparationBusy = enabled.readBooleanState(),
            route = route,
        )
    }
}
