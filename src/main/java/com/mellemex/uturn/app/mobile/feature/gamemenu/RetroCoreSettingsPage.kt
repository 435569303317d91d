package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gamemenu.MenuSection
import app.settings.PcsxMenuIntent
import app.settings.PcsxSettingsViewModel
import app.settings2.CoreSettingsExitDialog

/**
 * A core-settings page of the in-game menu ([section]'s content: a PCSX settings page). Leaving it with unsaved
 * changes asks whether to keep them; kept changes are saved, then [onSaved] restarts the game on them.
 */
@Composable
internal fun RetroCoreSettingsPage(
    section: MenuSection,
    system: String,
    breadcrumb: String,
    viewModel: PcsxSettingsViewModel,
    onSaved: () -> Unit,
    onBack: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    var exitPrompt by remember { mutableStateOf(false) }
    // The view model's only effect tells that the draft was saved.
    LaunchedEffect(viewModel) { viewModel.effects.collect { onSaved() } }
    RetroMenuFrame(section.title, system, breadcrumb, { if (state.snapshot?.draft?.isDirty == true) exitPrompt = true else onBack() }) {
        section.content?.invoke()
    }
    if (exitPrompt) {
        CoreSettingsExitDialog(
            hasOptions = false,
            isAlternate = false,
            isEditing = state.busy,
            showHint = false,
            onSave = { viewModel.onIntent(PcsxMenuIntent.Save) },
            onDiscard = {
                exitPrompt = false
                viewModel.onIntent(PcsxMenuIntent.Discard)
                onBack()
            },
            onEdit = { exitPrompt = false },
        )
    }
}
