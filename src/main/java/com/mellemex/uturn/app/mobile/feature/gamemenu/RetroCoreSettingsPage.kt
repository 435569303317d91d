package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gamemenu.MenuSection
import app.settings.PcsxMenuIntent
import app.settings.PcsxSettingsViewModel
import app.settings2.CoreSettingsExitDialog
import kotlinx.coroutines.flow.Flow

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
    CoreSettingsPageFrame(
        section, system, breadcrumb, state.snapshot?.draft?.isDirty == true, state.busy, viewModel.effects,
        { viewModel.onIntent(PcsxMenuIntent.Save) }, { viewModel.onIntent(PcsxMenuIntent.Discard) }, onSaved, onBack,
    )
}

/** The frame of a core-settings page: [section]'s content; leaving it while [dirty] asks to save or discard. */
@Composable
internal fun CoreSettingsPageFrame(
    section: MenuSection,
    system: String,
    breadcrumb: String,
    dirty: Boolean,
    busy: Boolean,
    savedEffects: Flow<*>,
    onSave: () -> Unit,
    onDiscard: () -> Unit,
    onSaved: () -> Unit,
    onBack: () -> Unit,
) {
    var exitPrompt by remember { mutableStateOf(false) }
    // The view model's only effect tells that the draft was saved.
    LaunchedEffect(savedEffects) { savedEffects.collect { onSaved() } }
    RetroMenuFrame(section.title, system, breadcrumb, { if (dirty) exitPrompt = true else onBack() }) {
        section.content?.invoke()
    }
    if (exitPrompt) {
        CoreSettingsExitDialog(
            hasOptions = false,
            isAlternate = false,
            isEditing = busy,
            showHint = false,
            onSave = { onSave() },
            onDiscard = {
                exitPrompt = false
                onDiscard()
                onBack()
            },
            onEdit = { exitPrompt = false },
        )
    }
}
