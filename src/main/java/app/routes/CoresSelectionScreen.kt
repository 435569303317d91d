/*
 * Renders one list setting per system, offering that system's cores with the current one
 * preselected. It reads the view model's state as lifecycle-aware Compose state and sends a
 * ChangeCore intent when the user picks an entry. Every selector is disabled while indexing is in
 * progress.
 */
package app.routes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.holder.rememberValueHolder
import app.ui.settings.SettingsList
import app.ui.settings.UturnCardSettingsGroup
import app.ui.settings.UturnSettingsPage

@Composable
fun CoresSelectionScreen(
    modifier: Modifier = Modifier,
    viewModel: CoresSelectionViewModel,
) {

    // Collection pauses while the lifecycle is below STARTED, so the page recomposes only from the
    // most recent State.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    UturnSettingsPage(modifier = modifier.fillMaxSize()) {
        UturnCardSettingsGroup {
            // One selector per system, preselected with its current core
            state.cores.forEach { (system, coreConfig) ->
                val selection = rememberValueHolder(system.coreConfigs.indexOf(coreConfig))
                // The picked index maps back into the same coreConfigs list the choices were built
                // from, so positions line up. If the current config is not in that list, indexOf
                // yields -1 as the starting selection.
                SettingsList(
                    enabled = !state.indexingInProgress,
                    value = selection,
                    item = { Text(stringResource(system.nameRes)) },
                    choices = system.coreConfigs.map { it.core.displayName },
                    onItemSelected = { index, _ ->
                        viewModel.handleIntent(
                            CoreIntent.ChangeCore(
                                system = system,
                                coreConfig = system.coreConfigs[index]
                            )
                        )
                    }
                )
            }
        }
    }
}
