package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gamemenu.MenuSection
import app.query2.ResourceIds
import app.resources.AppConstants
import feature.gamemenu.n64.MaintenanceCoordinator
import feature.gamemenu.n64.N64GameSettingsContent
import feature.gamemenu.n64.N64GameSettingsUiState
import gamemenu.coreoptions.N64Intent
import gamemenu.coreoptions.N64SettingsViewModel

/** The N64 tabs of the in-game menu (ids like "n64.CONSOLE"), each the N64 settings of that tab. */
@Composable
internal fun n64MenuSections(viewModel: N64SettingsViewModel): List<MenuSection> {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    return MaintenanceCoordinator.entries.map { tab ->
        val (labelRes, iconRes) = when (tab) {
            MaintenanceCoordinator.CONSOLE -> ResourceIds.n64_tab_console to AppConstants.compatibilityIcon
            MaintenanceCoordinator.GRAPHICS -> ResourceIds.n64_tab_graphics to AppConstants.graphicsIcon
            MaintenanceCoordinator.ADVANCED -> ResourceIds.n64_tab_advanced to AppConstants.advancedIcon
        }
        MenuSection("n64.${tab.name}", stringResource(labelRes), emptyList(), iconRes, {
            N64GameSettingsContent(state.n64 ?: N64GameSettingsUiState(isLoading = true), viewModel::onIntent, tab)
        })
    }
}

/**
 * An N64 settings tab of the in-game menu. Leaving it with unsaved changes asks whether to keep them; kept
 * changes are saved for the game, then [onSaved] restarts the game on them.
 */
@Composable
internal fun RetroN64SettingsPage(
    section: MenuSection,
    system: String,
    breadcrumb: String,
    viewModel: N64SettingsViewModel,
    onSaved: () -> Unit,
    onBack: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    CoreSettingsPageFrame(
        section, system, breadcrumb, state.n64?.settings?.draft?.isDirty == true, state.n64?.isLoading == true, viewModel.effects,
        { viewModel.onIntent(N64Intent.N64Save(global = false)) }, { viewModel.onIntent(N64Intent.N64Discard) }, onSaved, onBack,
    )
}
