/*
 * When refresh is true, run calls flushBriveLinInput on the activity's screen view model;
 * otherwise run does nothing.
 */
package com.mellemex.uturn.app.shared.game

internal class BaseGameViewModelRefresh(private val refresh: Boolean, private val activity: BaseGameActivity) {
    internal suspend fun run() {
        if (refresh) activity.baseGameScreenViewModel.flushBriveLinInput()
    }

}
