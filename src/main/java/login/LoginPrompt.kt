package login

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import alertdialog.CustomAlertDialog
import com.mellemex.uturn.app.R

/** A request to sign in first, raised where an action needs an account; [returnRoute] is reopened after sign-in. */
data class LoginPrompt(val returnRoute: String)

/** Asks to sign in for [prompt] (nothing while it is null); confirming hands the prompt on. */
@Composable
fun LoginPromptDialog(prompt: LoginPrompt?, onConfirm: (LoginPrompt) -> Unit, onDismiss: () -> Unit) {
    if (prompt == null) return
    CustomAlertDialog(
        onDismiss,
        { onConfirm(prompt) },
        stringResource(R.string.account_action_login),
        stringResource(R.string.login_required_message),
        stringResource(R.string.account_action_login),
        stringResource(R.string.cancel),
    )
}
