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
import app.launch.ImageLoader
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

fun hideKeyboardIfSearching(activity: Activity, view: View, searchActive: MutableState<Boolean>) {
    // The keyboard is hidden only while search is active; otherwise nothing happens.
    if (isSearchActive(searchActive)) {
        hideKeyboard(activity, view)
    }
}

fun setSelectedConsole(state: MutableState<ConsoleEntry?>, console: ConsoleEntry?) {
    state.value = console
}

fun networkMonitorEffectLambda(monitor: NetworkMonitor, scope: DisposableEffectScope): DisposableEffectResult {
    return networkMonitorEffect(monitor, scope)
}

// Back press: leave search first, then the opened console, then go back to the first tab.
fun handleBack(
    focusManager: FocusManager,
    activity: Activity,
    view: View,
    searchActive: MutableState<Boolean>,
    searchQuery: MutableState<String>,
    selectedConsoleKey: MutableState<String?>,
    selectedTab: MutableIntState,
) {
    // The order sets priority: an open search is closed first, even with a console open or a tab
    // other than the first selected. When search is off, no console is open and tab 0 is showing,
    // nothing changes.
    if (isSearchActive(searchActive)) {
        // force = true clears focus even if the focused element would otherwise keep it, so the
        // search field cannot hold focus after search is closed.
        focusManager.clearFocus(true)
        hideKeyboard(activity, view)
        setSearchActive(searchActive, false)
        // Clearing the query means the next search starts blank instead of showing the old
        // results.
        setSearchQuery(searchQuery, "")
    } else if (getSelectedConsoleKey(selectedConsoleKey) != null) {
        setSelectedConsoleKey(selectedConsoleKey, null)
    } else if (getSelectedTab(selectedTab) != 0) {
        setSelectedTab(selectedTab, 0)
    }
}

@Composable
fun myGamesContentPane(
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
    // An explicit console argument wins over the selected-console state. If neither is set, the
    // grid shows even when showConsoleGames is true.
    val current = console ?: getSelectedConsole(selectedConsole)
    if (showConsoleGames && current != null) {
        val counts = gameCountsByConsole(gameCounts)
        // Remembered without keys, so ConsoleGamesContent receives the same callback instance on
        // every recomposition.
        val onBack = remember { { clearSelectedConsoleKey(selectedConsoleKey) } }
        val onConsoleSelected = remember { { key: String -> onConsoleKeySelectedLambda(selectedConsoleKey, key) } }
        ConsoleGamesContent(current, consoles, consoleGames, counts, imageLoader, resolver, onBack, onConsoleSelected, onGameClick, onGameLongClick)
    } else {
        val counts = gameCountsByConsole(gameCounts)
        val onConsoleSelected = remember { { key: String -> onGridConsoleKeySelectedLambda(selectedConsoleKey, key) } }
        ConsolesGrid(consoles, fallbackGames, counts, imageLoader, resolver, onConsoleSelected)
    }
}

fun onNetworkAvailabilityChangedLambda(viewModel: HomeViewModel, context: Context, appContext: Context, available: Boolean) {
    onNetworkAvailabilityChanged(viewModel, context, appContext, available)
}

fun onLifecycleResume(viewModel: HomeViewModel, context: Context?, owner: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_RESUME) {
        // Only ON_RESUME is handled; every other event is ignored. context must be non-null by the
        // time resume fires, or this throws.
        viewModel.onResume(context!!)
    }
}

fun onConsoleKeySelected(state: MutableState<String?>, key: String) {
    setSelectedConsoleKey(state, key)
}

@Composable
fun headerItemLambda(session: SessionManager, scope: LazyItemScope) {
    headerItem(session, scope)
}

fun readStorageState(state: State<StorageUiState>): StorageUiState {
    return state.value
}

fun clearSelectedConsoleKey(state: MutableState<String?>) {
    setSelectedConsoleKey(state, null)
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

fun onGridConsoleKeySelected(state: MutableState<String?>, key: String) {
    setSelectedConsoleKey(state, key)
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

fun setSelectedTab(state: MutableIntState, index: Int) {
    state.intValue = index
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

fun getSelectedConsoleKey(state: MutableState<String?>): String? {
    return state.value
}

fun allGamesPagingSource(viewModel: HomeViewModel): PagingSource<Int, Game> {
    return viewModel.database.gameDao().allGames()
}

fun setSelectedConsoleKey(state: MutableState<String?>, key: String?) {
    state.value = key
}

fun combineGameLists(
    consoles: List<ConsoleEntry>,
    heroGames: List<Game>,
    fallbackGames: Map<String, Game>,
    homeState: State<HomeViewModel.HomeState>,
): List<GameSection> {
    // Recent games, favorites and discovery are read from the current home state on each call, so
    // the sections always match the latest state.
    return buildGameSections(
        consoles,
        heroGames,
        fallbackGames,
        homeState.value.recentGames,
        homeState.value.favorites,
        homeState.value.discovery
    )
}

fun isSearchActive(state: MutableState<Boolean>): Boolean {
    return state.value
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

fun setSearchActive(state: MutableState<Boolean>, active: Boolean) {
    state.value = active
}

fun downloadedGamesPagingSource(viewModel: HomeViewModel): PagingSource<Int, Game> {
    return viewModel.database.gameDao().downloadedGames()
}

@Composable
fun MyGamesSearchContent(
    results: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    query: String,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // A query that is empty or only whitespace counts as no search, and the title switches to
        // the all-games heading.
        val title = stringResource(if (query.isBlank()) R.string.my_games_all_games else R.string.my_games_search_results)
        val titleStyle = MaterialTheme.typography.titleMedium.copy(fontFamily = AppFontFamily)
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            color = AppColors.textSecondary,
            style = titleStyle,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // itemCount stays 0 until the first page is delivered, so the empty state also appears
        // briefly before results load.
        if (results.itemCount == 0) {
            val icon = Icons.Filled.Search
            val emptyTitle = stringResource(if (query.isBlank()) R.string.my_games_empty_title else R.string.my_games_no_results_title)
            val emptyMessage = if (query.isBlank()) {
                stringResource(R.string.my_games_empty_message)
            } else {
                // The query is passed as a format argument, so the message can repeat what the
                // user typed.
                stringResource(R.string.my_games_no_results_message, query)
            }
            EmptyState(icon, emptyTitle, emptyMessage)
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 140.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                searchResultsListLambda(results, imageLoader, resolver, onGameClick, onGameLongClick, this)
            }
        }
    }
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

fun searchResultsList(
    results: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    listScope: LazyListScope,
) {
    // The item count and keys come from the paging snapshot; a stable key lets rows keep their
    // state when results move.
    listScope.items(
        count = results.itemCount,
        key = { index -> searchResultKeyLambda(results, index) },
    ) { index ->
        searchResultItemLambda(results, imageLoader, resolver, onGameClick, onGameLongClick, this, index)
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

// Stable list key: the game's id when loaded, otherwise the position.
fun searchResultKey(results: LazyPagingItems<Game>, index: Int): Any {
    // Indexing LazyPagingItems with get (not peek) counts as an access, so working out a key can
    // also prompt the next page to load.
    val game = results[index]
    // An unloaded placeholder, or a loaded game with a null id, falls back to its position, so the
    // key for a slot changes from the index to the id once the game arrives.
    if (game != null) {
        val id = game.id
        if (id != null) {
            return id
        }
    }
    return index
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

@Composable
fun searchResultItem(
    results: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    scope: LazyItemScope,
    index: Int,
) {
    // A null entry is a placeholder for a page not yet loaded; the slot draws nothing until the
    // game arrives and recomposition fills it in.
    val game = results[index] ?: return
    // Keyed on the game as well as the callback, so a slot reused for a different game gets a
    // lambda bound to that game instead of the previous one.
    val onClick = remember(onGameClick, game) { { onSearchResultClick(onGameClick, game) } }
    val onLongClick = remember(onGameLongClick, game) { { onSearchResultLongClick(onGameLongClick, game) } }
    GameSearchRow(game, imageLoader, resolver, onClick, onLongClick)
}

fun gameStatusFor(viewModel: HomeViewModel, game: Game): GameStatus {
    return viewModel.statusOf(game)
}

fun onSearchResultClick(onGameClick: (Game) -> Unit, game: Game) {
    onGameClick(game)
}
