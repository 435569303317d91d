package app.directory.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.work.ExistingWorkPolicy
import app.ui.settings.SettingsNavigationItem
import app.ui.settings.SettingsSwitch
import app.utils.settings.rememberSafePreferenceBooleanSettingState
import app.zendetix.navigateTo
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.savesync.SaveSyncWork
import preferences.SharedPreferencesProvider
import savesync.SaveSyncManagerImpl

/** The advanced group's rows for BIOS files, the core of each system and, where supported, cloud save sync. */
@Composable
fun SystemSettingsEntries(isSaveSyncSupported: Boolean, navController: NavController) {
    SettingsNavigationItem(title = { Text(stringResource(R.string.bios_settings_title)) }, onClick = {
        navigateTo(navController, MainRoute.BIOS)
    }, showDivider = true)
    SettingsNavigationItem(title = { Text(stringResource(R.string.cores_selection_title)) }, onClick = {
        navigateTo(navController, MainRoute.CORES_SELECTION)
    }, showDivider = true)
    if (isSaveSyncSupported) {
        val context = LocalContext.current
        val enabled = rememberSafePreferenceBooleanSettingState(
            SaveSyncManagerImpl.KEY_ENABLED, false, SharedPreferencesProvider.getPreferences(context),
        )
        // Switched on, a sync runs as soon as the network allows, not only at the next start; it
        // replaces one already running that read the switch still off.
        SettingsSwitch(preference = enabled, title = { Text(stringResource(R.string.save_sync_title)) }, onValueChange = {
            if (it) SaveSyncWork.enqueueAutoWork(context, 0L, ExistingWorkPolicy.REPLACE)
        })
    }
}
