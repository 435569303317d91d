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
import app.download2.LocalGameFilesService
import app.home.HomeViewModel
import app.launch.GameLauncher
import app.launch.NetworkMonitor
import app.model.Game
import app.palette.AppColors
import app.palette.AppFontFamily
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.status.GameStatus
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
import app.launcher.ResultLauncher
import app.navigation.AppNavigator
import factory.GameSource
import androidx.navigation.NavHostController
import Q0.A0_2
import androidx.compose.runtime.MutableState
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
import app.login.LoginRequiredSheetState
import app.theme.appFontFamily
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import app.access.renderMenuIcon
import app.arcade.ArcadeNaming
import app.favorites.favoritesRetireNotice
import app.home.HomeNotification
import app.navigation.navigateToRoute
import app.query2.ResourceIds
import app.theme.AppFonts
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import app.community.SystemCount
import app.home.HomeState
import app.images.CoverLoader
import app.platform.Platform
import app.platform.brandingOf
import app.ui.GameCardConfig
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
import app.model.LocalGameFilesService
import app.paging.PagingFlows
import app.session.SharedPreferencesProvider
import app.session2.GameInteractor
import app.storage2.StorageEvent
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import Ve.n0
import app.common.ContextUtils
import java.text.Normalizer
import java.util.Locale

@Composable
fun sectionItemLambda(
    section: GameSection,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedConsole: MutableState<ConsoleEntry?>,
    selectedTab: MutableIntState,
    sectionsState: State<List<GameSection>>,
    scope: LazyItemScope,
) {
    sectionItem(section, imageLoader, resolver, onGameClick, onGameLongClick, selectedConsole, selectedTab, sectionsState, scope)
}

fun setSelectedConsole(state: MutableState<ConsoleEntry?>, console: ConsoleEntry?) {
    state.value = console
}

fun networkMonitorEffectLambda(monitor: NetworkMonitor, scope: DisposableEffectScope): DisposableEffectResult {
    return networkMonitorEffect(monitor, scope)
}

fun onNetworkAvailabilityChangedLambda(viewModel: HomeViewModel, context: Context, appContext: Context, available: Boolean) {
    onNetworkAvailabilityChanged(viewModel, context, appContext, available)
}

@Composable
fun headerItemLambda(session: SessionManager, scope: LazyItemScope) {
    headerItem(session, scope)
}

fun readStorageState(state: State<StorageUiState>): StorageUiState {
    return state.value
}

fun myGamesListContentLambda(
    homeState: State<HomeViewModel.HomeState>,
    viewModel: HomeViewModel,
    sections: List<GameSection>,
    isLoading: Boolean,
    consoles: List<ConsoleEntry>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    context: Context,
    storageUiState: State<StorageUiState>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    sectionsState: State<List<GameSection>>,
    session: SessionManager,
    selectedTabIndex: Int,
    tabLabels: List<Int>,
    storageState: StorageState,
    ui: MyGamesUi,
    selectedConsole: MutableState<ConsoleEntry?>,
    selectedTab: MutableIntState,
    scrollFraction: State<Float>,
    preferences: SharedPreferences,
    dialogShown: MutableState<Boolean>,
    listScope: LazyListScope,
) {
    myGamesListContent(
        homeState, viewModel, sections, isLoading, consoles, permissionLauncher, context, storageUiState, imageLoader,
        resolver, onGameClick, onGameLongClick, sectionsState, session, selectedTabIndex, tabLabels, storageState, ui,
        selectedConsole, selectedTab, scrollFraction, preferences, dialogShown, listScope
    )
}

fun isDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

@Composable
fun myGamesContentPaneLambda(
    console: ConsoleEntry?,
    consoles: List<ConsoleEntry>,
    fallbackGames: Map<String, Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    consoleGames: LazyPagingItems<Game>,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedConsole: MutableState<ConsoleEntry?>,
    gameCounts: State<Map<String, Int>>,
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

@Composable
fun myGamesScreenRestart(
    modifier: Modifier,
    viewModel: HomeViewModel,
    launcher: GameLauncher,
    storageViewModel: StorageViewModel,
    imageLoader: ImageLoader,
    downloadManager: DownloadManager,
    session: SessionManager,
    resolver: RomUrlResolver,
    filesService: LocalGameFilesService,
    onNavigate: (String) -> Unit,
) {
    MyGamesScreen(modifier, viewModel, launcher, storageViewModel, imageLoader, downloadManager, session, resolver, filesService, onNavigate)
}

/**
 * A PagingSource cannot be reused after it is invalidated, so each call builds a new one; use this
 * as the pager's factory instead of keeping the result.
 */
fun searchGamesPagingSource(viewModel: HomeViewModel, query: String): PagingSource<Int, Game> {
    return viewModel.database.gameDao().searchGames(query)
}

fun allGamesPagingSource(viewModel: HomeViewModel): PagingSource<Int, Game> {
    return viewModel.database.gameDao().allGames()
}

@Composable
fun tabsItemLambda(
    selectedTabIndex: Int,
    tabLabels: List<Int>,
    storageUiState: State<StorageUiState>,
    storageState: StorageState,
    ui: MyGamesUi,
    session: SessionManager,
    selectedConsole: MutableState<ConsoleEntry?>,
    selectedTab: MutableIntState,
    scope: LazyItemScope,
) {
    tabsItem(selectedTabIndex, tabLabels, storageUiState, storageState, ui, session, selectedConsole, selectedTab, scope)
}

fun getSearchResults(state: State<List<Game>>): List<Game> {
    return state.value
}

fun downloadedGamesPagingSource(viewModel: HomeViewModel): PagingSource<Int, Game> {
    return viewModel.database.gameDao().downloadedGames()
}

@Composable
fun gameSectionItemLambda(
    sectionsState: State<List<GameSection>>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedTab: MutableIntState,
    homeState: State<HomeViewModel.HomeState>,
    scope: LazyItemScope,
) {
    gameSectionItem(sectionsState, imageLoader, resolver, onGameClick, onGameLongClick, selectedTab, homeState, scope)
}

fun letterGamesPagingSource(filter: LetterFilter, viewModel: HomeViewModel): PagingSource<Int, Game> {
    // The when is used as a value, so it must cover every Script; adding a new script without a
    // branch here will not compile.
    return when (filter.script) {
        Script.FARSI -> viewModel.database.letterDao().farsiGames(filter.letter)
        Script.LATIN -> viewModel.database.letterDao().latinGames(filter.letter)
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
    myGamesSearchContentRestart(results, imageLoader, resolver, query, onGameClick, onGameLongClick)
}

fun openGameClick(viewModel: HomeViewModel, game: Game) {
    viewModel.openGame(game)
}

@Composable
fun myGamesScaffoldContentLambda(
    modifier: Modifier,
    tabLabels: List<Int>,
    focusManager: FocusManager,
    activity: Activity,
    view: View,
    scrollFraction: State<Float>,
    selectedTab: MutableIntState,
    searchActive: MutableState<Boolean>,
    searchQuery: MutableState<String>,
    selectedConsoleKey: MutableState<String?>,
    searchResults: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    viewModel: HomeViewModel,
    context: Context,
    homeState: State<HomeViewModel.HomeState>,
    sections: List<GameSection>,
    sectionsState: State<List<GameSection>>,
    session: SessionManager,
    isLoading: Boolean,
    selectedTabIndex: Int,
    consoles: List<ConsoleEntry>,
    storageState: StorageState,
    ui: MyGamesUi,
    heroGames: List<Game>,
    storageUiState: State<StorageUiState>,
    preferences: SharedPreferences,
    consoleGames: LazyPagingItems<Game>,
    selectedConsole: MutableState<ConsoleEntry?>,
    fallbackGames: Map<String, Game>,
    libraryGames: LazyPagingItems<Game>,
) {
    myGamesScaffoldContent(
        modifier, tabLabels, focusManager, activity, view, scrollFraction, selectedTab, searchActive, searchQuery,
        selectedConsoleKey, searchResults, imageLoader, resolver, onGameClick, onGameLongClick, permissionLauncher,
        viewModel, context, homeState, sections, sectionsState, session, isLoading, selectedTabIndex, consoles,
        storageState, ui, heroGames, storageUiState, preferences, consoleGames, selectedConsole, fallbackGames,
        libraryGames
    )
}

fun getLongValue(state: State<Long>): Long {
    return state.value
}

fun gameStatusFor(viewModel: HomeViewModel, game: Game): GameStatus {
    return viewModel.statusOf(game)
}



/**
 * Adds the My Games sections to the lazy list in a fixed order. That order is the on-screen order,
 * so moving a block reorders the screen. Each section is added only when its condition holds, so
 * empty sections take no list slot.
 */
internal fun LazyListScope.populateMyGamesList(
    state: State<HomeViewModel.HomeState>,
    viewModel: HomeViewModel,
    gamepadCollections: List<*>,
    showQuerySearchFlow: Boolean,
    flowSearchResults: List<*>,
    launcher: d.h_2,
    context: Context,
    actualSelectedConsoleId: State<Long?>,
    imageLoader: coil.ImageLoader,
    romUrlResolver: RomUrlResolver,
    onSearchResultClick: (Any?) -> Unit,
    onConsoleSlugClick: (String) -> Unit,
    hasAnyScanDirectory: State<Boolean>,
    navController: NavHostController,
    showMoveToAdminDownloads: Int,
    queryFilteredRoms: List<*>,
    loginRequiredSheetState: LoginRequiredSheetState,
    loginViewModel: DirectoryLayout,
    selectedDownloadToRemove: MutableState,
    actionHandler: A0_2,
    searchQuery: State<String>,
    queryPrefs: SharedPreferences,
    selectedDownloadToMove: MutableState,
) {
    // The error banner is only added for a logged-in user.
    if (state.value.isLoggedIn) {
        item {
            MyGamesErrorBanner(
                launcher = launcher,
                viewModel = viewModel,
            )
        }
    }
    if (!viewModel.isLibraryReady()) {
        item {
            MyGamesQuerySearchHeader(
                state = state,
                viewModel = viewModel,
                context = context,
            )
        }
    }
    if (!getBooleanValue(actualSelectedConsoleId)) {
        item {
            MyGamesConsoleCarousel()
        }
    }
    // With no collections, the empty-state panel appears only once the library is ready and
    // loaded. Before that, this slot adds nothing rather than showing an empty message during
    // loading.
    if (gamepadCollections.isEmpty()) {
        if (viewModel.isLibraryReady() && state.value.isLoaded) {
            item {
                MyGamesEmptyStatePanel(
                    navController = navController,
                )
            }
        }
    } else {
        item {
            MyGamesSearchResultsPanel(
                collections = gamepadCollections,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onItemClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    // The same flag also gates the download actions at the end. The downloads section and its
    // actions therefore appear or disappear together, around the rom cards.
    if (showQuerySearchFlow) {
        item {
            MyGamesDownloadsSection(
                showMoveToAdminDownloads = showMoveToAdminDownloads,
                roms = queryFilteredRoms,
                state = state,
                loginRequiredSheetState = loginRequiredSheetState,
                loginViewModel = loginViewModel,
                navController = navController,
                selectedDownloadToRemove = selectedDownloadToRemove,
                actionHandler = actionHandler,
            )
        }
    }
    if (!flowSearchResults.isEmpty()) {
        item {
            QuerySearchResultsList(
                searchResults = flowSearchResults,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    if (!state.value.remoteConsoles.isEmpty()) {
        item {
            RemoteConsoleSection(
                state = state,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    if (!state.value.serverRoms.isEmpty()) {
        item {
            ServerRomsSection(
                state = state,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                actionHandler = actionHandler,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    // One list item per rom that passes the current search query. An empty result adds no items.
    for (rom in getFilteredRoms(searchQuery)) {
        item {
            MyGamesPortraitCard(
                rom = rom,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                selectedDownloadToRemove = selectedDownloadToRemove,
                actionHandler = actionHandler,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    if (showQuerySearchFlow) {
        item {
            MyGamesDownloadActions(
                showMoveToAdminDownloads = showMoveToAdminDownloads,
                loginRequiredSheetState = loginRequiredSheetState,
                queryPrefs = queryPrefs,
                navController = navController,
                selectedDownloadToMove = selectedDownloadToMove,
                selectedDownloadToRemove = selectedDownloadToRemove,
                actionHandler = actionHandler,
            )
        }
    }
}


fun lifecycleResumeAction(
    viewModel: HomeViewModel,
    context: Context,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    onLifecycleResume(viewModel, context, owner, event)
}

/**
 * state.value must be a Number. Any numeric type is converted to Float; any other value throws
 * ClassCastException.
 */
fun readFloatState(state: State<*>): Float {
    return (state.value as Number).toFloat()
}

fun applyAlphaLayer(state: State<*>, graphicsLayer: GraphicsLayerScope) {
    // The alpha comes straight from the state, so a non-numeric value fails here rather than at
    // draw time.
    graphicsLayer.alpha = readFloatState(state)
}

fun gameListSectionLambda(
    games: List<Game>,
    imageLoader: ImageLoader,
    actionHandler: ArcadeNaming,
    onItemAction: Function1<Game, Unit>,
    onItemSecondaryAction: Function1<Game, Unit>,
    state: State<*>,
    scope: LazyItemScope,
    composer: Composer,
    changed: Int,
) {
    gameListSection(
        games,
        imageLoader,
        actionHandler,
        onItemAction,
        onItemSecondaryAction,
        state,
        scope,
        composer,
        changed
    )
}

fun gamesListWithFiltersLambda(
    items: List<Game>,
    selectedIndex: Int,
    onSelect: Function1<Int, Unit>,
    showSearch: Boolean,
    searchText: String?,
    onPrimaryAction: Function0<Unit>,
    onSecondarySelect: Function1<Int, Unit>,
    onSecondaryAction: Function0<Unit>,
    showFilters: Boolean,
    modifier: Modifier?,
    changed: Int,
    defaults: Int,
    composer: Composer?,
    force: Int,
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
        modifier,
        changed,
        defaults,
        composer,
        force
    )
}

/**
 * This uses the same conversion and failure rule as readFloatState.
 */
fun readFloatValue(state: State<*>): Float {
    return (state.value as Number).toFloat()
}

fun onGameClickLambda(viewModel: HomeViewModel, game: Game) {
    onGameClick(
        viewModel,
        game
    )
}

fun searchGameRowLambda(
    game: Game,
    imageLoader: ImageLoader,
    arcadeNaming: ArcadeNaming,
    onClick: Function0<Unit>,
    onMoreClick: Function0<Unit>,
    changed: Int,
    composer: Composer,
    force: Int,
) {
    renderSearchGameRow(
        game,
        imageLoader,
        arcadeNaming,
        onClick,
        onMoreClick,
        changed,
        composer,
        force
    )
}

fun invokeIntAction(action: Function1<Int, Unit>, index: Int) {
    action.invoke(index)
}

fun onSearchSubmitLambda(searchText: MutableState<*>, text: String) {
    onSearchSubmit(
        searchText,
        text
    )
}

fun GamesListWithFilters(
    items: List<Game>,
    selectedIndex: Int,
    onSelect: Function1<Int, Unit>,
    showSearch: Boolean,
    searchText: String?,
    onPrimaryAction: Function0<Unit>,
    onSecondarySelect: Function1<Int, Unit>,
    onSecondaryAction: Function0<Unit>,
    showFilters: Boolean,
    modifier: Modifier?,
    changed: Int,
    defaults: Int,
    composer: Composer?,
    force: Int,
) {
    // Bit 0 is forced on for the same reason: a restarted tabs bar always re-runs its body.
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
        modifier,
        composer,
        RecomposeScopeImplKt.updateChangedFlags(changed or 1),
        defaults
    )
}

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

fun SearchGameRow(
    game: Game,
    imageLoader: ImageLoader,
    arcadeNaming: ArcadeNaming,
    onClick: Function0<Unit>,
    onMoreClick: Function0<Unit>,
    composer: Composer,
    changed: Int,
) {
    var dirty = changed
    val rowComposer = composer.startRestartGroup(
        1252230963
    )
    // Each parameter owns a three-bit slot in the flags: game 0x6, imageLoader 0x30, arcadeNaming
    // 0x180, onClick 0xc00, onMoreClick 0x6000. A zero slot means the caller did not know, so the
    // value is compared here. The lower bit (0x2, 0x10, …) marks it unchanged and the upper bit
    // (0x4, 0x20, …) marks it changed.
    if ((changed and 0x6) == 0) {
        dirty = (if (rowComposer.changedInstance(game)) 0x4 else 0x2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (rowComposer.changedInstance(imageLoader)) 0x20 else 0x10
    }
    // If the caller set 0x200, arcadeNaming is compared by identity; otherwise it is compared by
    // equality.
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (
            if ((changed and 0x200) == 0) rowComposer.changed(arcadeNaming)
            else rowComposer.changedInstance(arcadeNaming)
        ) 0x100 else 0x80
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (rowComposer.changedInstance(onClick)) 0x800 else 0x400
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (rowComposer.changedInstance(onMoreClick)) 0x4000 else 0x2000
    }
    // 0x2493 keeps the low ("unchanged") bit of each of the five slots plus bit 0. The body is
    // skipped only when the masked value is 9362 (0x2 + 0x10 + 0x80 + 0x400 + 0x2000). That is the
    // case where all five inputs are unchanged and bit 0 is clear.
    if (rowComposer.shouldExecute(
            (dirty and 0x2493) != 9362,
            dirty and 1
        )
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1252230963,
                dirty,
                -1,
                "com.examplesoft.gamehub.app.mobile.feature.myGames.SearchGameRow (MyGamesScreen.kt:1111)"
            )
        }
        val releaseAccess = rowComposer.consume(LocalRomReleaseAccess)
        // The game slot is kept so that callees taking the game first can reuse the comparison
        // already made here.
        val gameChanged = dirty and 0xe
        val accessState = releaseAccess.access(game, rowComposer, gameChanged)
        val modifier = Modifier
        val fullWidth = SizeKt.fillMaxWidth(
            modifier,
            0.0f,
            1,
            null
        )
        val cornerRadius = 16
        // Clipping comes before background and border, so the blue fill and the press ripple both
        // stay inside the 16 dp rounded corners.
        val clipped = ClipKt.clip(
            fullWidth,
            RoundedCornerShapeKt.RoundedCornerShape(cornerRadius.dp)
        )
        val colors = AppColors
        // A tap runs onClick. A long press runs onMoreClick, the same action as the trailing icon
        // button. Padding is added after this, so the padded margin is still part of the clickable
        // area.
        val clickableModifier = ClickableKt.combinedClickable(
            BorderKt.border(
                BackgroundKt.background(
                    clipped,
                    colors.primaryBlue(),
                    null,
                    2,
                    null
                ),
                1.dp,
                colors.cardBorder(),
                RoundedCornerShapeKt.RoundedCornerShape(cornerRadius.dp)
            ), false, null, null, null, onMoreClick, null,
            false, null, onClick, 239, null
        )
        val spacing = 12
        // The same 12 dp is used as inner padding, as the gap between the cover and the text
        // column, and as the cover's corner radius.
        val paddedModifier = PaddingKt.padding(
            clickableModifier,
            spacing.dp
        )
        val arrangement = Arrangement
        val horizontalArrangement = arrangement.spacedBy(spacing.dp)
        val alignment = Alignment
        val rowPolicy = RowKt.rowMeasurePolicy(
            horizontalArrangement,
            alignment.CenterVertically,
            rowComposer,
            54
        )
        val rowKeyHash = java.lang.Long.hashCode(
            ComposablesKt.getCurrentCompositeKeyHashCode(
                rowComposer,
                0
            )
        )
        val rowLocalMap = rowComposer.currentCompositionLocalMap
        val rowModifier = ComposedModifierKt.materializeModifier(
            rowComposer,
            paddedModifier
        )
        val uiNode = ComposeUiNode.Companion
        val rowFactory = uiNode.Constructor
        // Emitting a layout node requires a UI applier; invalidApplier throws when there is none.
        if (rowComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // Every startReusableNode must be matched by an endNode. The cover box closes after its
        // badge, the text column after its texts, and this row closes last, after the icon button.
        rowComposer.startReusableNode()
        // A new node is created only on first insertion; on later passes the existing node is
        // reused.
        if (rowComposer.inserting) {
            rowComposer.createNode(rowFactory)
        } else {
            rowComposer.useNode()
        }
        val rowNode = Updater.constructor(rowComposer)
        Updater.set(
            rowNode,
            rowPolicy,
            uiNode.SetMeasurePolicy
        )
        Updater.set(
            rowNode,
            rowLocalMap,
            uiNode.SetResolvedCompositionLocals
        )
        val setRowKeyHash = uiNode.SetCompositeKeyHash
        // The key hash is written to the node only when the node is new or the hash changed. This
        // avoids a redundant write on every pass.
        if (rowNode.inserting || rowNode.rememberedValue() != rowKeyHash) {
            rowNode.updateRememberedValue(rowKeyHash)
            rowNode.apply(
                rowKeyHash,
                setRowKeyHash
            )
        }
        Updater.set(
            rowNode,
            rowModifier,
            uiNode.SetModifier
        )
        val rowScope = RowScopeInstance
        // Cover box: 64 x 84 with rounded corners
        val coverModifier = ClipKt.clip(
            SizeKt.height(
                SizeKt.width(
                    modifier,
                    64.dp
                ),
                84.dp
            ), RoundedCornerShapeKt.RoundedCornerShape(spacing.dp)
        )
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(
            alignment.TopStart,
            false
        )
        val boxKeyHash = java.lang.Long.hashCode(
            ComposablesKt.getCurrentCompositeKeyHashCode(
                rowComposer,
                0
            )
        )
        val boxLocalMap = rowComposer.currentCompositionLocalMap
        val boxModifier = ComposedModifierKt.materializeModifier(
            rowComposer,
            coverModifier
        )
        val boxFactory = uiNode.Constructor
        if (rowComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        rowComposer.startReusableNode()
        if (rowComposer.inserting) {
            rowComposer.createNode(boxFactory)
        } else {
            rowComposer.useNode()
        }
        val boxNode = Updater.constructor(rowComposer)
        Updater.set(
            boxNode,
            boxPolicy,
            uiNode.SetMeasurePolicy
        )
        Updater.set(
            boxNode,
            boxLocalMap,
            uiNode.SetResolvedCompositionLocals
        )
        val setBoxKeyHash = uiNode.SetCompositeKeyHash
        if (boxNode.inserting || boxNode.rememberedValue() != boxKeyHash) {
            boxNode.updateRememberedValue(boxKeyHash)
            boxNode.apply(
                boxKeyHash,
                setBoxKeyHash
            )
        }
        Updater.set(
            boxNode,
            boxModifier,
            uiNode.SetModifier
        )
        val boxScope = BoxScopeInstance
        // The game, imageLoader and arcadeNaming bits are passed through in the same slots, so the
        // cover can skip its own work when those inputs are unchanged.
        gameInitialsRender(
            game,
            imageLoader,
            arcadeNaming,
            SizeKt.fillMaxSize(
                modifier,
                0.0f,
                1,
                null
            ),
            16,
            null,
            rowComposer,
            gameChanged or 0x6c00 or (dirty and 0x70) or (ArcadeNaming.stability shl 6) or (dirty and 0x380),
            32
        )
        val badgeModifier = boxScope.align(
            modifier,
            alignment.BottomEnd
        )
        // This moves onClick's slot (0xc00) down to the second-parameter slot. For example, 0x800
        // shr 6 = 0x20, which still means "changed".
        val onClickChanged = (dirty shr 6) and 0x70
        renderMenuIcon(
            accessState,
            onClick,
            badgeModifier,
            rowComposer,
            onClickChanged,
            0
        )
        rowComposer.endNode()
        // The text column takes the remaining width, so the icon button keeps its own size and
        // long titles ellipsize instead of pushing it off the row.
        val columnModifierBase = RowScope.weight(
            rowScope,
            modifier,
            1.0f,
            false,
            2,
            null
        )
        val columnPolicy = ColumnKt.columnMeasurePolicy(
            arrangement.spacedBy(
                4.dp
            ),
            alignment.Start,
            rowComposer,
            6
        )
        val columnKeyHash = java.lang.Long.hashCode(
            ComposablesKt.getCurrentCompositeKeyHashCode(
                rowComposer,
                0
            )
        )
        val columnLocalMap = rowComposer.currentCompositionLocalMap
        val columnModifier = ComposedModifierKt.materializeModifier(
            rowComposer,
            columnModifierBase
        )
        val columnFactory = uiNode.Constructor
        if (rowComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        rowComposer.startReusableNode()
        if (rowComposer.inserting) {
            rowComposer.createNode(columnFactory)
        } else {
            rowComposer.useNode()
        }
        val columnNode = Updater.constructor(rowComposer)
        Updater.set(
            columnNode,
            columnPolicy,
            uiNode.SetMeasurePolicy
        )
        Updater.set(
            columnNode,
            columnLocalMap,
            uiNode.SetResolvedCompositionLocals
        )
        val setColumnKeyHash = uiNode.SetCompositeKeyHash
        if (columnNode.inserting || columnNode.rememberedValue() != columnKeyHash) {
            columnNode.updateRememberedValue(columnKeyHash)
            columnNode.apply(
                columnKeyHash,
                setColumnKeyHash
            )
        }
        Updater.set(
            columnNode,
            columnModifier,
            uiNode.SetModifier
        )
        val columnScope = ColumnScopeInstance
        val title = displayName(
            game
        )
        val theme = MaterialTheme
        val titleBaseStyle = theme.typography.titleMedium
        val fontFamily = AppFonts.fontFamily()
        // Only the bold weight and the app font family replace the titleMedium values; every other
        // attribute is inherited.
        val titleStyle = titleBaseStyle.copy(
            0L,
            0L,
            FontWeight.Bold,
            null,
            null,
            fontFamily,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0,
            0,
            0L,
            null,
            null,
            null,
            0,
            0,
            null,
            16777179,
            null
        )
        val titleColor = colors.primaryText()
        val overflow = TextOverflow
        // The title, platform and alternate title are each limited to one line and ellipsized,
        // which keeps the row height fixed beside the 84 dp cover.
        Text(
            title,
            null as Modifier?,
            titleColor,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            overflow.Ellipsis,
            false,
            1,
            0,
            null,
            titleStyle,
            rowComposer,
            0,
            3120,
            55290
        )
        val platform = platformLabel(
            game,
            rowComposer.consume(LocalContext) as Context
        )
        // Only the font family differs from bodySmall.
        val platformStyle = theme.typography.bodySmall.copy(
            0L,
            0L,
            null,
            null,
            null,
            AppFonts.fontFamily(),
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0,
            0,
            0L,
            null,
            null,
            null,
            0,
            0,
            null,
            16777183,
            null
        )
        Text(
            platform,
            null,
            colors.secondaryText(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            overflow.Ellipsis,
            false,
            1,
            0,
            null,
            platformStyle,
            rowComposer,
            0,
            3120,
            55290
        )
        var alternateTitle: String? = game.alternateTitle
        // Only shown when it is not blank and differs from the display name
        if (alternateTitle.isNullOrBlank() || alternateTitle == displayName(game)) {
            alternateTitle = null
        }
        // The two branches use distinct group keys, so the slot layout stays aligned when the
        // alternate title appears or disappears between passes.
        if (alternateTitle == null) {
            rowComposer.startReplaceableGroup(-1252154207)
            rowComposer.endReplaceableGroup()
        } else {
            rowComposer.startReplaceableGroup(-1252154206)
            val alternateStyle = theme.typography.bodySmall.copy(
                0L,
                0L,
                null,
                null,
                null,
                AppFonts.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777183,
                null
            )
            // Only alpha is replaced, set to 0.85; the red, green and blue channels keep the
            // secondary text colour's values.
            Text(
                alternateTitle,
                null as Modifier?,
                colors.secondaryText().copy(
                    0.85f,
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                overflow.Ellipsis,
                false,
                1,
                0,
                null,
                alternateStyle,
                rowComposer,
                0,
                3120,
                55290
            )
            rowComposer.endReplaceableGroup()
        }
        rowComposer.endNode()
        // The notice receives the game and onClick change bits in their own slots, so it can skip
        // when neither changed.
        favoritesRetireNotice(
            game,
            onClick,
            null as Modifier?,
            rowComposer,
            gameChanged or onClickChanged,
            4
        )
        // Shifting by 12 brings onMoreClick's slot (0x6000) down to the first-parameter slot. For
        // example, 0x4000 shr 12 = 0x4.
        IconButton(
            onMoreClick,
            null as Modifier?,
            false,
            null,
            null,
            MyGamesScreenLambdas.searchRowActionIcon,
            rowComposer,
            ((dirty shr 12) and 0xe) or 0x30000,
            30
        )
        rowComposer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        rowComposer.skipToGroupEnd()
    }
    // endRestartGroup returns null when nothing read here can invalidate the row. Otherwise the
    // row re-runs with the original caller flags, not with the locally computed ones.
    val scopeUpdate = rowComposer.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.updateScope { nextComposer: Composer, force: Int ->
            searchGameRowLambda(
                game,
                imageLoader,
                arcadeNaming,
                onClick,
                onMoreClick,
                changed,
                nextComposer,
                force
            )
        }
    }
}

fun renderSearchGameRow(
    game: Game,
    imageLoader: ImageLoader,
    arcadeNaming: ArcadeNaming,
    onClick: Function0<Unit>,
    onMoreClick: Function0<Unit>,
    changed: Int,
    composer: Composer,
    force: Int,
) {
    // OR-ing 1 sets bit 0, so a restart always runs the row body instead of skipping it.
    SearchGameRow(
        game,
        imageLoader,
        arcadeNaming,
        onClick,
        onMoreClick,
        composer,
        RecomposeScopeImplKt.updateChangedFlags(changed or 1)
    )
}


@Composable
fun LazyItemScope.FavoritesItem(
    homeState: State<HomeState>,
    coverLoader: CoverLoader,
    cardConfig: GameCardConfig,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    platformEntries: State<Map<String, Any>>,
) {
    Column {
        SectionTitle(stringResource(R.string.my_games_favorites))
        Spacer(Modifier.height(10.dp))
        val favorites = homeState.value.favorites
        GamesSection(
            favorites.sortedWith(
                compareBy<Game> { it.id }
                    .thenBy { it.systemId.lowercase() },
            ).take(12),
            getMapValue(platformEntries),
            coverLoader,
            cardConfig,
            onGameClick,
            onGameLongClick,
        )
    }
}


@Composable
fun myGamesSection(
    homeState: State<HomeViewModel.HomeState>,
    imageLoader: ImageLoader,
    naming: RomUrlResolver,
    onFirst: (Game) -> Unit,
    onSecond: (Game) -> Unit,
    actionHandler: MutableIntState,
    mapState: State<Map<String, Any>>,
    item: LazyItemScope
) {


    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section header; the action text only appears when more games exist than are shown
        MyGamesUi.myGamesSectionHeader(
            titleText = stringResource(ResourceIds.myGamesTitle),
            rightActionText = if (homeState.value.games.size > 6) stringResource(ResourceIds.showAll) else null,
            onActionClick = { onActionClick(actionHandler) }
        )

        Spacer(Modifier.height(10.dp))

        // Exactly one game gets the banner. Zero games falls through to GamesRow with an empty
        // list.
        if (homeState.value.games.size == 1) {
            SingleGameBanner(
                game = homeState.value.games.first(),
                progressMap = getMapValue(mapState),
                imageLoader = imageLoader,
                naming = naming,
                onClick = { invokeWithGames(onFirst, homeState) },
                onLongClick = { invokeSecondWithGames(onSecond, homeState) }
            )
        } else {
            // At most six games are shown, which is why the header offers its action only when
            // there are more than six.
            GamesRow(
                games = homeState.value.games.take(6),
                progressMap = getMapValue(mapState),
                imageLoader = imageLoader,
                naming = naming,
                onFirst = onFirst,
                onSecond = onSecond
            )
        }
    }
}


fun onActionClick(actionHandler: MutableIntState) {
    setTabIndex(actionHandler, 2)
}

/**
 * The state is read at click time and first() throws on an empty list. This is wired only to the
 * banner, which is shown when exactly one game exists.
 */
fun invokeWithGames(onFirst: (Game) -> Unit, homeState: State<HomeViewModel.HomeState>) {
    onFirst.invoke(homeState.value.games.first() )
}

fun invokeSecondWithGames(
    onSecond: (Game) -> Unit,
    homeState: State<HomeViewModel.HomeState>
) {
    onSecond.invoke(homeState.value.games.first())
}



fun refreshLayout(view: View) {
    ViewCompat.j0(view)
    view.requestLayout()
}

private fun isInSet(set: Set<String>, game: Game): Boolean = isGameInSet(set, game)

fun setupEdgeToEdge(activity: Activity?, view: View) {
    // With no activity, the window is left untouched and no layout refresh is queued.
    val window = activity?.window ?: return
    WindowCompat.b(window, false)
    WindowInsetsControllerCompat(window, view).run {
        a(WindowInsetsCompat.n_2.i())
        f(2)
    }
    // Posting defers the refresh to a later pass of the view's message queue, after the window
    // changes above have been applied.
    view.post {
        refreshLayout(view)
    }
}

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

private fun registerEffect(
    monitor: NetworkMonitor,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    return DisposeCallback(monitor)
}

@Composable
fun actionButtonItemFor(state: State<Map<*, *>>, home: HomeViewModel, context: Context, scope: LazyItemScope) {
    actionButtonItem(state, home, context, scope)
}

@Composable
fun notificationPromptItemFor(handler: d.h_2, home: HomeViewModel, scope: LazyItemScope) {
    notificationPromptItem(handler, home, scope)
}
