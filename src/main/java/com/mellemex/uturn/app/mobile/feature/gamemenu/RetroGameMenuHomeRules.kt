package com.mellemex.uturn.app.mobile.feature.gamemenu

import app.model.Game
import app.settings.PcsxMenuSnapshot
import app.settings.PcsxMenuState
import feature.gamemenu.n64.N64GameSettingsUiState

/** The name of the game's system as the menu's header shows it: the game's platform. */
internal val Game.systemName: String get() = platform

/**
 * Quitting asks first only while the quit confirmation is on and the game's progress would not come back by itself:
 * a generic platform (no save states), or auto-save, save-on-quit or auto-load switched off.
 */
internal fun isQuitConfirmationNeeded(
    systemId: String,
    confirmQuit: Boolean,
    autoSave: Boolean,
    autoLoad: Boolean,
    saveOnQuit: Boolean,
    isGenericPlatform: Boolean,
): Boolean = confirmQuit && (isGenericPlatform || !autoSave || !saveOnQuit || !autoLoad)

/** Whether the loaded N64 settings are the core's factory values (nothing to reset). */
internal val N64GameSettingsUiState.isDefault: Boolean get() = settings?.draft?.let { it.values == it.factory } ?: true

/** The loaded PCSX settings (null while loading). */
internal val PcsxMenuState.settings: PcsxMenuSnapshot? get() = snapshot

/** Whether the loaded PCSX settings are the core's factory values (nothing to reset). */
internal val PcsxMenuState.isDefault: Boolean get() = snapshot?.draft?.let { it.values == it.factory } ?: true
