/*
 * Wires the My Games screen together: most functions here pass their arguments on, in the same
 * order, to screen composables, paging sources or view-model calls, and a few read or write a
 * Compose state holder. The main logic is populateMyGamesList, which decides which sections become
 * LazyColumn items, plus the favorites row, the My Games row and the edge-to-edge window setup.
 * The path runs from myGamesScaffoldContentLambda into MyGamesContentLayout, and from
 * myGamesListContentLambda into populateMyGamesList, whose items render each section.
 * selectedConsoleKey and selectedTab are single state objects handed down through every layer, so
 * a write from any item is seen by every reader.
 */
package app.mygames

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingSource
import androidx.paging.compose.LazyPagingItems
import com.mellemex.uturn.app.R
import app.download2.DownloadManager
import app.home.HomeViewModel
import app.launch.NetworkMonitor
import app.model.Game
import app.palette.AppColors
import app.palette.AppFontFamily
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.launch2.TimeLockState as GameStatus
import app.storage2.StorageState
import app.storage2.StorageUiState
import app.storage2.StorageViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.navigation.NavHostController
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import app.multiplayer.premium.LoginRequiredSheetState
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.home.HomeNotification
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import app.community.SystemCount
import app.home.HomeViewModel.HomeState
import android.content.ContextWrapper
import coil.ImageLoader
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.zennonex.DownloadModel
import com.zennonex.Status
import app.download2.DownloadManagerViewModel
import app.download2.DownloadStatusResolver
import app.lifecycle.OnLifecycleEvent
import app.paging.PagingFlows
import app.session2.GameInteractor
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import app.common.ContextUtils
import com.mellemex.uturn.app.shared.j2me.J2meGame
import app.mygames.FilesystemObserver as LetterFilter
import app.mygames.DescriptorStore as Script
import java.text.Normalizer
import java.util.Locale

/**
 * Takes the item scope as an ordinary last argument instead of a receiver and hands it to
 * gameGroupSection. The MutableState and MutableIntState arguments are passed by reference, so any
 * write made further down changes the screen-wide selection.
 */
@Composable
fun sectionItemLambda(
    section: GameSection,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedConsoleKey: MutableState<String?>,
    selectedTab: MutableIntState,
    j2meGames: State<Map<String, J2meGame>>,
    scope: LazyItemScope,
) {
    gameGroupSection(section, imageLoader, resolver, onGameClick, onGameLongClick, selectedConsoleKey, selectedTab, j2meGames, scope)
}

/**
 * Writing value schedules recomposition of every reader of this state; null is stored as is.
 */
fun setSelectedConsole(state: MutableState<ConsoleEntry?>, console: ConsoleEntry?) {
    state.value = console
}

/**
 * Needs a DisposableEffectScope, which only exists inside a DisposableEffect body. The result is
 * what Compose disposes when the effect leaves composition or its keys change.
 */
fun networkMonitorEffectLambda(monitor: NetworkMonitor, scope: DisposableEffectScope): DisposableEffectResult {
    return networkMonitorEffect(monitor, scope)
}

/**
 * Passes both contexts and the availability flag to onNetworkAvailabilityChanged without checking
 * or changing them.
 */
fun onNetworkAvailabilityChangedLambda(viewModel: HomeViewModel, context: Context, appContext: Context, available: Boolean) {
    onNetworkAvailabilityChanged(viewModel, context, appContext, available)
}

@Composable
fun headerItemLambda(navController: NavHostController, scope: LazyItemScope) {
    headerItem(navController, scope)
}

/**
 * Reading value during composition subscribes the caller, so later storage updates recompose it.
 */
fun readStorageState(state: State<StorageUiState>): StorageUiState {
    return state.value
}

/**
 * Makes listScope the receiver of populateMyGamesList, and the names change across this hop:
 * onGameClick becomes onSearchResultClick, onGameLongClick becomes onConsoleSlugClick and
 * selectedTab becomes actionHandler. Trace these arguments by position, not by name.
 */
fun myGamesListContentLambda(
    homeState: State<HomeViewModel.HomeState>,
    viewModel: HomeViewModel,
    topGames: List<Game>,
    hasAnyGames: Boolean,
    olderRecentGames: List<Game>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    context: Context,
    isOnline: State<Boolean>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    j2meGames: State<Map<String, J2meGame>>,
    navController: NavHostController,
    totalCount: Int,
    consoleEntries: List<ConsoleEntry>,
    storageState: StorageState,
    downloadsSummary: DownloadsSummary?,
    selectedConsoleKey: MutableState<String?>,
    selectedTab: MutableIntState,
    gameSections: State<List<GameSection>>,
    preferences: SharedPreferences,
    storageOverviewExpanded: MutableState<Boolean>,
    listScope: LazyListScope,
) {
    listScope.populateMyGamesList(
        homeState, viewModel, topGames, hasAnyGames, olderRecentGames, permissionLauncher, context, isOnline, imageLoader,
        resolver, onGameClick, onGameLongClick, j2meGames, navController, totalCount, consoleEntries, storageState, downloadsSummary,
        selectedConsoleKey, selectedTab, gameSections, preferences, storageOverviewExpanded
    )
}

/**
 * Pairs with setDialogShown, which writes the same MutableState this one reads.
 */
fun isDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Forwards all twelve arguments to myGamesContentPane in the same order. gameCounts carries the
 * J2ME map state, and showConsoleGames is passed through untouched.
 */
@Composable
fun myGamesContentPaneLambda(
    console: ConsoleEntry?,
    consoles: List<ConsoleEntry>,
    fallbackGames: Map<String, List<Game>>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    consoleGames: LazyPagingItems<Game>,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedConsole: MutableState<ConsoleEntry?>,
    gameCounts: State<Map<String, J2meGame>>,
    selectedConsoleKey: MutableState<String?>,
    showConsoleGames: Boolean,
) {
    myGamesContentPane(
        console, consoles, fallbackGames, imageLoader, resolver, consoleGames, onGameClick, onGameLongClick,
        selectedConsole, gameCounts, selectedConsoleKey, showConsoleGames
    )
}

fun getScrollFraction(state: State<Float>): Float {
    return state.value
}

fun setDialogShown(state: MutableState<Boolean>, shown: Boolean) {
    state.value = shown
}

/**
 * Calls MyGamesScreen again with the same ten arguments. filesService is a dagger.Lazy, so the
 * DownloadCleaner is only built when something calls get() on it.
 */
@Composable
fun myGamesScreenRestart(
    modifier: Modifier,
    viewModel: HomeViewModel,
    downloadManagerViewModel: DownloadManagerViewModel,
    storageViewModel: StorageViewModel,
    imageLoader: ImageLoader,
    session: SessionManager,
    navController: NavHostController,
    resolver: RomUrlResolver,
    gameInteractor: GameInteractor,
    filesService: dagger.Lazy<com.mellemex.uturn.app.shared.library.DownloadCleaner>,
) {
    MyGamesScreen(modifier, viewModel, downloadManagerViewModel, storageViewModel, imageLoader, session, navController, resolver, gameInteractor, filesService)
}

/**
 * The query is used only to detect its language, and that result plus the view model choose the
 * source. Example: whatever detectTextLanguage returns for the input is what reaches
 * resolveLocalizedItem, not the raw text.
 */
fun searchGamesPagingSource(viewModel: HomeViewModel, query: String): PagingSource<Int, Game> {
    return resolveLocalizedItem(detectTextLanguage(query), viewModel)
}

/**
 * Each call asks the view model for a source, and PagingSource instances are single-use once
 * invalidated by the Paging library.
 */
fun allGamesPagingSource(viewModel: HomeViewModel): PagingSource<Int, Game> {
    return viewModel.allGames()
}

/**
 * Runs MyGamesOverviewItem with scope as its receiver. selectedConsoleKey and selectedTab are the
 * same objects the list items receive, so a choice made in the overview is visible to them.
 */
@Composable
fun tabsItemLambda(
    totalCount: Int,
    consoleEntries: List<ConsoleEntry>,
    myGamesState: State<HomeViewModel.MyGamesState>,
    storageState: StorageState,
    downloadsSummary: DownloadsSummary?,
    navController: NavHostController,
    selectedConsoleKey: MutableState<String?>,
    selectedTab: MutableIntState,
    scope: LazyItemScope,
) {
    scope.MyGamesOverviewItem(totalCount, consoleEntries, myGamesState, storageState, downloadsSummary, navController, selectedConsoleKey, selectedTab)
}

fun getSearchResults(state: State<List<Game>>): List<Game> {
    return state.value
}

/**
 * Returns the same viewModel.allGames() source as allGamesPagingSource.
 */
fun downloadedGamesPagingSource(viewModel: HomeViewModel): PagingSource<Int, Game> {
    return viewModel.allGames()
}

/**
 * Forwards to myGamesSection in this file, where selectedTab is named actionHandler and is what
 * the header's show-all action writes.
 */
@Composable
fun gameSectionItemLambda(
    homeState: State<HomeViewModel.HomeState>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedTab: MutableIntState,
    j2meGames: State<Map<String, J2meGame>>,
    scope: LazyItemScope,
) {
    myGamesSection(homeState, imageLoader, resolver, onGameClick, onGameLongClick, selectedTab, j2meGames, scope)
}

/**
 * The when is used as an expression with no else branch, so the compiler requires FARSI and LATIN
 * to cover every value of Script. Adding a value there stops this from compiling until a branch is
 * added. filter.text goes to the chosen search unchanged.
 */
fun letterGamesPagingSource(filter: LetterFilter, viewModel: HomeViewModel): PagingSource<Int, Game> {
    return when (filter.script) {
        Script.FARSI -> viewModel.searchFarsiTitles(filter.text)
        Script.LATIN -> viewModel.searchLatinTitles(filter.text)
    }
}

@Composable
fun myGamesSearchContentRestartLambda(
    results: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    query: String,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
) {
    // Passes the raw query string alongside the paged results, so the content can use both.
    MyGamesSearchContent(results, imageLoader, resolver, query, onGameClick, onGameLongClick)
}

fun openGameClick(viewModel: HomeViewModel, game: Game, gameInteractor: GameInteractor) {
    viewModel.openGame(game, gameInteractor)
}

/**
 * Forwards every parameter to MyGamesContentLayout positionally in the same order, so a new
 * parameter needs matching edits to both signatures and this call. activity and
 * selectedConsoleGames may be null and are passed on as null.
 */
@Composable
fun myGamesScaffoldContentLambda(
    modifier: Modifier,
    tabLabels: List<String>,
    focusManager: FocusManager,
    activity: Activity?,
    view: View,
    myGamesState: State<HomeViewModel.MyGamesState>,
    selectedTab: MutableIntState,
    selectedConsoleKey: MutableState<String?>,
    isSearchExpanded: MutableState<Boolean>,
    searchText: MutableState<String>,
    searchResults: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    viewModel: HomeViewModel,
    context: Context,
    isOnline: State<Boolean>,
    topGames: List<Game>,
    j2meGames: State<Map<String, J2meGame>>,
    navController: NavHostController,
    hasAnyGames: Boolean,
    totalCount: Int,
    consoles: List<ConsoleEntry>,
    storageState: StorageState,
    downloadsSummary: DownloadsSummary?,
    olderRecentGames: List<Game>,
    gameSections: State<List<GameSection>>,
    preferences: SharedPreferences,
    favoriteGames: LazyPagingItems<Game>,
    storageOverviewExpanded: MutableState<Boolean>,
    gameDetails: Map<String, List<Game>>,
    selectedConsoleGames: LazyPagingItems<Game>?,
) {
    MyGamesContentLayout(
        modifier, tabLabels, focusManager, activity, view, myGamesState, selectedTab, selectedConsoleKey, isSearchExpanded,
        searchText, searchResults, imageLoader, resolver, onGameClick, onGameLongClick, permissionLauncher,
        viewModel, context, isOnline, topGames, j2meGames, navController, hasAnyGames, totalCount, consoles,
        storageState, downloadsSummary, olderRecentGames, gameSections, preferences, favoriteGames, storageOverviewExpanded, gameDetails,
        selectedConsoleGames
    )
}

fun getLongValue(state: State<Long>): Long {
    return state.value
}

/**
 * GameStatus is an import alias for TimeLockState, so this returns that type from
 * viewModel.statusOf.
 */
fun gameStatusFor(viewModel: HomeViewModel, game: Game): GameStatus {
    return viewModel.statusOf(game)
}



/**
 * Adds the My Games sections to a LazyColumn, each inside an if so that only relevant sections
 * exist. Items get no keys, so LazyColumn identifies them by position, and an item appearing or
 * vanishing higher up shifts the positions of those below it. The order of the steps below is the
 * on-screen order. state.value and the other inputs are read while the list is built, so the
 * chosen sections follow their values at that time. topGames, olderRecentGames and consoleEntries
 * are typed List<*> and are passed on without casting.
 */
internal fun LazyListScope.populateMyGamesList(
    state: State<HomeViewModel.HomeState>,
    viewModel: HomeViewModel,
    topGames: List<*>,
    hasAnyGames: Boolean,
    olderRecentGames: List<*>,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    context: Context,
    isOnline: State<Boolean>,
    imageLoader: coil.ImageLoader,
    romUrlResolver: RomUrlResolver,
    onSearchResultClick: (Game) -> Unit,
    onConsoleSlugClick: (Game) -> Unit,
    j2meGames: State<Map<String, J2meGame>>,
    navController: NavHostController,
    totalCount: Int,
    consoleEntries: List<*>,
    storageState: StorageState,
    downloadsSummary: DownloadsSummary?,
    selectedConsoleKey: MutableState<String?>,
    actionHandler: MutableIntState,
    gameSections: State<List<GameSection>>,
    preferences: SharedPreferences,
    storageOverviewExpanded: MutableState<Boolean>,
) {
    // A logged-in state alone decides whether the banner item is added. The launcher is handed to
    // it for a permission request that returns a Boolean.
    if (state.value.isLoggedIn) {
        item {
            MyGamesErrorBanner(
                launcher = launcher,
                viewModel = viewModel,
            )
        }
    }
    // Shown only while the view model reports the library as not ready.
    if (!viewModel.isLibraryReady()) {
        item {
            MyGamesQuerySearchHeader(
                state = state,
                viewModel = viewModel,
                context = context,
            )
        }
    }
    // The carousel is added only when the online state reads false.
    if (!getBooleanValue(isOnline)) {
        item {
            MyGamesConsoleCarousel()
        }
    }
    // With no top games, the empty panel needs both a ready library and a loaded state. Example:
    // ready but not yet loaded adds nothing in this slot, so the panel does not appear before
    // loading completes. A library that is not ready also adds nothing here, because the header
    // above covers that case.
    if (topGames.isEmpty()) {
        if (viewModel.isLibraryReady() && state.value.isLoaded) {
            item {
                MyGamesEmptyStatePanel(
                    navController = navController,
                )
            }
        }
    } else {
        // Non-empty topGames are shown whatever the loading flags say.
        item {
            MyGamesSearchResultsPanel(
                collections = topGames,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onItemClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                j2meGames = j2meGames,
            )
        }
    }
    // hasAnyGames controls both this section and the closing download actions at the end of the
    // list.
    if (hasAnyGames) {
        item {
            MyGamesDownloadsSection(
                totalCount = totalCount,
                consoleEntries = consoleEntries,
                state = state,
                storageState = storageState,
                downloadsSummary = downloadsSummary,
                navController = navController,
                selectedConsoleKey = selectedConsoleKey,
                actionHandler = actionHandler,
            )
        }
    }
    // Older recent games get a single item that holds the whole list, not one item per game.
    if (!olderRecentGames.isEmpty()) {
        item {
            QuerySearchResultsList(
                recentGames = olderRecentGames,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                j2meGames = j2meGames,
            )
        }
    }
    // remoteConsoles and serverRoms are read from the same HomeState snapshot that the state
    // object holds at build time.
    if (!state.value.remoteConsoles.isEmpty()) {
        item {
            RemoteConsoleSection(
                state = state,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                j2meGames = j2meGames,
            )
        }
    }
    // This is the only section here, apart from the portrait cards, that also receives
    // actionHandler, so it can change the selected tab.
    if (!state.value.serverRoms.isEmpty()) {
        item {
            ServerRomsSection(
                state = state,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                actionHandler = actionHandler,
                j2meGames = j2meGames,
            )
        }
    }
    // Adds one item per filtered rom, so list length grows with the filter result. An empty result
    // adds no cards.
    for (rom in getFilteredRoms(gameSections)) {
        item {
            MyGamesPortraitCard(
                rom = rom,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                selectedConsoleKey = selectedConsoleKey,
                actionHandler = actionHandler,
                j2meGames = j2meGames,
            )
        }
    }
    // Always placed last, after the portrait cards, when hasAnyGames is true.
    if (hasAnyGames) {
        item {
            MyGamesDownloadActions(
                totalCount = totalCount,
                storageState = storageState,
                preferences = preferences,
                navController = navController,
                storageOverviewExpanded = storageOverviewExpanded,
                selectedConsoleKey = selectedConsoleKey,
                actionHandler = actionHandler,
            )
        }
    }
}


/**
 * Every lifecycle event is passed to onLifecycleResume, and this wrapper does not check which
 * event fired.
 */
fun lifecycleResumeAction(
    viewModel: HomeViewModel,
    context: Context,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    onLifecycleResume(viewModel, context, owner, event)
}

/**
 * Casting to Number accepts Float, Int or Double state values. A non-numeric value throws
 * ClassCastException.
 */
fun readFloatState(state: State<*>): Float {
    return (state.value as Number).toFloat()
}

/**
 * Setting alpha inside the graphicsLayer block reads the state while drawing the layer, which
 * avoids a recomposition when the value changes.
 */
fun applyAlphaLayer(state: State<*>, graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.alpha = readFloatState(state)
}

/**
 * Runs RecentlyPlayedItem with scope as its receiver and the two game callbacks in the same order.
 */
@Composable
fun gameListSectionLambda(
    games: List<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onItemAction: Function1<Game, Unit>,
    onItemSecondaryAction: Function1<Game, Unit>,
    state: State<Map<String, J2meGame>>,
    scope: LazyItemScope,
) {
    scope.RecentlyPlayedItem(
        games,
        imageLoader,
        resolver,
        onItemAction,
        onItemSecondaryAction,
        state
    )
}

/**
 * Goes through GamesListWithFilters to MyGamesTabsBar, so the arguments cross two unchanged hops
 * before use.
 */
@Composable
fun gamesListWithFiltersLambda(
    items: List<String>,
    selectedIndex: Int,
    onSelect: Function1<Int, Unit>,
    showSearch: Boolean,
    searchText: String,
    onPrimaryAction: Function0<Unit>,
    onSecondarySelect: Function1<String, Unit>,
    onSecondaryAction: Function0<Unit>,
    showFilters: Boolean,
    modifier: Modifier,
) {
    GamesListWithFilters(
        items,
        selectedIndex,
        onSelect,
        showSearch,
        searchText,
        onPrimaryAction,
        onSecondarySelect,
        onSecondaryAction,
        showFilters,
        modifier
    )
}

/**
 * Same cast-and-convert as readFloatState, with the same ClassCastException on a non-numeric
 * value.
 */
fun readFloatValue(state: State<*>): Float {
    return (state.value as Number).toFloat()
}

fun onGameClickLambda(viewModel: HomeViewModel, game: Game, gameInteractor: GameInteractor) {
    onGameClick(
        viewModel,
        game,
        gameInteractor
    )
}

/**
 * The index is passed as given, with no range check at this level.
 */
fun invokeIntAction(action: Function1<Int, Unit>, index: Int) {
    action.invoke(index)
}

/**
 * searchText is typed MutableState<*>, so onSearchSubmit decides how text is stored in it.
 */
fun onSearchSubmitLambda(searchText: MutableState<*>, text: String) {
    onSearchSubmit(
        searchText,
        text
    )
}

/**
 * Passes every argument to MyGamesTabsBar in the same order.
 */
@Composable
fun GamesListWithFilters(
    items: List<String>,
    selectedIndex: Int,
    onSelect: Function1<Int, Unit>,
    showSearch: Boolean,
    searchText: String,
    onPrimaryAction: Function0<Unit>,
    onSecondarySelect: Function1<String, Unit>,
    onSecondaryAction: Function0<Unit>,
    showFilters: Boolean,
    modifier: Modifier,
) {
    MyGamesTabsBar(
        items,
        selectedIndex,
        onSelect,
        showSearch,
        searchText,
        onPrimaryAction,
        onSecondarySelect,
        onSecondaryAction,
        showFilters,
        modifier
    )
}

/**
 * Forwards the page index together with both state holders, so onPageSelected can update them
 * together.
 */
fun onPageSelectedLambda(selectedPage: MutableIntState, state: MutableState<*>, page: Int) {
    onPageSelected(
        selectedPage,
        state,
        page
    )
}

fun matchesGameLambda(consoleEntry: ConsoleEntry, game: Game): Boolean {
    return matchesGame(
        consoleEntry,
        game
    )
}

/**
 * Shows a favorites row. Entries are sorted by game id, then by lowercase systemId to break ties,
 * and cut to the first 12. Example: two favorites with equal ids and systemIds "SNES" and "gba"
 * compare as "snes" and "gba", so "gba" comes first. Fewer than 12 favorites are all shown, and
 * none gives GamesRow an empty list.
 */
@Composable
fun LazyItemScope.FavoritesItem(
    homeState: State<HomeState>,
    coverLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    j2meGames: State<Map<String, J2meGame>>,
) {
    Column {
        myGamesSectionHeader(stringResource(R.string.my_games_favorites))
        Spacer(Modifier.height(10.dp))
        // Unwraps each favorite into its Game before sorting, so the comparators work on Game
        // fields.
        val favorites = homeState.value.favorites.map { it.game }
        GamesRow(
            favorites.sortedWith(
                compareBy<Game> { it.id }
                    .thenBy { it.systemId.lowercase() },
            ).take(12),
            getMapValue(j2meGames),
            coverLoader,
            resolver,
            onGameClick,
            onGameLongClick,
        )
    }
}


/**
 * Shows the My Games header and a row of at most six games. The header's show-all action appears
 * only when more than six exist, and it writes tab index 2 into actionHandler. Example: 7 games
 * show six cards plus the action, and exactly 6 show six cards and no action.
 */
@Composable
fun myGamesSection(
    homeState: State<HomeViewModel.HomeState>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onFirst: (Game) -> Unit,
    onSecond: (Game) -> Unit,
    actionHandler: MutableIntState,
    j2meGames: State<Map<String, J2meGame>>,
    scope: LazyItemScope
) {


    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section header; the action text only appears when more games exist than are shown
        myGamesSectionHeader(
            title = stringResource(ResourceIds.myGamesTitle),
            actionLabel = if (homeState.value.games().size > 6) stringResource(ResourceIds.showAll) else null,
            onAction = { onActionClick(actionHandler) }
        )

        // Puts a fixed 10 dp gap between the header and the row, matching FavoritesItem.
        Spacer(Modifier.height(10.dp))

        // Exactly one game switches to a single banner. Its callbacks look up the first game again
        // when clicked rather than keeping the game from composition time.
        if (homeState.value.games().size == 1) {
            SingleGameBanner(
                game = homeState.value.games().first(),
                covers = getMapValue(j2meGames),
                imageLoader = imageLoader,
                baseGen = resolver,
                onPlay = { invokeWithGames(onFirst, homeState) },
                onMenu = { invokeSecondWithGames(onSecond, homeState) }
            )
        } else {
            // Zero games also take this branch, because take(6) of an empty list gives GamesRow an
            // empty list.
            GamesRow(
                games = homeState.value.games().take(6),
                covers = getMapValue(j2meGames),
                imageLoader = imageLoader,
                baseGen = resolver,
                onPlay = onFirst,
                onMenu = onSecond
            )
        }
    }
}


/**
 * The target index is fixed at 2 here, so changing the tab order means changing this number.
 */
fun onActionClick(actionHandler: MutableIntState) {
    setTabIndex(actionHandler, 2)
}

/**
 * Reads games().first() when the callback runs. Kotlin's first() throws NoSuchElementException if
 * the list is empty at that moment.
 */
fun invokeWithGames(onFirst: (Game) -> Unit, homeState: State<HomeViewModel.HomeState>) {
    onFirst.invoke(homeState.value.games().first() )
}

/**
 * Same late lookup as invokeWithGames, but it sends the game to the secondary (menu) callback.
 */
fun invokeSecondWithGames(
    onSecond: (Game) -> Unit,
    homeState: State<HomeViewModel.HomeState>
) {
    onSecond.invoke(homeState.value.games().first())
}



/**
 * Asks for insets to be applied again first, then asks for a new layout pass that uses them.
 */
fun refreshLayout(view: View) {
    ViewCompat.requestApplyInsets(view)
    view.requestLayout()
}

private fun isInSet(set: Set<String>, game: Game): Boolean = isGameInSet(set, game)

/**
 * Lets the window draw behind the system bars and hides them, and a swipe shows them briefly. A
 * null activity returns right away with nothing changed.
 */
fun setupEdgeToEdge(activity: Activity?, view: View) {
    val window = activity?.window ?: return
    // Passing false stops the decor view from padding content for the system bars, so the content
    // handles the insets itself.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, view).run {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
    // Posted so the insets and layout refresh runs on a later pass of the message loop, after the
    // window changes above take effect.
    view.post {
        refreshLayout(view)
    }
}

/**
 * Private accessors. Each only reads or writes the holder's value and has no other side effect.
 */
private fun getStringValue(searchText: MutableState<String>): String {
    return searchText.value
}

private fun setStringValue(searchText: MutableState<String>, s: String) {
    searchText.value = s
}

private fun getBooleanValue(state: State<Boolean>): Boolean {
    return state.value
}

private fun getStateValue(state: MutableState<ConsoleEntry>): ConsoleEntry {
    return state.value
}

private fun getIntValue(handler: MutableIntState): Int {
    return handler.intValue
}

/**
 * Builds the effect result from the monitor. Compose calls its dispose when the DisposableEffect
 * leaves composition or restarts.
 */
private fun registerEffect(
    monitor: NetworkMonitor,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    return DisposeCallback(monitor)
}

/**
 * Passes the screen state, the view model and the context on, with scope last.
 */
@Composable
fun actionButtonItemFor(state: State<HomeViewModel.MyGamesState>, home: HomeViewModel, context: Context, scope: LazyItemScope) {
    ActionButtonItem(state, home, context, scope)
}

/**
 * Gives NotificationPromptItem a launcher that takes a String, such as a permission name, along
 * with the view model.
 */
@Composable
fun notificationPromptItemFor(handler: ActivityResultLauncher<String>, home: HomeViewModel, scope: LazyItemScope) {
    NotificationPromptItem(handler, home, scope)
}
