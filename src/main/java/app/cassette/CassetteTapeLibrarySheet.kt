package app.cassette

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.ui.settings.RetroSettingsDialog
import com.mellemex.uturn.app.R

/**
 * The tape library: every cassette of the catalogue. Tapes past the ones playback may use without
 * premium ask for the subscription instead of going into the deck.
 */
@Composable
internal fun CassetteTapeLibrarySheet(
    expanded: Boolean,
    playlists: List<CassettePlaylist>,
    currentIndex: Int,
    isPremium: Boolean,
    canLoadMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    onOpenSubscription: () -> Unit,
) {
    if (!expanded) return
    val playable = limitPlaylists(playlists, isPremium).size
    RetroSettingsDialog(
        title = { Text(stringResource(R.string.cassette_library_title)) },
        onDismissRequest = onDismiss,
    ) {
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
            itemsIndexed(playlists, key = { _, playlist -> playlist.id }) { index, playlist ->
                val locked = index >= playable
                Text(
                    text = if (locked) "${playlist.title} (${stringResource(R.string.cassette_library_locked)})" else playlist.title,
                    color = if (index == currentIndex) colorRed else AppColors.lightBlue,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { if (locked) onOpenSubscription() else onSelect(index) }
                        .padding(vertical = 10.dp),
                )
            }
            // The next page is asked for once the end of the list is composed, as the deck does near its end.
            if (isLoadingMore) {
                item(content = CassetteTapeLibraryComposables.itemContentLambda)
            } else if (isPremium && canLoadMore) {
                item { LaunchedEffect(playlists.size) { onLoadMore() } }
            }
        }
    }
}
