/*
 * Holds the connected gamepad count and optional N64 settings state.
 */
package gamemenu.coreoptions

import feature.gamemenu.n64.N64GameSettingsUiState
import mvi.UiState

data class GameMenuCoreOptionsUiState(
    val connectedGamePads: Int = 0,
    val n64: N64GameSettingsUiState? = null,
) : UiState
