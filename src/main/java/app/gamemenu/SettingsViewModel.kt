/*
 * View model whose state starts as a default PS2GameMenuUiState and changes only when a
 * ProfileCommentsState intent is handled.
 */
package app.gamemenu

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import mvi.MviViewModel
import mvi.updateState

@HiltViewModel
class SettingsViewModel @Inject constructor() :
    MviViewModel<PS2GameMenuUiState, ProfileCommentsState, Nothing>(PS2GameMenuUiState()) {

    /**
     * Each intent goes to reduce inside updateState.
     */
    override fun handleIntent(intent: ProfileCommentsState) { updateState { this.reduce(intent) } }
}
