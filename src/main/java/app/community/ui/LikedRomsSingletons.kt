/*
 * Renders a user's liked-ROMs screen from the view model's UI state, collected with lifecycle
 * awareness, and asks once for a refresh when the screen appears. A top bar sits above a lazy
 * list. The list shows the loaded ROMs minus those unliked locally, then a loading row, an error
 * row with retry, and a load-more button. Each button sends an intent back to the view model,
 * which updates the state that this screen redraws from.
 */
package app.community.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.copy
import app.palette.appFontFamily
import app.query2.ResourceIds
import com.mellemex.uturn.app.R

@Composable
private fun titleText() {
    Text(
        text = stringResource(R.string.community_user_liked_roms_title),
        style = AppTypography.titleTypography.copy(fontFamily = appFontFamily),
        color = AppColors.white
    )
}

@Composable
private fun icon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(ResourceIds.back_action),
        tint = AppColors.white
    )
}

@Composable
private fun RowScope.firstButtonText() {
    // Label for the error row's retry button.
    Text(text = stringResource(ResourceIds.retry), fontFamily = appFontFamily)
}

@Composable
private fun RowScope.secondButtonText() {
    // Label for the load-more button, which reuses the pagination-retry string.
    Text(text = stringResource(ResourceIds.pagination_retry), fontFamily = appFontFamily)
}

// Loading indicator shown as a list item
@Composable
private fun LazyItemScope.likedRomItem() {
    // Puts the 28dp spinner inside 18dp padding on every side, so the row is about 64dp tall and
    // centred across the list's width.
    Box(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            color = AppColors.darkText,
            strokeWidth = 2.dp
        )
    }
}

/**
 * A user's liked ROMs (the profile's liked-ROMs title), page by page from [LikedRomsViewModel], without the ROMs
 * the owner unliked here; a ROM opens its page.
 */
@Composable
fun CommunityLikedRomsScreen(viewModel: LikedRomsViewModel, onBack: () -> Unit, onRomClick: (String) -> Unit, modifier: Modifier = Modifier) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the view model, so the refresh runs on first composition and again only when a
    // different view model is passed in, not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.handleIntent(CommunityLikedRomsIntent.RefreshIntent) }
    Column(modifier.fillMaxSize()) {
        TopAppBar(title = { titleText() }, navigationIcon = { IconButton(onClick = onBack) { icon() } }, backgroundColor = AppColors.surface)
        LazyColumn(Modifier.fillMaxSize()) {
            // Unliked ROMs are filtered out at render time, so they vanish without a reload. Lazy
            // list keys must be unique, so each romId may appear only once in items.
            items(state.items.filterNot { it.romId in state.locallyUnlikedRomIds }, key = { it.romId }) { rom ->
                Text(rom.titleEn.ifBlank { rom.titleFa }, Modifier.fillMaxWidth().clickable { onRomClick(rom.romId) }.padding(16.dp), color = AppColors.white)
            }
            // Comes after the ROM items, so the spinner shows at the end of the list, including
            // below pages already loaded when more are being appended.
            if (state.isLoading) item { likedRomItem() }
            // A non-null message adds one item that holds both the message and its retry button.
            state.errorMessage?.let { message ->
                item {
                    Text(message, Modifier.padding(16.dp), color = AppColors.white)
                    // Sends RetryIntent, which differs from the LoadMoreIntent sent at the list's
                    // end.
                    Button(onClick = { viewModel.handleIntent(CommunityLikedRomsIntent.RetryIntent) }) { firstButtonText() }
                }
            }
            // Hidden while loading, so a second page request can't start mid-load, and hidden when
            // nothing is loaded yet. The check uses the unfiltered items, so the button still
            // shows if every loaded ROM was unliked locally.
            if (state.canLoadMore && !state.isLoading && state.items.isNotEmpty()) item {
                Button(onClick = { viewModel.handleIntent(CommunityLikedRomsIntent.LoadMoreIntent) }) { secondButtonText() }
            }
        }
    }
}
