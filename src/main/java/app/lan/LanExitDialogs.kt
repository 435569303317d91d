package app.lan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import app.gamemenu.retroConfirmDialog
import app.query2.ResourceIds

/**
 * Renders a retro-styled LAN session exit confirmation dialog, laid out
 * right-to-left.
 *
 * @param onConfirm  Callback when the user confirms the exit.
 * @param onDismiss  Callback when the user dismisses / cancels.
 */
@Composable
fun LanExitConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Everything inside the dialog is laid out right-to-left whatever the device locale is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The callbacks pass straight through and no state is kept here, so the caller decides
        // when the dialog stops being shown.
        retroConfirmDialog(
            title = stringResource(ResourceIds.lan_exit_title),
            message = stringResource(ResourceIds.lan_exit_message),
            confirmText = stringResource(ResourceIds.lan_exit_confirm),
            dismissText = stringResource(ResourceIds.lan_exit_dismiss),
            onConfirm = onConfirm,
            onDismiss = onDismiss,
            destructiveConfirm = true,
        )
    }
}
