/*
 * Sends the app to a pending external route, but only while a pending game id is set and after the
 * back stack has an entry.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal class ExternalRouteCoroutine(
    private val navController: NavHostController,
    private val activity: MainActivity,
    private val pendingGameId: androidx.compose.runtime.State<String?>,
) {
    suspend fun invoke() {
        // A null id means there is nothing pending, so the coroutine returns at once.
        if (pendingGameId.readStringState() == null) return
        navController.currentBackStackEntryFlow.first()
        try {
            // Any route handed to the lambda is opened with launchSingleTop, so a destination
            // already on top is not pushed again.
            activity.forceMainRouteHandler.consumePending(navController.currentDestination?.route) { route ->
                navController.navigate(route) { launchSingleTop = true }
            }
        } catch (e: Exception) {
            // Failures are logged at debug level and swallowed, so the coroutine ends quietly.
            Timber.d(e, "MainActivity: external route navigation failed")
        }
    }
}
