/*
 * Sets bottom sheet visibility from sync and maintenance state. Sync enabled opens the sheet.
 * Otherwise completed work closes it, first starting the game launch when the work was triggered
 * by one.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mellemex.uturn.app.shared.library.DownloadStatus
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.MaintenanceUiState

private suspend fun syncGameLaunch(
    syncEnabled: Boolean,
    activity: MainActivity,
    bottomSheetVisible: MutableState<Boolean>,
    pickerLauncher: State<MaintenanceUiState>,
) {
    // Sync takes precedence, so the completion check is skipped.
    if (syncEnabled) {
        bottomSheetVisible.value = true
    } else if (pickerLauncher.value.stage == DownloadStatus.COMPLETE) {
        // The pending game is only started when the completed work came from a game launch request.
        if (pickerLauncher.value.trigger == MaintenanceTrigger.GAME_LAUNCH) {
            activity.gameInteractor.startGameLaunch()
        }
        // Completion hides the sheet whatever the trigger was.
        bottomSheetVisible.value = false
    }
}
