/*
 * Menu screen state holding an optional snapshot plus busy and error flags.
 */
package app.settings

import mvi.UiState

data class PcsxMenuState(
    val snapshot: PcsxMenuSnapshot? = null,
    val busy: Boolean = false,
    val error: Boolean = false,
) : UiState
