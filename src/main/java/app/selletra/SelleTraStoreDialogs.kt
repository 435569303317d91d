/*
 * Composable dialogs and sheets for the skin store: a removal confirmation, a gate that reacts to
 * a skin access result, and a storage permission prompt. None of them keeps its own open state.
 * Callers pass the data and callbacks, and each one reports back through onConfirm, onDismiss or
 * navigation lambdas. Every action that leaves a sheet or dialog calls onDismiss before navigating
 * or launching the picker, so the caller can clear its prompt first.
 */
package app.selletra

import alertdialog.CustomAlertDialog
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.multiplayer.premium.LoginRequiredSheetHost
import app.multiplayer.premium.LoginRequiredState
import app.multiplayer.premium.PremiumRequiredBottomSheet
import app.palette.AppColors
import app.query2.ResourceIds
import app.session2.SkinAccessResult
import app.ui.settings.RetroDialogOutlineButton
import app.ui.settings.RetroSettingsDialog
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher

/**
 * Asks the user to confirm removing an installed skin; the dialog does no removal itself, it only
 * forwards the choice to onConfirm or onDismiss.
 */
@Composable
fun RemoveSkinDialog(
    entry: InstalledSelleTraEntry,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    RetroSettingsDialog(
        title = {
            Text(text = stringResource(ResourceIds.removeLabel))
        },
        onDismissRequest = onDismiss,
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The note is appended only for the active skin, so an inactive entry shows just
                // the confirm line, while an active one shows two lines joined by a newline.
                Text(
                    text = stringResource(ResourceIds.removeSkinConfirmMessage, entry.name) +
                        if (entry.active) "\n" + stringResource(ResourceIds.removeActiveSkinNote) else "",
                    color = AppColors.lightBlue,
                    style = MaterialTheme.typography.bodyMedium
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The destructive action sits first in the row, before the outline cancel
                    // button.
                    RetroDialogDestructive(
                        text = stringResource(ResourceIds.removeLabel),
                        onClick = onConfirm
                    )
                    RetroDialogOutlineButton(
                        text = stringResource(ResourceIds.cancelLabel),
                        onClick = onDismiss
                    )
                }
            }
        }
    )
}

/**
 * A text button on a yellow rounded background, used for actions that cannot be undone.
 */
@Composable
fun RetroDialogDestructive(
    text: String,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .background(AppColors.warningYellow, RoundedCornerShape(10.dp))
            .padding(horizontal = 6.dp)
    ) {
        Text(
            text = text,
            color = Color.Unspecified,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Composable
internal fun SkinPremiumGateHost(
    prompt: SkinGatePrompt?,
    onNavigateToLogin: (returnTo: String?) -> Unit,
    onNavigateToSubscription: () -> Unit,
    onDismiss: () -> Unit
) {
    // A null prompt or a null result renders nothing.
    val gate = prompt?.result ?: return
    when (gate) {
        SkinAccessResult.LOGIN_REQUIRED -> {
            val loginState = LoginRequiredState(
                message = stringResource(ResourceIds.skinLoginRequiredMessage),
                returnTo = prompt.returnTo
            )
            LoginRequiredSheetHost(
                state = loginState,
                onLogin = { state ->
                    onDismiss()
                    onNavigateToLogin(state.returnTo)
                },
                onDismiss = onDismiss
            )
        }
        SkinAccessResult.PREMIUM_REQUIRED -> {
            PremiumRequiredBottomSheet(
                title = stringResource(ResourceIds.skinPremiumTitle),
                message = stringResource(ResourceIds.skinPremiumDescription),
                actionLabel = stringResource(ResourceIds.skinPremiumCardTitle),
                onActionClick = {
                    onDismiss()
                    onNavigateToSubscription()
                },
                onDismiss = onDismiss
            )
        }
        SkinAccessResult.GRANT_FAILED -> {
            val context = LocalContext.current
            // Keyed on the prompt, so the toast shows once per prompt rather than on every
            // recomposition, and the prompt is dismissed right after.
            LaunchedEffect(prompt) {
                Toast.makeText(context, ResourceIds.skinGrantFailedMessage, Toast.LENGTH_LONG).show()
                onDismiss()
            }
        }
        // Access granted needs no UI.
        SkinAccessResult.ALLOWED -> Unit
    }
}

@Composable
internal fun SkinStoragePermissionDialog(
    granted: Boolean,
    onDismiss: () -> Unit
) {
    // Nothing is shown while granted is false.
    if (!granted) return
    val context = LocalContext.current
    CustomAlertDialog(
        onDismiss = onDismiss,
        onConfirm = {
            onDismiss()
            StorageFrameworkPickerLauncher.launch(context)
        },
        title = stringResource(ResourceIds.storagePermissionTitle),
        description = stringResource(ResourceIds.storagePermissionMessage),
        confirmButtonText = stringResource(ResourceIds.storagePermissionTitle),
        dismissButtonText = stringResource(ResourceIds.cancelLabel)
    )
}
