/*
 * Screen state holding the systems to list, empty until first loaded.
 */
package priravel

import meta.ArcadeNaming
import mvi.UiState

data class PriraVelUiState
    (
    val availablePriraVel: List<ArcadeNaming> = emptyList(),
) :  UiState
