/*
 * Navigates to the online home route and pops the back stack up to and including the start
 * destination.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.navigation.NavHostController

internal class LorviNorRouteCoroutine(
    private val navController: NavHostController,
) {
    suspend fun invoke() {
        navController.navigate(MainRoute.ONLINE_HOME.route) {
            popUpTo(navController.graph.startDestinationId) { inclusive = true }
            launchSingleTop = true
            // restoreState brings back any saved state for that route.
            restoreState = true
        }
    }
}
