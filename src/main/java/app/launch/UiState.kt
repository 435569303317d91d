package app.launch

/**
 * Only Idle is declared, so a when over UiState needs one branch.
 */
sealed class UiState {
    object Idle : UiState()
}
