package app.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.mellemex.uturn.app.R

/**
 * The unified search route: a query field, the filter sheet, and the paged Typesense results.
 * Opening a result reports it and hands its ROM id to [onOpenRom].
 */
@Composable
fun UnifiedSearchScreen(
    viewModel: SearchViewModel,
    onOpenRom: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val results = viewModel.streamingResults.collectAsLazyPagingItems()
    var showFilters by remember { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = state.query,
                onValueChange = { viewModel.dispatch(FilterAction.SetQuery(it)) },
                modifier = Modifier.weight(1f),
                singleLine = true,
                label = { Text(stringResource(R.string.search_results_for)) },
            )
            TextButton(onClick = { showFilters = true }) {
                Text(stringResource(R.string.search_filter_title))
            }
        }
        when {
            results.loadState.refresh is LoadState.Loading && results.itemCount == 0 ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }

            results.itemCount == 0 ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.search_filter_no_results))
                }

            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(count = results.itemCount, key = results.itemKey { it.id }) { index ->
                    val rom = results[index] ?: return@items
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                viewModel.trackResultOpened()
                                onOpenRom(rom.id)
                            }
                            .padding(vertical = 8.dp),
                    ) {
                        Text(rom.titleFa ?: rom.titleEn.orEmpty(), style = MaterialTheme.typography.titleMedium)
                        Text(rom.platformNameFa ?: rom.platformNameEn.orEmpty(), style = MaterialTheme.typography.bodySmall)
                    }
                    HorizontalDivider()
                }
            }
        }
    }

    if (showFilters) {
        UnifiedSearchFilterSheet(viewModel = viewModel, onDismiss = { showFilters = false })
    }
}
