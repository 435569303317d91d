package app.home2

/**
 * Empty is a separate state from Content, whose value may itself be null.
 */
sealed interface LoadState {
    data object Idle : LoadState
    data object Loading : LoadState
    data class Content(val value: Any?) : LoadState
    data object Empty : LoadState
    data object Failed : LoadState
}
