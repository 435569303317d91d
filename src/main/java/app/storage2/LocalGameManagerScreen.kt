/*
 * Shows the locally stored games as a paged, selectable list and drives a contextual navigation
 * bar from the view model's UI state. Paged games and UI state come from GameFilesViewModel, and
 * every user action goes back as a GameDisc intent through onIntent, so the screen keeps no
 * selection state of its own. The bar's title, back handling and actions are picked from editMode
 * and the selected set. The list is built by buildGameList, which draws one GameListItem per row.
 */
package app.storage2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.games.files.GameDisc
import app.games.files.GameFilesViewModel
import app.model.Game
import navbar.LocalNavBarHeight
import app.navbar.NavBarAction
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig as UpdateNavBar
import app.palette.AppColors
import app.query2.DrawableResources
import app.resources.StringResources
import app.session.RomUrlResolver
import coil.ImageLoader
import app.resources.AppConstants
import com.mellemex.uturn.app.mobile.feature.main.MainRoute as AppScreen
import app.launch.formatFileSize
import feature.storageOverview.components.DeleteGamesListDialog
import feature.storageOverview.components.SelectableGameItem
import app.storage2.GamesManagerComposables.LoadingListItem

@Composable
fun LocalGameManagerScreen(
    navController: NavHostController,
    gamesViewModel: GameFilesViewModel,
    baseGen: RomUrlResolver,
    imageLoader: ImageLoader,
) {
    // These paging items are passed to every helper, and reading games[index] anywhere also tells
    // the pager that index was accessed.
    val games = gamesViewModel.games.collectAsLazyPagingItems()
    val state by gamesViewModel.uiState.collectAsStateWithLifecycle()
    val isSelecting = state.editMode
    val selectedGames = state.selectedGames
    val topBarTitle = state.topBarTitle
    val gameSizes = state.gameSizes
    val context = LocalContext.current

    // Restarts whenever the loaded items change, so the title follows the system of the first
    // loaded game. With no items loaded, no intent is sent.
    LaunchedEffect(games.itemSnapshotList.items) {
        games.itemSnapshotList.items.firstOrNull()?.let { first ->
            gamesViewModel.onIntent(GameDisc.TitleChange(first.systemId))
        }
    }

    // Each time the selected set changes, every game in it is sent again, not only the one just
    // added.
    LaunchedEffect(selectedGames) {
        selectedGames.forEach { game ->
            gamesViewModel.onIntent(GameDisc.ScreenState(game))
        }
    }

    // The same EditToggle intent cancels a selection and, from the plain bar's edit action, starts
    // one.
    val onDismissSelection = { selectionDismiss(gamesViewModel) }

    val areAllSelected = checkAllSelected(selectedGames, games)
    // Edit actions and the size title need selection mode and at least one picked game. With
    // selection on but nothing picked, the normal title and a smaller bar are shown.
    val showEditMode = isSelecting && selectedGames.isNotEmpty()
    // Sizes are looked up by fileUri, and a size not yet calculated counts as 0. For example,
    // 1000 bytes plus one unknown size shows as 1000 bytes until the second result arrives.
    val selectedSizeText = remember(selectedGames, gameSizes) {
        val totalSize = selectedGames.sumOf { gameSizes[it.fileUri] ?: 0L }
        formatFileSize(totalSize)
    }

    val displayTitle = if (showEditMode) selectedSizeText else topBarTitle
    val onBackClick = { backGesture(isSelecting, onDismissSelection, navController) }

    // There are three bar layouts: delete, select all and cancel when games are picked; select all
    // and cancel while selecting with none picked; otherwise only edit.
    val navBarActions = when {
        showEditMode -> listOf(
            NavBarAction(
                id = "delete",
                iconRes = AppConstants.deleteIcon,
            ) { selectionDelete(gamesViewModel) },
            NavBarAction(
                id = "select-all",
                iconRes = AppConstants.selectAllIcon,
                active = areAllSelected,
            ) { selectAllGames(games, gamesViewModel) },
            NavBarAction(
                id = "cancel-edit",
                iconRes = AppConstants.closeIcon,
                onClick = onDismissSelection,
            ),
        )
        isSelecting -> listOf(
            NavBarAction(
                id = "select-all",
                iconRes = AppConstants.selectAllIcon,
                active = areAllSelected,
            ) { selectAllFromGrid(games, gamesViewModel) },
            NavBarAction(
                id = "cancel-edit",
                iconRes = AppConstants.closeIcon,
                onClick = onDismissSelection,
            ),
        )
        else -> listOf(
            NavBarAction(
                id = "edit",
                iconRes = AppConstants.editIcon,
                onClick = onDismissSelection,
            ),
        )
    }

    // Publishes the bar state for this route under a fixed key. It is rebuilt on every
    // recomposition, so the title and actions follow the latest state.
    UpdateNavBar(
        AppScreen.LOCAL_GAME_MANAGER,
        NavBarState.ContextualState(
            key = "localGameManager",
            title = displayTitle,
            onBack = onBackClick,
            actions = navBarActions,
        )
    )

    // Draws the gray background, then a half-transparent cropped image, then the list and the
    // dialog on top, in that order.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(AppColors.instance.neutralGray)) {
        Image(
            painter = painterResource(DrawableResources.localGamesBackground),
            contentDescription = stringResource(StringResources.localGamesBackground),
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer(alpha = 0.5f),
            contentScale = ContentScale.Crop,
        )
        // Bottom padding equals the nav bar height, so the last rows can scroll clear of the bar.
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            contentPadding = PaddingValues(
                top = 12.dp, start = 0.dp, end = 0.dp,
                bottom = LocalNavBarHeight.current,
            ),
        ) {
            buildGameList(games, selectedGames, isSelecting, gamesViewModel, imageLoader, baseGen, this)
        }
        // Placed last in the Box so it draws above the list when shown.
        DeleteGamesListDialog(gamesViewModel, context)
    }
}

/**
 * Compares only counts against the loaded itemCount, not which games are picked. For example, 3
 * selected of 3 loaded gives true, and an empty list gives false even with nothing selected.
 */
private fun checkAllSelected(
    selectedGames: Set<Game>,
    games: LazyPagingItems<Game>
): Boolean = selectedGames.size == games.itemCount && games.itemCount > 0

// Back ends an active selection instead of leaving the screen.
private fun backGesture(
    isSelecting: Boolean,
    onDismissSelection: () -> Unit,
    navController: NavHostController,
) {
    if (isSelecting) {
        onDismissSelection()
    } else {
        // The screen is left only when no selection was active.
        navController.popBackStack()
    }
}

private fun selectionDismiss(viewModel: GameFilesViewModel) {
    viewModel.onIntent(GameDisc.EditToggle)
}

/**
 * Deletion is requested through the Rejoin intent.
 */
private fun selectionDelete(viewModel: GameFilesViewModel) {
    viewModel.onIntent(GameDisc.Rejoin)
}

/**
 * Only loaded items are included, because mapNotNull drops null placeholders for pages not yet
 * fetched.
 */
private fun selectAllGames(games: LazyPagingItems<Game>, viewModel: GameFilesViewModel) {
    val gameList = (0 until games.itemCount).mapNotNull { games[it] }
    viewModel.onIntent(GameDisc.SelectAll(gameList))
}

/**
 * Builds the same list as selectAllGames, for the bar shown while selecting with none picked.
 */
private fun selectAllFromGrid(games: LazyPagingItems<Game>, viewModel: GameFilesViewModel) {
    val gameList = (0 until games.itemCount).mapNotNull { index ->
        games[index]
    }
    viewModel.onIntent(GameDisc.SelectAll(gameList))
}

private fun buildGameList(
    games: LazyPagingItems<Game>,
    selectedGames: Set<Game>,
    isSelecting: Boolean,
    viewModel: GameFilesViewModel,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    scope: LazyListScope,
) {
    // Rows are keyed by game id, and a placeholder that is not loaded yet falls back to its index.
    scope.items(
        count = games.itemCount,
        key = { index ->
            val game = games[index]
            game?.id ?: index
        }
    ) { index ->
        GameListItem(
            games = games,
            selectedGames = selectedGames,
            isSelecting = isSelecting,
            viewModel = viewModel,
            imageLoader = imageLoader,
            baseGen = baseGen,
            index = index
        )
    }

    // Footer shown while the first page or the next page is loading.
    if (games.loadState.refresh is LoadState.Loading || games.loadState.append is LoadState.Loading) {
        // Added after all game rows, so it appears as the list's last entry.
        scope.item {
            LoadingListItem()
        }
    }
}

@Composable
private fun GameListItem(
    games: LazyPagingItems<Game>,
    selectedGames: Set<Game>,
    isSelecting: Boolean,
    viewModel: GameFilesViewModel,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    index: Int,
) {
    // A placeholder that is not loaded yet renders nothing.
    val game = games[index] ?: return
    // Games are matched by id rather than equality, so a game whose other fields changed since it
    // was picked still shows as selected.
    val isSelected = selectedGames.any { it.id == game.id }
    // A tap only sends a Refresh intent with the game. The new selected set comes back through
    // uiState.
    SelectableGameItem(
        game = game,
        isGameSelected = isSelected,
        isAnyGameSelected = isSelecting,
        onSelectToggle = { viewModel.onIntent(GameDisc.Refresh(game)) },
        imageLoader = imageLoader,
        baseGen = baseGen,
        gamesViewModel = viewModel,
    )
}
