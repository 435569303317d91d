package app.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.palette.AppColors
import app.palette.appFontFamily
import com.mellemex.uturn.app.R

/**
 * The purchase support dialog, shown while [viewModel] holds it open. It looks up the user's open
 * purchase ticket: with one it offers to open it, else it takes a message and files a new ticket.
 * The ticket opened or filed is handed to [onOpenTicket].
 */
@Composable
fun PurchaseSupportDialog(viewModel: PurchaseSupportViewModel, onOpenTicket: (String) -> Unit) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is GrantStorage.OpenTicket -> onOpenTicket(effect.ticketId)
            }
        }
    }
    if (!state.isDialogVisible) return

    val activeTicket = state.activeTicket
    val loadError = state.loadErrorMessage
    AlertDialog(
        onDismissRequest = { viewModel.onIntent(PurchaseSupportIntent.Dismiss) },
        title = { PurchaseSupportDialogComposables.dialogContent() },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when {
                    state.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                    loadError != null -> Text(loadError, color = AppColors.errorRed, fontFamily = appFontFamily())
                    activeTicket != null -> Text(activeTicket.subject, color = AppColors.primaryText, fontFamily = appFontFamily())
                    else -> {
                        PurchaseSupportDialogComposables.bodyText()
                        OutlinedTextField(
                            value = state.message,
                            onValueChange = { viewModel.onIntent(PurchaseSupportIntent.MessageChanged(it)) },
                            enabled = !state.isSubmitting,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                state.submissionErrorMessage?.let { Text(it, color = AppColors.errorRed, fontFamily = appFontFamily()) }
            }
        },
        confirmButton = {
            when {
                loadError != null -> TextButton(onClick = { viewModel.onIntent(PurchaseSupportIntent.Retry) }) {
                    Text(stringResource(R.string.retry), fontFamily = appFontFamily())
                }
                activeTicket != null -> TextButton(onClick = { viewModel.onIntent(PurchaseSupportIntent.OpenActiveTicket) }) {
                    with(PurchaseSupportDialogComposables) { confirmButton() }
                }
                else -> TextButton(onClick = { viewModel.onIntent(PurchaseSupportIntent.Submit) }, enabled = state.canSubmit) {
                    with(PurchaseSupportDialogComposables) { confirmButton() }
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { viewModel.onIntent(PurchaseSupportIntent.Dismiss) }, enabled = !state.isSubmitting) {
                with(PurchaseSupportDialogComposables) { cancelButton() }
            }
        },
    )
}
