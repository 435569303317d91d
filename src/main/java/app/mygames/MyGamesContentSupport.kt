package app.mygames

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.paging.PagingSource
import app.home.HomeViewModel
import app.model.Game
import app.palette.AppColors
import app.session.RomUrlResolver
import app.session2.GameInteractor
import app.storage2.StorageState
import app.zendetix.navigateTo
import coil.ImageLoader
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.j2me.J2meGame
import kotlinx.coroutines.launch

/** One shelf of the My Games home tab: a console's games. */
data class GameSection(val systemId: String, val title: String, val games: List<Game>)

/** Script of a search query; Farsi text is matched after Persian normalisation. */
enum class DescriptorStore { LATIN, FARSI }

/** A normalised search query and the script it was written in. */
data class FilesystemObserver(val text: String, val script: DescriptorStore)

fun hideKeyboard(activity: Activity?, view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow((activity?.currentFocus ?: view).windowToken, 0)
}

fun setSearchQuery(state: MutableState<String>, query: String) {
    state.value = query
}

fun getSelectedTab(state: MutableIntState): Int = state.intValue

fun getSelectedConsole(state: MutableState<ConsoleEntry?>): ConsoleEntry? = state.value

/** The installed J2ME games by id, which the console cards and details draw covers from. */
fun gameCountsByConsole(state: State<Map<String, J2meGame>>): Map<String, J2meGame> = state.value

fun onSearchResultLongClick(onGameLongClick: (Game) -> Unit, game: Game) {
    onGameLongClick(game)
}

fun findItemByKey(viewModel: HomeViewModel, systemId: String): PagingSource<Int, Game> = viewModel.consoleGames(systemId)

fun getDefaultItem(viewModel: HomeViewModel): PagingSource<Int, Game> = viewModel.favoriteGames()

fun getFavoritesItem(viewModel: HomeViewModel): PagingSource<Int, Game> = viewModel.favoriteGames()

fun resolveLocalizedItem(query: FilesystemObserver, viewModel: HomeViewModel): PagingSource<Int, Game> =
    viewModel.searchGames(query.text)

/** Launches [game] through the interactor (release lock, runtime checks, then the emulator). */
fun HomeViewModel.openGame(game: Game, gameInteractor: GameInteractor) {
    viewModelScope.launch { gameInteractor.launchGame(game) }
}

/** The search field's placeholder, drawn under the text while the field is empty. */
@Composable
fun MyGamesSearchDecoration(searchText: String, innerTextField: @Composable () -> Unit) {
    Box(contentAlignment = Alignment.CenterStart) {
        if (searchText.isEmpty()) {
            Text(
                text = stringResource(R.string.my_games_search_placeholder),
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        innerTextField()
    }
}

/**
 * The My Games home tab: offline banner, notification prompt, then the hero pager, the summary
 * cards, the storage card, the older recent games and one shelf per console; with no games, the
 * empty state that leads to the online home.
 */
fun LazyListScope.myGamesHomeItems(
    uiState: State<HomeViewModel.MyGamesState>,
    viewModel: HomeViewModel,
    topGames: List<Game>,
    hasAnyGames: Boolean,
    olderRecentGames: List<Game>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    context: Context,
    isOnline: State<Boolean>,
    imageLoader: ImageLoader,
    romUrlResolver: RomUrlResolver,
    onItemClick: (Game) -> Unit,
    onItemLongClick: (Game) -> Unit,
    j2meGames: State<Map<String, J2meGame>>,
    navController: NavHostController,
    totalCount: Int,
    consoles: List<ConsoleEntry>,
    storageState: StorageState,
    downloads: DownloadsSummary?,
    selectedConsoleKey: MutableState<String?>,
    selectedTab: MutableIntState,
    sections: State<List<GameSection>>,
    preferences: SharedPreferences,
    storageOverviewExpanded: MutableState<Boolean>,
) {
    if (!isOnline.value) {
        item { OfflineHomeBanner() }
    }
    item {
        val notificationsEnabled by viewModel.notificationsEnabled.collectAsState()
        if (!notificationsEnabled) {
            myGamesSectionHeader(
                title = stringResource(R.string.my_games_notifications_title),
                subtitle = stringResource(R.string.my_games_notifications_message),
                actionLabel = stringResource(R.string.my_games_notifications_action),
                onAction = { requestNotificationPermission(permissionLauncher) },
            )
        }
    }
    if (!hasAnyGames) {
        item {
            myGamesEmptyState(
                icon = Icons.Filled.Home,
                title = stringResource(R.string.my_games_empty_title),
                message = stringResource(R.string.my_games_empty_message),
                actionLabel = stringResource(R.string.my_games_empty_action),
                onAction = { openLorviNor(navController) },
            )
        }
        return
    }
    item {
        HeroPager(topGames, j2meGames.value, imageLoader, romUrlResolver, onItemClick, onItemLongClick)
    }
    item {
        SummaryCardsRow(
            gamesCount = totalCount,
            consolesCount = consoles.size,
            favoritesCount = uiState.value.favorites.size,
            storageState = storageState,
            downloads = downloads,
            onAllGamesClick = { selectedTab.intValue = 1 },
            onConsolesClick = { selectedTab.intValue = 1 },
            onFavoritesClick = { selectedTab.intValue = 2 },
            onStorageClick = { navigateTo(navController, MainRoute.STORAGE_OVERVIEW) },
            onDownloadsClick = { navigateTo(navController, MainRoute.DOWNLOAD_MANAGER) },
        )
    }
    item {
        StorageOverviewSummaryCard(
            gamesCount = totalCount,
            storageState = storageState,
            expanded = storageOverviewExpanded.value,
            onToggleExpanded = {
                storageOverviewExpanded.value = !storageOverviewExpanded.value
                preferences.edit().putBoolean("pref_my_games_storage_overview_expanded", storageOverviewExpanded.value).apply()
            },
            onAllGamesClick = { selectedTab.intValue = 1 },
            onStorageClick = { navigateTo(navController, MainRoute.STORAGE_OVERVIEW) },
        )
    }
    if (olderRecentGames.isNotEmpty()) {
        item {
            Column {
                myGamesSectionHeader(title = stringResource(R.string.my_games_recently_played))
                Spacer(Modifier.height(10.dp))
                GamesRow(olderRecentGames, j2meGames.value, imageLoader, romUrlResolver, onItemClick, onItemLongClick)
            }
        }
    }
    sections.value.forEach { section ->
        item(key = "section-" + section.systemId) {
            Column {
                // "Show all" opens the console on the consoles tab.
                myGamesSectionHeader(
                    title = section.title,
                    actionLabel = stringResource(R.string.my_games_show_all),
                    onAction = {
                        selectedConsoleKey.value = section.systemId
                        selectedTab.intValue = 1
                    },
                )
                Spacer(Modifier.height(10.dp))
                GamesRow(section.games, j2meGames.value, imageLoader, romUrlResolver, onItemClick, onItemLongClick)
            }
        }
    }
}
