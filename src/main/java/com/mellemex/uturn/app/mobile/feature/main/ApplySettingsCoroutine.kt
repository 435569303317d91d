/*
 * Navigates to the settings route once any lifecycle event has been recorded, with single-top so
 * an existing top settings entry is reused.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController

private suspend fun applySettings(navController: NavHostController, lifecycleState: State<Lifecycle.Event?>) {
    if (lifecycleState.value != null) {
        navController.navigate(route = MainRoute.SETTINGS.toRoute()) {
            launchSingleTop = true
        }
    }
}
