/*
 * Acts as the combine transform, keeping the game and enabled flag and dropping the counter value.
 */
package com.mellemex.uturn.app.mobile.feature.main

import app.lan.LanIncomingGame

internal class StateMappingContinuation {
    fun invokeWith(
        state: LanIncomingGame?,
        enabled: Boolean,
        index: Int,
    ): Pair<LanIncomingGame?, Boolean> = state to enabled
}
