/*
 * Defines the closed set of intents the profile and OTP flow can send: data classes carry their
 * inputs, and data objects carry none. Because the interface is sealed, a when over these actions
 * can be exhaustive without an else branch.
 */
package app.auth

sealed interface ProfileAction : mvi.MviIntent {
    data class RestoreOtpRoute(
        val phoneNumber: String,
        val userId: String
    ) : ProfileAction

    data object ResetOtpFlowState : ProfileAction

    data class RegisterOrUpdateUser(
        val smsHashSignature: String,
        val phoneNumber: String,
        val deviceSignature: String,
        val deviceName: String
    ) : ProfileAction

    data class VerifyOtp(val otp: String) : ProfileAction

    data class SetAuthenticationType(val type: AuthType) : ProfileAction

    data object StartCountdown : ProfileAction

    data object ResetCountdown : ProfileAction

    data object ResetProfileToIdeal : ProfileAction

    data object ResetVerificationToIdeal : ProfileAction

    data class SetPendingReturnRoute(val route: String) : ProfileAction

    data object ConsumePendingReturnRoute : ProfileAction
}
