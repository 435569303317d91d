/*
 * Calls refresh on the activity's multiplayer view model each time it is invoked.
 */
package com.mellemex.uturn.app.mobile.feature.main

internal class ToolbarRefreshCoroutine(
    val activity: MainActivity) {

    suspend operator fun invoke() {
        activity.multiplayerViewModel.refresh()
    }
}
