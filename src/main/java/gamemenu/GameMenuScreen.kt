package gamemenu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.gamemenu.ProfileCommentsState
import app.gamemenu.SettingsViewModel
import com.mellemex.uturn.app.R
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.ps2.Ps2Embedded

/**
 * The PS2 in-game menu: the game's serial and CRC, a reset of the embedded emulator's settings to
 * their defaults behind a confirmation, and resume. The settings panel (app.gamemenu
 * PS2GameMenuSettingsPanel) joins here once it compiles.
 */
@Composable
fun GameMenuScreen(
    gameLoaded: Boolean?,
    gameSerial: String?,
    gameCrc: Int?,
    settingsViewModel: SettingsViewModel,
    settingsManager: TouchControllerSettingsManager,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val state by settingsViewModel.state.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            Text(
                text = listOfNotNull(gameSerial, gameCrc?.let { "%08X".format(it) }).joinToString(" · "),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = { settingsViewModel.handleIntent(ProfileCommentsState.RequestResetSettings) }) { Text(stringResource(R.string.reset_settings)) }
            TextButton(onClick = onClose) { Text(stringResource(R.string.resume)) }
        }
    }
    if (state.showResetSettingsConfirmation) {
        AlertDialog(
            onDismissRequest = { settingsViewModel.handleIntent(ProfileCommentsState.DismissResetSettings) },
            confirmButton = {
                TextButton(onClick = {
                    Ps2Embedded.resetDefaultSettings(context)
                    settingsViewModel.handleIntent(ProfileCommentsState.DismissResetSettings)
                }) { Text(stringResource(R.string.reset)) }
            },
            dismissButton = {
                TextButton(onClick = { settingsViewModel.handleIntent(ProfileCommentsState.DismissResetSettings) }) { Text(stringResource(R.string.cancel)) }
            },
            text = { Text(stringResource(R.string.reset_settings_confirm)) },
        )
    }
}
