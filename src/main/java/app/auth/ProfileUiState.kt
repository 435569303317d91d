/*
 * Immutable state for the profile flow. Its defaults start both statuses at Idle, with REGISTER as
 * the auth type and a countdown of 120 that is not yet running.
 */
package app.auth

import app.auth.AuthViewModel.RegisterState
import app.auth.AuthViewModel.VerifyState
import mvi.UiState

data class ProfileUiState(
    val mobileNumber: String = "",
    val userId: String = "",
    val profileStatus: RegisterState = RegisterState.Idle,
    val userVerificationStatus: VerifyState = VerifyState.Idle,
    val countdown: Int = 120,
    val isCountingDown: Boolean = false,
    val authType: AuthType = AuthType.REGISTER,
    val pendingReturnRoute: String = ""
) : UiState
