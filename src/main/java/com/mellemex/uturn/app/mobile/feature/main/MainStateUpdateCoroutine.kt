/*
 * Dispatches a route-changed event carrying the stored route to the main view model, only when
 * shouldNotify is true.
 */
package com.mellemex.uturn.app.mobile.feature.main

internal class MainStateUpdateCoroutine(
    val shouldNotify: Boolean,
    val activity: MainActivity,
    val route: MainRoute) {

    suspend operator fun invoke() {
        // With shouldNotify false, invoking does nothing at all.
        if (shouldNotify) {
            activity.mainViewModel.dispatch(MainEvent.RouteChangedEvent(route))
        }
    }
}
