package app.mygames

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.mellemex.uturn.app.R
import app.community.SystemCount
import app.zendetix.navigateToRoute
import app.home.HomeState
import app.images.CoverLoader
import app.model.Game
import app.platform.Platform
import app.platform.brandingOf
import app.storage2.StorageState
import app.ui.GameCardConfig
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

// Overview row of the My Games list: counters plus shortcuts to the tabs,
// the storage overview and the download manager.
@Composable
fun LazyItemScope.MyGamesOverviewItem(
    selectedTab: Int,
    recentGames: List<Game>,
    homeState: State<HomeState>,
    storageState: StorageState,
    actions: MyGamesActions,
    navController: NavHostController,
    searchText: MutableState<String?>,
    tabIndex: MutableIntState,
) {
    MyGamesOverview(
        selectedTab,
        recentGames.size,
        homeState.value.installedGames.size,
        storageState,
        actions,
        remember {
            {
                // Both lambdas are remembered without keys, so they keep the searchText and
                // tabIndex passed in on first composition.
                setSearchText(searchText, null)
                setTabIndex(tabIndex, 1)
            }
        },
        remember {
            {
                setSearchText(searchText, null)
                setTabIndex(tabIndex, 1)
            }
        },
        remember { { setTabIndex(tabIndex, 2) } },
        remember(navController) { { navigateToRoute(navController, MainRoute.STORAGE_OVERVIEW) } },
        remember(navController) { { navigateToRoute(navController, MainRoute.DOWNLOAD_MANAGER) } },
    )
}

@Composable
fun LazyItemScope.RecentlyPlayedItem(
    recentGames: List<Game>,
    coverLoader: CoverLoader,
    cardConfig: GameCardConfig,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    platformEntries: State<Map<String, Any>>,
) {
    Column {
        SectionTitle(stringResource(R.string.my_games_recently_played))
        Spacer(Modifier.height(10.dp))
        GamesSection(
            recentGames,
            getMapValue(platformEntries),
            coverLoader,
            cardConfig,
            onGameClick,
            onGameLongClick,
            true,
        )
    }
}

// Builds one entry per console that has games, most games first. The cover game is
// taken from the recent games, then from the favorites.
fun buildConsoleEntries(
    context: Context,
    counts: List<SystemCount>,
    recentGames: List<Game>,
    favorites: List<Game>,
): List<ConsoleEntry> =
    counts
        .filter { it.count > 0 }
        .sortedByDescending { it.count }
        .map { systemCount ->
            val platform = runCatching { Platform.fromId(systemCount.systemId) }.getOrNull()
            // The title falls back from the branding name to the platform display name, then to
            // the raw system id. An id that Platform.fromId rejects still yields an entry, with no
            // icon or color.
            val title = platform?.let { brandingOf(it) }?.let { context.getString(it.nameRes) }
                ?: platform?.let { context.getString(it.displayNameRes) }
                ?: systemCount.systemId
            val branding = platform?.let { brandingOf(it) }
            val iconRes = branding?.iconRes
            val color = branding?.let { Color(context.getColor(it.colorRes)) }
            // The cover game is null when neither recent games nor favorites hold a game of this
            // console.
            val coverGame = recentGames.firstOrNull { it.systemId == systemCount.systemId }
                ?: favorites.firstOrNull { it.systemId == systemCount.systemId }
            ConsoleEntry(systemCount.systemId, title, systemCount.count, coverGame, iconRes, color)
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

// One shelf per console: library games of that console first, then its fallback games,
// without the hero games and without duplicates. Shelves with the most recently played
// game come first.
fun buildConsoleSections(
    consoles: List<ConsoleEntry>,
    heroGames: List<Game>,
    fallbackGames: Map<String, List<Game>>,
    recentGames: List<Game>,
    favorites: List<Game>,
    discovery: List<Game>,
): List<DownloadsSummary> {
    val heroIds = heroGames.map { it.id }.toSet()

    // mapNotNull drops consoles whose shelf ends up empty.
    val sections = consoles.mapNotNull { console ->
        val fromLibrary = (recentGames + favorites + discovery).asSequence()
            .filter { game -> matchesConsole(console, game) }
            .filter { game -> notInSet(heroIds, game) }
            .distinctBy { gameId(it) }
            .toList()

        val fallbackSlice = (fallbackGames[console.systemId] ?: emptyList())
            .filter { !heroIds.contains(it.id) }

        // distinctBy keeps the first occurrence, so a library copy of a game wins over its
        // fallback copy. A missing lastPlayedAt counts as 0, so never-played games sort last. The
        // stable sort keeps library-first order on ties.
        val shelfGames = (fromLibrary + fallbackSlice)
            .distinctBy { it.id }
            .sortedByDescending { it.lastPlayedAt ?: 0L }
            .take(10)

        if (shelfGames.isEmpty()) {
            null
        } else {
            DownloadsSummary(console.systemId, console.displayName, shelfGames)
        }
    }

    // A shelf is ranked by its newest lastPlayedAt, so games at 500 and null rank as 500, and a
    // shelf of never-played games ranks as 0. Ties keep the order of consoles.
    return sections.sortedByDescending { section ->
        section.games.maxOfOrNull { it.lastPlayedAt ?: 0L } ?: 0L
    }
}
