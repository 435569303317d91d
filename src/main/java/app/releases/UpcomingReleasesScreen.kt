package app.releases

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import app.multiplayer.premium.LoadingIndicator
import app.palette.AppColors
import app.palette.AppTypography
import coil.ImageLoader
import com.mellemex.uturn.app.R

/**
 * The upcoming releases page (MainRoute.UPCOMING): the games still to come, soonest first, each with
 * its countdown, then the games released in the last week. A card opens its ROM through [onOpenRom].
 */
@Composable
fun UpcomingReleasesScreen(
    viewModel: ReleasesViewModel,
    imageLoader: ImageLoader,
    onOpenRom: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { viewModel.loadUpcoming() }
    val now = viewModel.nowMillis()
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item { Text(stringResource(R.string.upcoming_releases_title), color = AppColors.textPrimary, style = AppTypography.titleMedium) }
        val error = state.error
        when {
            state.isLoading && state.games.isEmpty() -> item { LoadingIndicator() }
            error != null -> item {
                Text(error.message.orEmpty(), color = AppColors.textPrimary)
                TextButton(onClick = { viewModel.loadUpcoming(force = true) }) { Text(stringResource(R.string.retry)) }
            }
        }
        items(state.games, key = { it.id }) { game ->
            FeaturedUpcomingReleaseCard(game, now, imageLoader) { onOpenRom(game.id) }
        }
        items(state.recentlyAvailableGames, key = { "recent-" + it.id }) { game ->
            RecentlyAvailableReleaseCard(game, now, imageLoader) { onOpenRom(game.id) }
        }
    }
}
