/*
 * Screen state holding one AccountAccess status, starting at Loading and replaced by copying.
 */
package app.games

import mvi.UiState

data class PlatformsUiState(
    val status: AccountAccess<PlatformBundle> = AccountAccess.Loading
) : UiState {
    fun withStatus(status: AccountAccess<PlatformBundle>): PlatformsUiState = copy(status = status)
}
