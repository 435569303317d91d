package app.community.ui

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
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
 * The signed-in user's support tickets (the own profile's tickets entry): open and closed tabs,
 * each ticket's subject, status and latest message, paged by [TicketsViewModel]; a ticket opens
 * [onTicketClick], the new-ticket button [onNewTicket].
 */
@Composable
fun CommunityTicketsScreen(viewModel: TicketsViewModel, onTicketClick: (String) -> Unit, onNewTicket: () -> Unit, modifier: Modifier = Modifier) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    LaunchedEffect(viewModel) { viewModel.handleIntent(CommunityTicketsUiIntent.Initialize) }
    LaunchedEffect(viewModel, context) {
        viewModel.effects.collect { effect ->
            if (effect is CommunityTicketsUiEffect.ShowMessage) Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
        }
    }
    LazyColumn(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AttachmentItem.entries.forEach { tab ->
                    TextButton(onClick = { viewModel.handleIntent(CommunityTicketsUiIntent.SelectTab(tab)) }, enabled = tab != state.selectedTab, colors = ButtonDefaults.textButtonColors(disabledContentColor = LocalContentColor.current)) { Text(tab.name) }
                }
                Button(onClick = onNewTicket) { Text(stringResource(R.string.ticketsAction)) }
            }
        }
        items(state.items, key = { it.id }) { ticket ->
            Column(Modifier.fillMaxWidth().clickable { onTicketClick(ticket.id) }.padding(vertical = 4.dp)) {
                Text(ticket.subject)
                Text(ticket.status + " · " + ticket.date)
                if (ticket.latestCommentBody.isNotBlank()) Text(ticket.latestCommentBody)
            }
        }
        item {
            when {
                state.isLoading || state.isLoadingMore -> CircularProgressIndicator()
                state.errorMessage != null -> TextButton(onClick = { viewModel.handleIntent(CommunityTicketsUiIntent.Retry) }) {
                    Text(state.errorMessage.orEmpty() + " · " + stringResource(R.string.retry))
                }
                state.canLoadMore && state.items.isNotEmpty() -> LaunchedEffect(state.offset) { viewModel.handleIntent(CommunityTicketsUiIntent.LoadNextPage) }
            }
        }
    }
}
