/*
 * For each input source state, starts a LAN session on first connection, publishes whether the
 * source is connected, and then refreshes orientation.
 */
package com.mellemex.uturn.app.shared.game

import kotlinx.coroutines.flow.FlowCollector
import app.input2.InputSource

internal class GameStateCollector(private val activity: BaseGameActivity) : FlowCollector<InputSource.State> {
    override suspend fun emit(value: InputSource.State) {
        // This collector only ever turns the session on; a disconnect reaches the activity only as
        // updateLanState(false).
        if (!activity.isLanSessionActive && value is InputSource.State.Connected) {
            activity.setLanSession(true)
        }
        activity.updateLanState(value is InputSource.State.Connected)
        activity.refreshOrientation()
    }
}
