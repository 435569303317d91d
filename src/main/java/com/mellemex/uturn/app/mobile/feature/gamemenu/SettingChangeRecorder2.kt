/*
 * Wraps a hint state and a message state as a three-string function that forwards each call to
 * applySettingChange.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.runtime.MutableState

private class SettingChangeRecorder2(
    private val hintState: MutableState<GamePhaseHintData?>,
    private val messageState: MutableState<String?>,
) : (String, String, String) -> Unit {
    /**
     * All three strings pass through in order after the two states, unchecked.
     */
    override fun invoke(p0: String, p1: String, p2: String) {
        applySettingChange(
            hintState,
            messageState,
            p0,
            p1,
            p2,
        )
    }
}
