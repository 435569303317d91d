package app.mygames

// MyGamesContent, the My Games entry MyGamesScreen calls.

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import app.common.ContextUtils
import app.download2.DownloadManagerViewModel
import app.download2.DownloadStatusResolver
import app.home.HomeViewModel
import app.launch.NetworkMonitor
import app.lifecycle.OnLifecycleEvent
import app.model.Game
import app.paging.PagingFlows
import app.session.RomUrlResolver
import app.session2.GameInteractor
import app.session2.createShortcut
import app.storage.migration.DeleteGameDialog
import app.palette.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import dagger.Lazy
import app.session2.SessionManager
import app.storage2.StorageIntent
import app.storage2.StorageViewModel
import coil.ImageLoader
import com.mellemex.uturn.app.R
import com.zennonex.DownloadModel
import com.zennonex.Status
import kotlinx.coroutines.launch
import preferences.SharedPreferencesProvider

/**
 * Main content of the My Games screen: gathers the screen state, downloads summary,
 * paged game lists and effects, and hands them to the layout.
 */
@Composable
fun MyGamesContent(
    modifier: Modifier = Modifier,
    homeViewModel: HomeViewModel,
    downloadManagerViewModel: DownloadManagerViewModel,
    storageViewModel: StorageViewModel,
    imageLoader: ImageLoader,
    sessionManager: SessionManager,
    navController: NavHostController,
    baseGen: RomUrlResolver,
    gameInteractor: GameInteractor,
    gameFilesService: Lazy<DownloadCleaner>,
    onShowLanLibraryModeChoice: (Game) -> Unit,
) {
    val context = LocalContext.current
    val appContext = context.applicationContext
    val focusManager = LocalFocusManager.current
    val view = LocalView.current
    val activity = remember(context) { context.findActivity() }

    val subScreenDepth = remember { mutableIntStateOf(0) }
    val selectedConsoleKey = remember { mutableStateOf<String?>(null) }
    val isSearchExpanded = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }

    val myGamesState = homeViewModel.myGamesState.collectAsStateWithLifecycle(HomeViewModel.MyGamesState())
    val libraryStatus = homeViewModel.libraryStatus.collectAsStateWithLifecycle(emptyMap())

    val sharedPrefs = remember { SharedPreferencesProvider.getPreferences(appContext) }
    val networkMonitor = remember { NetworkMonitor(appContext) }
    // Monitoring stops when this content leaves composition.
    DisposableEffect(Unit) {
        onDispose { networkMonitor.stopMonitoring() }
    }
    val isOnline = networkMonitor.connected.collectAsStateWithLifecycle()

    val downloads by downloadManagerViewModel.downloads.collectAsStateWithLifecycle()
    val statuses by downloadManagerViewModel.statuses.collectAsStateWithLifecycle()
    // Live status per download id, preferred over the persisted status below.
    val pausedStatusMap = remember(downloads, statuses) {
        DownloadStatusResolver.buildPausedStatusMap(downloads, statuses)
    }
    // Raw active/queued/paused counts for the downloads strip; null when there is nothing to show.
    val activeDownloadCounts: DownloadsSummary? = remember(downloads, pausedStatusMap) {
        val active = mutableListOf<DownloadModel>()
        var queued = 0
        var paused = 0

        downloads.forEach { download ->
            val effectiveStatus = pausedStatusMap[download.id] ?: download.status
            // Cancelled and failed downloads count as paused. Statuses not listed here are left
            // out of all three counts.
            when (effectiveStatus) {
                Status.PROGRESS,
                Status.STARTED,
                Status.DEFAULT -> active.add(download)
                Status.QUEUED -> queued++
                Status.PAUSED,
                Status.CANCELLED,
                Status.FAILED -> paused++
                else -> Unit
            }
        }

        if (active.isEmpty() && queued == 0 && paused == 0) {
            null
        } else {
            // activeProgress averages the progress of every active download and divides by 100, so
            // two active downloads at 40 and 60 give 0.5. It is null when nothing is active, even if
            // some are queued or paused.
            DownloadsSummary(
                activeCount = active.size,
                queuedCount = queued,
                pausedCount = paused,
                progress = active.takeIf { it.isNotEmpty() }
                    ?.map { it.progress }
                    ?.average()?.toFloat()
                    ?.div(100f)
            )
        }
    }

    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        applyContextAction(homeViewModel, appContext, context, granted)
    }

    // Runs after every successful recomposition, not only once.
    SideEffect {
        hideKeyboardIfSearching(activity, view, isSearchExpanded)
    }

    // Only takes over Back while there is search, a sub-screen or a selected console to unwind.
    // Otherwise Back goes to the normal handler.
    BackHandler(
        enabled = isSearchExpanded.value || subScreenDepth.intValue != 0 || selectedConsoleKey.value != null
    ) {
        handleBack(focusManager, activity, view, isSearchExpanded, searchText, selectedConsoleKey, subScreenDepth)
    }

    OnLifecycleEvent { owner, event ->
        onLifecycleResume(homeViewModel, appContext, owner, event)
    }

    val systemCounts = homeViewModel.systemCounts().collectAsStateWithLifecycle(emptyList())
    val storageState by storageViewModel.state.collectAsStateWithLifecycle()
    val storageUsage = storageState.storage

    val hasAnyGames = remember(
        systemCounts.value,
        myGamesState.value.recentGames,
        myGamesState.value.favorites,
        myGamesState.value.libraryGames,
    ) {
        // True when any system count is above zero or any of the three game lists is non-empty.
        systemCounts.value.sumOf { it.count } > 0 ||
            myGamesState.value.recentGames.isNotEmpty() ||
            myGamesState.value.favorites.isNotEmpty() ||
            myGamesState.value.libraryGames.isNotEmpty()
    }
    val consoleEntries = remember(systemCounts.value, myGamesState.value.recentGames, myGamesState.value.favorites) {
        buildConsoleEntries(
            context,
            systemCounts.value,
            myGamesState.value.recentGames,
            myGamesState.value.favorites,
        )
    }
    val totalCount = remember(systemCounts.value) { systemCounts.value.sumOf { it.count } }

    // The saved value is read only when this state is first created. Later changes to the
    // preference are not read here.
    val storageOverviewExpanded = remember {
        mutableStateOf(sharedPrefs.getBoolean("pref_my_games_storage_overview_expanded", false))
    }

    // Both events are sent once, in this order, when the screen enters composition.
    LaunchedEffect(Unit) {
        storageViewModel.onIntent(StorageIntent.Reload)
        storageViewModel.onIntent(StorageIntent.Refresh)
    }

    // Drop the selected console once it is no longer among the entries.
    LaunchedEffect(consoleEntries) {
        if (selectedConsoleKey.value != null) {
            if (consoleEntries.none { it.systemId == selectedConsoleKey.value }) {
                selectedConsoleKey.value = null
            }
        }
    }

    val scope = rememberCoroutineScope()
    // A new paging flow is built, and paging starts over, each time the selected key changes. No
    // console selected gives a null flow, and selectedConsoleGames is then null too.
    val selectedConsoleFlow = remember(selectedConsoleKey.value) {
        val key = selectedConsoleKey.value
        if (key != null) {
            PagingFlows.create(24, scope) { findItemByKey(homeViewModel, key) }
        } else {
            null
        }
    }
    val selectedConsoleGames = if (selectedConsoleFlow == null) {
        null
    } else {
        selectedConsoleFlow.collectAsLazyPagingItems()
    }
    // Has no remember keys, so this flow is built once and kept while the screen stays composed.
    val defaultItems = remember {
        PagingFlows.create(24, scope) { getDefaultItem(homeViewModel) }
    }.collectAsLazyPagingItems()

    val recentGames = myGamesState.value.recentGames
    val favorites = myGamesState.value.favorites
    val libraryGames = myGamesState.value.libraryGames
    // Favourites come before library games, so a game in both lists keeps its favourite entry.
    val favoritesAndLibrary = remember(favorites, libraryGames) {
        (myGamesState.value.favorites + myGamesState.value.libraryGames).distinctBy { it.id }
    }
    // Recent games come first, and distinctBy keeps the first copy of each id. With 3 recent games
    // and 4 favourites, one of them already recent, this gives the 3 recent games and then 2
    // favourites.
    val topGames = remember(recentGames, favoritesAndLibrary) {
        (recentGames + favoritesAndLibrary).distinctBy { it.id }.take(5)
    }
    // Returns the recent games after the fifth, so 8 recent games give the last 3. It works from
    // the raw recent list, not from topGames.
    val olderRecentGames = if (recentGames.size > 5) recentGames.drop(5) else emptyList()
    val gameDetails = myGamesState.value.gameDetails
    // The remember keys rebuild the derived state when the lists change. Inside, it also follows
    // its own reads of myGamesState.
    val combinedGames = remember(
        consoleEntries,
        topGames,
        gameDetails,
        myGamesState.value.recentGames,
        myGamesState.value.favorites,
        myGamesState.value.libraryGames,
    ) {
        derivedStateOf { combineGameLists(consoleEntries, topGames, gameDetails, myGamesState) }
    }

    val sectionTitles = listOf(
        stringResource(R.string.my_games_primary_tab),
        stringResource(R.string.my_games_secondary_tab),
        stringResource(R.string.my_games_tertiary_tab),
    )

    // A blank query pages favourites, anything else pages the search results.
    val searchResults = remember(searchText.value) {
        val query = detectTextLanguage(searchText.value)
        if (query.text.isBlank()) {
            PagingFlows.create(10, scope) { getFavoritesItem(homeViewModel) }
        } else {
            PagingFlows.create(10, scope) { resolveLocalizedItem(query, homeViewModel) }
        }
    }.collectAsLazyPagingItems()

    // A card's ⋮ button and its long press open the game's menu.
    val menuGame = remember { mutableStateOf<Game?>(null) }
    val onTrendingGameClick: (Game) -> Unit = remember { { g -> menuGame.value = g } }

    val libraryRefreshTick by homeViewModel.libraryUpdates.collectAsStateWithLifecycle(0L)
    val romReleaseAccess = remember(homeViewModel) {
        RomReleaseAccessTicker { game -> gameStatusFor(homeViewModel, game) }
    }
    // Runs once for each ticker instance: syncLibrary completes before prime is called.
    LaunchedEffect(romReleaseAccess) {
        homeViewModel.syncLibrary()
        romReleaseAccess.runTicker()
    }
    // Also runs on first composition, then once more each time libraryUpdates emits a new tick.
    LaunchedEffect(romReleaseAccess, libraryRefreshTick) {
        romReleaseAccess.incrementTick()
    }

    // Gives the layout and everything inside it access to this ticker through
    // LocalRomReleaseAccess.
    CompositionLocalProvider(LocalRomReleaseAccess provides romReleaseAccess) {
        myGamesScaffoldContentLambda(
            modifier,
            sectionTitles,
            focusManager,
            activity,
            view,
            myGamesState,
            subScreenDepth,
            selectedConsoleKey,
            isSearchExpanded,
            searchText,
            searchResults,
            imageLoader,
            baseGen,
            onShowLanLibraryModeChoice,
            onTrendingGameClick,
            permissionLauncher,
            homeViewModel,
            context,
            isOnline,
            topGames,
            libraryStatus,
            navController,
            hasAnyGames,
            totalCount,
            consoleEntries,
            storageUsage,
            activeDownloadCounts,
            olderRecentGames,
            combinedGames,
            sharedPrefs,
            defaultItems,
            storageOverviewExpanded,
            gameDetails,
            selectedConsoleGames,
        )
    }
    menuGame.value?.let { game ->
        GameCardMenu(
            game,
            onDismiss = { menuGame.value = null },
            onFavorite = { homeViewModel.onTrendingGameClick(game) },
            onCreateShortcut = { homeViewModel.viewModelScope.launch { gameInteractor.createShortcut(game, R.string.my_games_menu_shortcut_loading) } },
            onDelete = { homeViewModel.openDeleteDialog(game) },
        )
    }
    DeleteGameDialog(homeViewModel, context, gameFilesService)
}

/** A game card's menu: favourite (or not), create the game's home-screen shortcut, delete it. */
@Composable
private fun GameCardMenu(game: Game, onDismiss: () -> Unit, onFavorite: () -> Unit, onCreateShortcut: () -> Unit, onDelete: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.clip(RoundedCornerShape(18.dp)).background(AppColors.cardBackground).padding(vertical = 8.dp)) {
            Text(game.displayName(), color = AppColors.white, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp))
            listOf(
                stringResource(if (game.isFavorite) R.string.my_games_menu_unfavorite else R.string.my_games_menu_favorite) to onFavorite,
                stringResource(R.string.my_games_menu_shortcut) to onCreateShortcut,
                stringResource(R.string.my_games_menu_delete) to onDelete,
            ).forEach { (label, action) ->
                Text(
                    label,
                    color = AppColors.white,
                    modifier = Modifier.fillMaxWidth().clickable { onDismiss(); action() }.padding(horizontal = 20.dp, vertical = 14.dp),
                )
            }
        }
    }
}

/** Launches [game] through the interactor (release lock, runtime checks, then the emulator). */
fun HomeViewModel.openGame(game: Game, gameInteractor: GameInteractor) {
    viewModelScope.launch { gameInteractor.launchGame(game) }
}

private fun applyContextAction(home: HomeViewModel, context: Context?, fallbackContext: Context, granted: Boolean) {
    // Throws NullPointerException when context is null; the refresh runs whether or not the action
    // was granted.
    home.refresh(context!!)
    if (!granted) {
        ContextUtils.openNotificationSettings(fallbackContext)
    }
}
