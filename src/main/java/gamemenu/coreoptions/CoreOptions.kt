package gamemenu.coreoptions

import app.coreoptions.EmulatorOptions
import app.coreoptions.SettingsRegistry
import app.systems.GameSystem

/** Saturn core options that can be edited from the game menu. */
val SUPPORTED_OPTION_KEYS: Set<String> = setOf(
    "yabasanshiro_resolution_mode",
    "yabasanshiro_rbg_resolution_mode",
    "yabasanshiro_system_language",
    "yabasanshiro_polygon_mode",
    "yabasanshiro_sh2coretype",
    "yabasanshiro_addon_cart",
    "yabasanshiro_force_hle_bios",
)

/** Whether [optionKey] can be edited from the game menu for the system [systemId]. */
fun isOptionSupported(systemId: String, optionKey: String): Boolean =
    when (GameSystem.fromId(systemId)) {
        // Each system has its own source of editable keys.
        GameSystem.PSX -> SettingsRegistry.isCoreKey(optionKey)
        GameSystem.N64 -> EmulatorOptions.isEditableKey(optionKey)
        // Only the Saturn keys listed above are editable.
        GameSystem.SATURN -> SUPPORTED_OPTION_KEYS.contains(optionKey)
        else -> optionKey == "genesis_plus_gx_ym2413"
    }

/** The result action for the system [systemId]: PSX needs a fresh restart, the others a reset. */
fun getSystemResultAction(systemId: String): String =
    if (GameSystem.fromId(systemId) == GameSystem.PSX) "RESULT_FRESH_RESTART" else "RESULT_RESET"

/**
 * Only the gamepad count changes; the rest of the state is copied as is.
 */
fun reduce(current: GameMenuCoreOptionsUiState, mutation: ListMutation): GameMenuCoreOptionsUiState =
    when (mutation) {
        is ListMutation.ItemCount -> current.copy(connectedGamePads = mutation.count)
    }
