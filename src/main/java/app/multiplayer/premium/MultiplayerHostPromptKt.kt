/*
 * Picks which bottom sheet to show for a host access status: a login sheet, a premium subscription
 * sheet, or a verification sheet with a retry action. Every sheet gets the same onDismiss, and
 * each of the other callbacks goes to the matching sheet's action.
 */
package app.multiplayer.premium

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds
import app.session2.AccessStatus

@Composable
fun MultiplayerHostPrompt(
    accessStatus: AccessStatus?,
    onLogin: () -> Unit,
    onSubscription: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit
) {
    // A null status, or any status not listed below, draws nothing.
    when (accessStatus) {
        AccessStatus.LOGIN_REQUIRED -> LoginRequiredBottomSheet(
            message = stringResource(ResourceIds.multiplayerLoginRequired),
            onLoginClick = onLogin,
            onDismiss = onDismiss
        )

        AccessStatus.PREMIUM_REQUIRED -> MultiplayerPremiumSheet(
            onSubscription = onSubscription,
            onDismiss = onDismiss
        )

        // Reuses the premium sheet layout, filled with verification texts, and sends its action
        // button to onRetry.
        AccessStatus.VERIFICATION_REQUIRED -> PremiumRequiredBottomSheet(
            title = stringResource(ResourceIds.verificationRequiredTitle),
            message = stringResource(ResourceIds.verificationRequiredMessage),
            actionLabel = stringResource(ResourceIds.verificationRetryAction),
            onActionClick = onRetry,
            onDismiss = onDismiss
        )

        else -> Unit
    }
}
