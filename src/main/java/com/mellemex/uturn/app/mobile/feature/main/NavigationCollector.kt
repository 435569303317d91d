/*
 * Handles each pair of incoming LAN game and enabled flag. A null game clears the activity's
 * pending id, and any other game goes to the activity's request handler along with the flag.
 */
package com.mellemex.uturn.app.mobile.feature.main

import app.lan.LanIncomingGame
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(
    private val activity: MainActivity,
) : FlowCollector<Pair<LanIncomingGame?, Boolean>> {
    override suspend fun emit(value: Pair<LanIncomingGame?, Boolean>) {
        val (game, enabled) = value
        if (game == null) {
            activity.setPendingGameId(null)
        } else {
            activity.onIncomingRequest(game, enabled)
        }
    }
}
