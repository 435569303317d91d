/*
 * Renders a paged list of games from the view model's games flow. GamesScreen collects that flow
 * into LazyPagingItems and shows an empty view when it holds no items. Otherwise it stacks a
 * half-transparent cropped background image under a LazyColumn. GamesLazyColumn fills the column
 * with a sticky header first, holding a back button and a platform title, then one card per index
 * through GamesItems. Taps and long presses call the caller's lambdas with the tapped Game, and
 * the resolver and database pass through to LocalGameCard as given.
 */
package app.games.files

import androidx.navigation.NavHostController
import coil.ImageLoader
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.model.Game
import app.roms.listitem.LocalGameCard
import app.session.RomUrlResolver
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import app.multiplayer.premium.UturnEmptyView
import app.multiplayer.premium.UturnTopAppBarContainer
import com.mellemex.uturn.app.R

/**
 * Paged list of games under a sticky top bar, or an empty view when there are no games.
 */
@Composable
fun GamesScreen(
    modifier: Modifier = Modifier,
    viewModel: GameFilesViewModel,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    imageLoader: ImageLoader,
    onGameFavoriteToggle: (Game, Boolean) -> Unit,
    navController: NavHostController,
    baseGen: RomUrlResolver,
    database: RetrogradeDatabase,
) {
    // Each new page or load-state change recomposes this function, so the count check and the list
    // below run again as data arrives.
    val games = viewModel.games.collectAsLazyPagingItems()
    
    // With no items, the empty view replaces the whole screen and the function returns early, so
    // the header further down is only built when the list holds at least one item for index 0.
    if (games.itemCount == 0) {
        UturnEmptyView()
        return
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first inside the Box, so the LazyColumn paints over it. It spans the full width at
        // half opacity and is cropped to fit.
        Image(
            painter = painterResource(R.drawable.games_background),
            contentDescription = stringResource(R.string.games_background),
            modifier = Modifier.fillMaxWidth().graphicsLayer(alpha = 0.5f),
            contentScale = ContentScale.Crop
        )
        
        // The caller's modifier is applied here, to the list, while the surrounding Box uses a
        // fresh Modifier.
        LazyColumn(modifier = modifier.fillMaxSize()) {
            GamesLazyColumn(
                games = games,
                navController = navController,
                imageLoader = imageLoader,
                onGameClick = onGameClick,
                onGameLongClick = onGameLongClick,
                baseGen = baseGen,
                database = database,
                lazyColumn = this
            )
        }
    }
}

/**
 * Every addition goes through the lazyColumn parameter, which GamesScreen sets to this same scope.
 * The header is added before the items, so it takes the first position.
 */
private fun LazyListScope.GamesLazyColumn(
    games: LazyPagingItems<Game>,
    navController: NavHostController,
    imageLoader: ImageLoader,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    baseGen: RomUrlResolver,
    database: RetrogradeDatabase,
    lazyColumn: LazyListScope
) {
    // The sticky header stays pinned at the top while the game cards scroll beneath it.
    lazyColumn.stickyHeader { GamesStickyHeader(navController, games) }
    // Items keyed by game id; slots not loaded yet get a stable placeholder key
    lazyColumn.items(games.itemCount, key = games.itemKey { it.id }) { index ->
        GamesItems(games,
        imageLoader, onGameClick, onGameLongClick, baseGen, database, index)
    }
}

/**
 * Sticky header holding the top bar.
 */
@Composable
private fun LazyItemScope.GamesStickyHeader(navController: NavHostController, games: LazyPagingItems<Game>) {
    UturnTopAppBarContainer(false) {
        GamesTopBar(navController, games)
    }
}

@Composable
private fun GamesTopBar(navController: NavHostController, games: LazyPagingItems<Game>) {
    // 80.dp tall bar over a gradient that fades out to transparent
    val baseModifier = Modifier.fillMaxWidth().height(80.dp)
    // Theme background at alpha 0.95 fading through 0.75 and 0.55 to 0, so the bar is nearly
    // opaque at its top edge and blends into the list at its bottom.
    val gradientBackground = Brush.verticalGradient(listOf(
        MaterialTheme.colorScheme.background.copy(alpha = 0.95f),
        MaterialTheme.colorScheme.background.copy(alpha = 0.75f),
        MaterialTheme.colorScheme.background.copy(alpha = 0.55f),
        MaterialTheme.colorScheme.background.copy(alpha = 0f)
    ))

    Row(
        modifier = baseModifier.background(gradientBackground).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 1. Back button
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back"
            )
        }

        // 2. Title taken from the first game, once it is loaded
        games[0]?.let {
            // The title is the platform of item 0 and appears only once that item has loaded,
            // because a slot that is not loaded yet reads as null.
            Text(
                text = it.platform,
            )
        }

    }
}

@Composable
private fun LazyItemScope.GamesItems(games: LazyPagingItems<Game>,
                                     imageLoader: ImageLoader,
                                     onGameClick: (Game) -> Unit,
                                     onGameLongClick: (Game) -> Unit,
                                     baseGen: RomUrlResolver,
                                     database: RetrogradeDatabase,
                                     index: Int) {
    // Slots not loaded yet read as null and emit nothing, so that row stays empty until its page
    // arrives.
    val game = games[index] ?: return

    // Memoize click handlers
    val onCardClick = remember(onGameClick, game) { { onGameClick(game) } }
    // Keyed on the callback and the game, so the same lambda instance is reused across
    // recompositions until either of them changes.
    val onCardLongClick = remember(onGameLongClick, game) { { onGameLongClick(game) } }

    // The resolver and database are handed on unchanged. The card only sees the wrapped lambdas,
    // never the raw callbacks.
    LocalGameCard(
        game = game,
        imageLoader = imageLoader,
        onClick = onCardClick,
        onLongClick = onCardLongClick,
        baseGen = baseGen,
        database = database
    )
}
