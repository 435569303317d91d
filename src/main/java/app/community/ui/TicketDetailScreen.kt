package app.community.ui

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import com.mellemex.uturn.app.R

/**
 * A support ticket (route "profile/tickets/{ticketId}", the id [TicketDetailViewModel] reads): its
 * subject, status and messages, and while it is open a reply with picked images as attachments.
 */
@Composable
fun TicketDetailScreen(viewModel: TicketDetailViewModel, modifier: Modifier = Modifier) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) viewModel.handleIntent(TicketDetailIntent.AddAttachments(uris))
    }
    LaunchedEffect(viewModel) { viewModel.handleIntent(TicketDetailIntent.Start) }
    LaunchedEffect(viewModel, context) {
        viewModel.effects.collect { effect ->
            if (effect is TicketDetailEffect.ShowMessage) Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
        }
    }
    val ticket = state.ticket
    LazyColumn(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            when {
                ticket != null -> Column {
                    Text(ticket.subject)
                    Text(ticket.status + " · " + ticket.date)
                }
                state.loadErrorMessage != null -> Column {
                    Text(state.loadErrorMessage.orEmpty())
                    TextButton(onClick = { viewModel.handleIntent(TicketDetailIntent.Refresh) }) { Text(stringResource(R.string.retry)) }
                }
                else -> CircularProgressIndicator()
            }
        }
        items(ticket?.comments.orEmpty(), key = { it.id }) { comment ->
            Column(Modifier.fillMaxWidth()) {
                Text(comment.userTitle + " · " + comment.date)
                Text(comment.body)
                comment.attachmentUrls.forEach { Text(it.substringAfterLast('/')) }
            }
        }
        if (ticket?.isStatusOpen() == true) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(state.body, { viewModel.handleIntent(TicketDetailIntent.BodyChanged(it)) }, Modifier.fillMaxWidth())
                    state.attachments.forEach { draft ->
                        Row {
                            Text(draft.status.name + (draft.error?.let { ": $it" } ?: ""))
                            TextButton(onClick = { viewModel.handleIntent(TicketDetailIntent.RemoveAttachment(draft.localId)) }) { Text(stringResource(R.string.delete)) }
                        }
                    }
                    state.composerErrorMessage?.let { Text(it) }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = { picker.launch("image/*") }, enabled = !state.isBusy) { Text(stringResource(R.string.choosePhoto)) }
                        Button(onClick = { viewModel.handleIntent(TicketDetailIntent.Submit) }, enabled = state.canReply) { Text(stringResource(R.string.send)) }
                    }
                }
            }
        }
    }
}
