package app.community.ui

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.palette.AppColors
import com.mellemex.uturn.app.R

/**
 * A new support ticket (the own profile's support entry and the tickets list's new-ticket button):
 * subject, category, first message and picked images as attachments, sent through
 * [SupportViewModel] within the open-ticket quota; a created ticket opens [onTicketCreated].
 */
@Composable
fun SupportScreen(viewModel: SupportViewModel, onTicketCreated: (String) -> Unit, modifier: Modifier = Modifier) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) viewModel.onIntent(SupportIntent.AddAttachments(uris))
    }
    LaunchedEffect(viewModel) { viewModel.onIntent(SupportIntent.Load) }
    LaunchedEffect(viewModel, context) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is SupportEffect.TicketCreated -> onTicketCreated(effect.ticketId)
                is SupportEffect.ShowError -> Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
    LazyColumn(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            OutlinedTextField(state.subject, { viewModel.onIntent(SupportIntent.SubjectChanged(it)) }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.support_ticket_subject)) })
        }
        items(CATEGORIES, key = { it.key }) { category ->
            FilterChip(state.selectedTypeKey == category.key, { viewModel.onIntent(SupportIntent.TypeSelected(category.key)) }, { Text(stringResource(category.titleRes)) })
        }
        item {
            OutlinedTextField(state.body, { viewModel.onIntent(SupportIntent.BodyChanged(it)) }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.support_ticket_message)) })
        }
        items(state.attachments, key = { it.localId }) { draft ->
            Row {
                Text(draft.status.name + (draft.error?.let { ": $it" } ?: ""))
                TextButton(onClick = { viewModel.onIntent(SupportIntent.RemoveAttachment(draft.localId)) }) { Text(stringResource(R.string.delete)) }
            }
        }
        item {
            listOfNotNull(state.attachmentErrorMessage, state.quotaErrorMessage, state.submissionErrorMessage).forEach { Text(it) }
            if (state.isQuotaExhausted) Text(stringResource(R.string.ticketQuotaReached))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = { picker.launch("image/*") }, enabled = !state.isBusy) { Text(stringResource(R.string.choosePhoto)) }
                Button(onClick = { viewModel.onIntent(SupportIntent.Submit) }, enabled = state.canSubmit, colors = ButtonDefaults.buttonColors(disabledContentColor = AppColors.lightBlue)) { Text(stringResource(R.string.send)) }
            }
        }
    }
}
