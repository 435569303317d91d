/*
 * Copies the state, setting phone number, user id and OTP auth type.
 */
package app.auth

fun withOtpState(
    current: ProfileUiState,
    phoneNumber: String,
    userId: String
): ProfileUiState = current.copy(
    mobileNumber = phoneNumber,
    userId = userId,
    authType = AuthType.OTP
)
