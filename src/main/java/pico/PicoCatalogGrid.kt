/*
 * Renders the catalog as an adaptive grid with one card per game in the model's state, keyed by
 * game id. Each card takes its flags from the state's installed ids, downloads map and core
 * fields, and each card button is turned into a PicoIntent for onIntent.
 */
package pico

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.ImageLoader

@Composable
internal fun PicoCatalogGrid(
    model: PicoContentModel,
    imageLoader: ImageLoader,
    thumbnailUrl: (String) -> String,
    onIntent: (PicoIntent) -> Unit,
) {
    val state = model.state
    // The system bar insets are added to the content padding, so the first row clears the status
    // bar and the last row clears the navigation bar plus another 106 dp.
    val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val navInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // Left-to-right layout is forced, so start and end padding and the column order do not flip
    // under a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Adaptive columns fit as many cells of at least 140 dp as the width allows. On a 360 dp
        // screen, 328 dp remain after padding, and (328 + 12) / (140 + 12) gives 2 columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(140.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 16.dp + statusTop,
                end = 16.dp,
                bottom = navInset + 106.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Keying by id ties each card's state to its game when the list changes, so ids must
            // be unique because duplicate keys throw.
            items(
                count = state.games.size,
                key = { state.games[it].id },
            ) { index: Int ->
                val item = state.games[index]
                PicoGameCard(
                    game = item,
                    thumbnailUrl = thumbnailUrl(item.id),
                    imageLoader = imageLoader,
                    installed = item.id in state.installedIds,
                    downloadState = state.downloads[item.id],
                    playable = state.coreReady,
                    busy = state.coreError != null,
                    onDownload = { onIntent(PicoIntent.Download(item)) },
                    onPlay = { onIntent(PicoIntent.Open(item)) },
                    onRetryCore = { onIntent(PicoIntent.Retry) },
                    onDelete = { onIntent(PicoIntent.Install(item)) },
                )
            }
        }
    }
}
