package app.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
        title = {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(RoundedCornerShape(13.dp))
                        .background(AppColors.darkText.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_purchase_support),
                        tint = AppColors.darkText,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(stringResource(R.string.purchase_support_header_title), fontWeight = FontWeight.Bold, fontFamily = appFontFamily())
                    Text(stringResource(R.string.purchase_support_header_subtitle), color = AppColors.secondaryText, fontFamily = appFontFamily())
                }
            }
        },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when {
                    state.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                    loadError != null -> Text(loadError, color = AppColors.errorRed, fontFamily = appFontFamily())
                    activeTicket != null -> Text(activeTicket.subject, color = AppColors.primaryText, fontFamily = appFontFamily())
                    else -> {
                        Text(stringResource(R.string.purchase_support_message), color = AppColors.primaryText, fontFamily = appFontFamily())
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
                    Text(stringResource(R.string.purchase_support_confirm), fontWeight = FontWeight.Bold, fontFamily = appFontFamily())
                }
                else -> TextButton(onClick = { viewModel.onIntent(PurchaseSupportIntent.Submit) }, enabled = state.canSubmit) {
                    Text(stringResource(R.string.purchase_support_confirm), fontWeight = FontWeight.Bold, fontFamily = appFontFamily())
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { viewModel.onIntent(PurchaseSupportIntent.Dismiss) }, enabled = !state.isSubmitting) {
                Text(stringResource(R.string.purchase_support_cancel), color = AppColors.darkText, fontFamily = appFontFamily())
            }
        },
    )
}
