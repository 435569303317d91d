/*
 * Once the back stack has an entry, asks the activity to run its migration check and gives it the
 * online-home navigation as a callback.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.first

internal class StartupCoroutine(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    suspend fun invoke() {
        navController.currentBackStackEntryFlow.first()
        activity.startMigrationIfNeeded(LorviNorRouteCoroutine(navController)::invoke)
    }
}
