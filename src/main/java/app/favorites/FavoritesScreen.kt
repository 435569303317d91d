/*
 * Shows the user's favorite games as a paged vertical list. FavoritesScreen sends the Init intent
 * once, collects the view model's paged flow and chooses between two LazyColumns. With no items,
 * the list holds the retire notice and an empty view. Otherwise the notice and a spacer come
 * first, then one card per game, keyed by game id.
 */
package app.favorites

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.session.RomUrlResolver
import app.model.Game
import app.multiplayer.premium.UturnEmptyView
import app.mygames.favoritesRetireNotice
import app.roms.listitem.LocalGameCard
import coil.ImageLoader
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase

@Composable
fun FavoritesScreen(
    modifier: Modifier = Modifier,
    viewModel: FavoritesViewModel,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    database: RetrogradeDatabase
) {
    // Keyed on Unit, so it runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleIntent(FavoritesIntent.Init)
    }
    // The screen recomposes each time a page loads or the data is refreshed.
    val games = viewModel.games.collectAsLazyPagingItems()
    // itemCount stays zero until the first page arrives, so the empty view also shows during the
    // initial load.
    if (games.itemCount == 0) {
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            addStaticItems()
        }
    } else {
        // The remembered scroll state lives only while this branch is shown; if the list empties
        // and then refills, it starts again at the top.
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
            state = rememberLazyListState()
        ) {
            addGameItems(
                games = games,
                onGameClick = onGameClick,
                onGameLongClick = onGameLongClick,
                imageLoader = imageLoader,
                baseGen = baseGen,
                database = database
            )
        }
    }
}

/**
 * Content for the empty case: the notice, then the empty view, with no spacer between them.
 */
private fun LazyListScope.addStaticItems() {
    item {
        favoritesRetireNotice()
    }
    item {
        UturnEmptyView()
    }
}

private fun LazyListScope.addGameItems(
    games: LazyPagingItems<Game>,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    database: RetrogradeDatabase
) {
    // The notice is the first list item, so it scrolls away with the games rather than staying
    // pinned.
    item {
        favoritesRetireNotice()
        Spacer(Modifier.height(12.dp))
    }
    // Reading games[index] here and in GameItem counts as an access in Paging, which can trigger
    // loading of nearby pages.
    items(
        count = games.itemCount,
        key = { index -> gameKey(games, index) }
    ) { index ->
        GameItem(
            games = games,
            index = index,
            onGameClick = onGameClick,
            onGameLongClick = onGameLongClick,
            imageLoader = imageLoader,
            baseGen = baseGen,
            database = database
        )
    }
}

// Uses the game id as key, or the index while the item is not loaded yet.
private fun gameKey(games: LazyPagingItems<Game>, index: Int): Any {
    return games[index]?.id ?: index
}

/**
 * Renders nothing for a placeholder whose game is still null, so that row takes no height until
 * its page loads.
 */
@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.GameItem(
    games: LazyPagingItems<Game>,
    index: Int,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    database: RetrogradeDatabase
) {
    games[index]?.let { game ->
        LocalGameCard(
            game = game,
            imageLoader = imageLoader,
            onClick = { onGameClick(game) },
            onLongClick = { onGameLongClick(game) },
            baseGen = baseGen,
            database = database
        )
    }
}
