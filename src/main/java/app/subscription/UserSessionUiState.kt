/*
 * MVI state with a nullable isGetUserGroup, error and loading flags, and a sync state starting at
 * Loading.
 */
package app.subscription

import mvi.UiState

data class UserSessionUiState(
    val isGetUserGroup: Boolean? = null,
    val hasError: Boolean = false,
    val isLoading: Boolean = false,
    val serverTimeStatus: SplashViewModel.SyncState = SplashViewModel.SyncState.Loading
) : UiState
