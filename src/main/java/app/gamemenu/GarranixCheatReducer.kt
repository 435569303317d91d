/*
 * Turns each intent into a new menu UI state by copying the current one and changing one field.
 * The when names every intent case, so it returns a state for each one.
 */
package app.gamemenu

internal fun PS2GameMenuUiState.reduce(intent: ProfileCommentsState): PS2GameMenuUiState =
    when (intent) {
        is ProfileCommentsState.SetActiveIndex -> copy(activeIndex = intent.index)
        is ProfileCommentsState.NavigateToRoute -> copy(route = intent.route)
        // This only raises the confirmation flag. It does not reset any settings.
        ProfileCommentsState.RequestResetSettings -> copy(showResetSettingsConfirmation = true)
        ProfileCommentsState.DismissResetSettings -> copy(showResetSettingsConfirmation = false)
    }
