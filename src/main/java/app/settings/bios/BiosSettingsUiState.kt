/*
 * Holds the BIOS detection result, starting with empty lists until detection replaces it.
 */
package app.settings.bios

import app.bios.BiosLocator
import mvi.UiState

data class BiosSettingsUiState(
    val biosInfo: BiosLocator.BiosInfo = BiosLocator.BiosInfo(emptyList(), emptyList())
): UiState
