package app.mygames

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.home.HomeViewModel.HomeState
import app.session.RomUrlResolver
import app.storage2.StorageState
import coil.ImageLoader
import com.mellemex.uturn.app.shared.j2me.J2meGame
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.home.HomeViewModel
import app.launch.NetworkMonitor
import app.model.Game
import app.session2.GameInteractor

// The names MyGamesScreenKt2's forwarders call, joined to the functions that do that work under other names.

fun networkMonitorEffect(monitor: NetworkMonitor, scope: DisposableEffectScope): DisposableEffectResult = DisposeCallback(monitor)

// Back online, the library is read again.
fun onNetworkAvailabilityChanged(viewModel: HomeViewModel, context: Context, appContext: Context, available: Boolean) {
    if (available) viewModel.refresh(context)
}

@Suppress("UNCHECKED_CAST")
fun onSearchSubmit(searchText: MutableState<*>, text: String) = setSearchText(searchText as MutableState<String?>, text)

fun onPageSelected(selectedPage: MutableIntState, state: MutableState<*>, page: Int) = setTabIndex(selectedPage, page)

fun isGameInSet(set: Set<String>, game: Game): Boolean = game.id.toString() in set

fun onGameClick(viewModel: HomeViewModel, game: Game, gameInteractor: GameInteractor) = viewModel.openGame(game, gameInteractor)

// populateMyGamesList draws the My Games home list; its items are these, each reaching the piece that draws it
// through MyGamesScreenKt2's item lambda where that file has one (headerItemLambda, tabsItemLambda, ...).

val HomeState.isLoggedIn: Boolean get() = isNotificationVisible()

val HomeState.isLoaded: Boolean get() = !isLoading

val HomeState.remoteConsoles: List<*> get() = favorites

val HomeState.serverRoms: List<Game> get() = games()

fun HomeViewModel.isLibraryReady(): Boolean = isReady()

fun HomeViewModel.statusOf(game: Game) = isRomReleaseAccessible(game)

fun getFilteredRoms(sections: State<List<GameSection>>): List<GameSection> = sections.value

// The list's items that take only the navigator: the tutorial prompt (headerItemLambda's navController is MyGamesEmptyStatePanel's).
@Composable
fun headerItem(navController: NavHostController, scope: LazyItemScope) = TutorialItem(navController, scope)

@Composable
fun LazyItemScope.MyGamesErrorBanner(launcher: ActivityResultLauncher<String>, viewModel: HomeViewModel) =
    notificationPromptItemFor(launcher, viewModel, this)

@Composable
fun LazyItemScope.MyGamesQuerySearchHeader(state: State<HomeState>, viewModel: HomeViewModel, context: Context) =
    actionButtonItemFor(viewModel.myGamesState.collectAsState(HomeViewModel.MyGamesState()), viewModel, context, this)

@Composable
fun MyGamesConsoleCarousel() = OfflineHomeBanner()

@Composable
fun LazyItemScope.MyGamesEmptyStatePanel(navController: NavHostController) = headerItemLambda(navController, this)

@Composable
fun LazyItemScope.MyGamesSearchResultsPanel(
    collections: List<*>, imageLoader: ImageLoader, romUrlResolver: RomUrlResolver, onItemClick: (Game) -> Unit,
    onConsoleSlugClick: (Game) -> Unit, j2meGames: State<Map<String, J2meGame>>,
) = GamesList(collections.filterIsInstance<Game>(), imageLoader, romUrlResolver, onItemClick, onConsoleSlugClick, j2meGames, this)

@Composable
fun LazyItemScope.MyGamesDownloadsSection(
    totalCount: Int, consoleEntries: List<*>, state: State<HomeState>, storageState: StorageState,
    downloadsSummary: DownloadsSummary?, navController: NavHostController, selectedConsoleKey: MutableState<String?>,
    actionHandler: MutableIntState,
) = tabsItemLambda(
    totalCount, consoleEntries.filterIsInstance<ConsoleEntry>(),
    remember(state) { derivedStateOf { HomeViewModel.MyGamesState(favorites = state.value.favorites.map { it.game }) } },
    storageState, downloadsSummary, navController, selectedConsoleKey, actionHandler, this,
)

@Composable
fun LazyItemScope.QuerySearchResultsList(
    recentGames: List<*>, imageLoader: ImageLoader, romUrlResolver: RomUrlResolver, onResultClick: (Game) -> Unit,
    onConsoleSlugClick: (Game) -> Unit, j2meGames: State<Map<String, J2meGame>>,
) = gameListSectionLambda(recentGames.filterIsInstance<Game>(), imageLoader, romUrlResolver, onResultClick, onConsoleSlugClick, j2meGames, this)

@Composable
fun LazyItemScope.RemoteConsoleSection(
    state: State<HomeState>, imageLoader: ImageLoader, romUrlResolver: RomUrlResolver, onResultClick: (Game) -> Unit,
    onConsoleSlugClick: (Game) -> Unit, j2meGames: State<Map<String, J2meGame>>,
) = FavoritesItem(state, imageLoader, romUrlResolver, onResultClick, onConsoleSlugClick, j2meGames)

@Composable
fun LazyItemScope.ServerRomsSection(
    state: State<HomeState>, imageLoader: ImageLoader, romUrlResolver: RomUrlResolver, onResultClick: (Game) -> Unit,
    onConsoleSlugClick: (Game) -> Unit, actionHandler: MutableIntState, j2meGames: State<Map<String, J2meGame>>,
) = gameSectionItemLambda(state, imageLoader, romUrlResolver, onResultClick, onConsoleSlugClick, actionHandler, j2meGames, this)

@Composable
fun LazyItemScope.MyGamesPortraitCard(
    rom: GameSection, imageLoader: ImageLoader, romUrlResolver: RomUrlResolver, onResultClick: (Game) -> Unit,
    onConsoleSlugClick: (Game) -> Unit, selectedConsoleKey: MutableState<String?>, actionHandler: MutableIntState,
    j2meGames: State<Map<String, J2meGame>>,
) = sectionItemLambda(rom, imageLoader, romUrlResolver, onResultClick, onConsoleSlugClick, selectedConsoleKey, actionHandler, j2meGames, this)

@Composable
fun LazyItemScope.MyGamesDownloadActions(
    totalCount: Int, storageState: StorageState, preferences: SharedPreferences,
    navController: NavHostController, storageOverviewExpanded: MutableState<Boolean>,
    selectedConsoleKey: MutableState<String?>, actionHandler: MutableIntState,
) = showStorageOverview(
    totalCount, storageState, preferences, navController, storageOverviewExpanded,
    selectedConsoleKey, actionHandler, this,
)
