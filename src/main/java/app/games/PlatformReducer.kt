/*
 * Turns each PlatformMutation into a new PlatformsUiState whose status becomes Success, Failure or
 * Idle.
 */
package app.games

internal object PlatformReducer {
    fun reduce(
        current: PlatformsUiState,
        mutation: PlatformMutation
    ): PlatformsUiState =
        when (mutation) {
            is PlatformMutation.Loaded -> current.withStatus(AccountAccess.Success(mutation.bundle))
            is PlatformMutation.Failed -> current.withStatus(AccountAccess.Failure(mutation.error))
            // Clear resets to Idle, not to the Loading status a fresh PlatformsUiState starts
            // with.
            PlatformMutation.Clear -> current.withStatus(AccountAccess.Idle)
        }
}
