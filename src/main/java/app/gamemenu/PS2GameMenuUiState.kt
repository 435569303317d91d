/*
 * UI state for the PS2 game menu: active index, route and reset confirmation.
 */
package app.gamemenu

import mvi.UiState

data class PS2GameMenuUiState(
    val activeIndex: Int = 0,
    val route: PS2GameMenuRoute = PS2GameMenuRoute.MAIN,
    val showResetSettingsConfirmation: Boolean = false
) : UiState
