/*
 * Shows the in-game core options for the current game and reports changes back through onResult.
 * N64 games get N64GameSettingsContent, driven by the view model's state. Every other system gets
 * a scrolling column of core options, each stored as a preference under a key that includes the
 * system. Changing an option that isOptionSupported accepts raises a confirmation dialog.
 * Confirming it adds a true boolean extra for the system to the result intent.
 */
package gamemenu.coreoptions

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.coreoptions.CoreOptionStore
import app.gamemenu.retroConfirmDialog
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.settings3.SettingValue
import app.settings3.StatusOptions
import app.ui.settings.SettingsList
import app.ui.settings.SettingsSwitch
import app.utils.settings.rememberSafePreferenceBooleanSettingState as rememberBooleanPreference
import app.utils.settings.rememberSafePreferenceIndexSettingState as rememberIndexPreference

import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity.GameMenuRequest

import feature.gamemenu.n64.MaintenanceCoordinator
import feature.gamemenu.n64.N64GameSettingsContent
import feature.gamemenu.n64.N64GameSettingsUiState

import kotlin.math.max

@Composable
fun GameMenuCoreOptionsScreen(
    viewModel: N64SettingsViewModel,
    gameMenuRequest: GameMenuRequest,
    onResult: (Intent.() -> Unit) -> Unit,
    platform: MaintenanceCoordinator? = MaintenanceCoordinator.GRAPHICS,
) {
    val context = LocalContext.current
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The match ignores case, so "N64" qualifies too, and the early return skips everything below.
    if (gameMenuRequest.game.systemId.equals("n64", ignoreCase = true)) {
        N64GameSettingsContent(
            state = uiState.n64 ?: N64GameSettingsUiState(isLoading = true),
            onIntent = viewModel::onIntent,
            initialM = platform ?: MaintenanceCoordinator.GRAPHICS,
        )
        return
    }
    val options =
        remember(gameMenuRequest) {
            // Options come first, then extras; the list is rebuilt only when the request changes.
            gameMenuRequest.options + gameMenuRequest.extras
        }
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CoreOptions(
            system = gameMenuRequest.game.systemId,
            options = options,
            context = context,
            onResult = onResult,
        )
        ControllersOptions(
            gameMenuRequest = gameMenuRequest,
            connectedGamePads = max(1, uiState.connectedGamePads),
            context = context,
        )
    }
}

@Composable
private fun CoreOptions(
    system: String,
    options: List<SettingValue>,
    context: Context,
    onResult: (Intent.() -> Unit) -> Unit,
) {
    // With no options, nothing is drawn and the dialog can never appear.
    if (options.isEmpty()) return

    // Set when a supported option changes; shows the confirmation dialog
    var updateLaunchParams by remember { mutableStateOf(false) }

    options.forEach { option ->
        val supported = isOptionSupported(system, option.optionKey)
        // Comparing as sets ignores order and duplicates, so an option becomes a switch only when
        // its values are exactly the default status states.
        if (option.values.toSet() == StatusOptions.DEFAULT.states) {
            val state = rememberBooleanPreference(
                key = CoreOptionStore.prefixKey(option.optionKey, system),
                defaultValue = option.defaultValue == "enabled",
            )
            // Unsupported options still save their new value but never raise the dialog.
            SettingsSwitch(
                preference = state,
                title = { Text(text = option.label(context), fontFamily = TypographyDefaults.largeStyles) },
                onValueChange = {
                    if (supported) updateLaunchParams = true
                },
            )
        } else {
            val items = option.options(context)
            val state = rememberIndexPreference(
                key = CoreOptionStore.prefixKey(option.optionKey, system),
                defaultValue = option.defaultValue,
                values = option.values,
            )
            SettingsList(
                items = items,
                title = { Text(text = option.label(context), fontFamily = TypographyDefaults.largeStyles) },
                state = state,
                onSelect = { _, _ ->
                    if (supported) updateLaunchParams = true
                },
            )
        }
    }

    // The flag stays set across recompositions until confirm or dismiss clears it.
    if (updateLaunchParams) {
        retroConfirmDialog(
            dismissText = stringResource(ResourceIds.coreOptionsDialogDecline),
            message = stringResource(ResourceIds.coreOptionsDialogReason),
            title = stringResource(ResourceIds.coreOptionsDialogTitle),
            confirmText = stringResource(ResourceIds.coreOptionsDialogHighlight),
            onConfirm = remember(onResult, system) {
                {
                    // Clearing the flag first closes the dialog before the result is sent.
                    updateLaunchParams = false
                    onResult {
                        // The extra's name comes from the system, and its value is always true.
                        putExtra(getSystemResultAction(system), true)
                    }
                }
            },
            onDismiss = remember { { updateLaunchParams = false } },
        )
    }
}

@Composable
private fun ControllersOptions(
    gameMenuRequest: GameMenuRequest,
    connectedGamePads: Int,
    context: Context,
) {
}
