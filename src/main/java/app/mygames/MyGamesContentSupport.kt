package app.mygames

import app.multiplayer.premium.EarlyAccessOverlay
import app.garvaria.LanLibraryCardAction
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.PagingSource
import app.home.HomeNotification
import app.home.HomeViewModel
import app.model.Game
import app.palette.AppColors
import app.palette.appFontFamily
import app.query2.ResourceIds
import app.session.RomUrlResolver
import app.storage2.StorageState
import app.zendetix.navigateTo
import app.zendetix.navigateToRoute
import coil.ImageLoader
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.j2me.J2meGame
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher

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

fun setTabIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}

fun setSearchText(state: MutableState<String?>, text: String?) {
    state.value = text
}

fun isSearchExpanded(state: MutableState<Boolean>): Boolean = state.value

fun setSearchVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

fun getSelectedConsole(state: MutableState<ConsoleEntry?>): ConsoleEntry? = state.value

/** The installed J2ME games by id, which the console cards and details draw covers from. */
fun gameCountsByConsole(state: State<Map<String, J2meGame>>): Map<String, J2meGame> = state.value

fun onSearchResultLongClick(onGameLongClick: (Game) -> Unit, game: Game) {
    onGameLongClick(game)
}

fun findItemByKey(viewModel: HomeViewModel, systemId: String): PagingSource<Int, Game> = viewModel.consoleGames(systemId)

fun getDefaultItem(viewModel: HomeViewModel): PagingSource<Int, Game> = viewModel.favoriteGames()

fun getFavoritesItem(viewModel: HomeViewModel): PagingSource<Int, Game> = viewModel.favoriteGames()

fun resolveLocalizedItem(query: FilesystemObserver, viewModel: HomeViewModel): PagingSource<Int, Game> = letterGamesPagingSource(query, viewModel)

@Composable
fun NotificationPromptItem(
    launcher: ActivityResultLauncher<String>,
    viewModel: HomeViewModel,
    scope: LazyItemScope,
) {
        val title = stringResource(ResourceIds.notificationPromptTitle)
        val message = stringResource(ResourceIds.notificationPromptText)
        val confirmLabel = stringResource(ResourceIds.notificationPromptConfirm)
        val dismissLabel = stringResource(ResourceIds.notificationPromptDismiss)
        // The confirm lambda is rebuilt only when the launcher instance changes. Otherwise
        // HomeNotification gets the same callback across recompositions.
        val onConfirm = remember(launcher) { { requestNotificationPermission(launcher) } }
        // The dismiss lambda is kept until the view model instance changes; dismissing triggers a
        // refresh of the games.
        val onDismiss = remember(viewModel) { { refreshGames(viewModel) } }
        HomeNotification(
            title,
            message,
            confirmLabel,
            dismissLabel,
            onAction = onConfirm,
            onSecondaryAction = onDismiss
        )
}

fun refreshGames(viewModel: HomeViewModel) {
    viewModel.dismissNotificationPrompt()
}

@Composable
fun MyGamesSearchField(
    text: String,
    innerTextField: @Composable () -> Unit,
) {
        val contentAlignment = Alignment.CenterStart
        val modifier = Modifier
        Box(modifier, contentAlignment) {
        // The placeholder shows only while the text is empty. Each branch opens a group with its
        // own key, so the slots stay in step when the text switches between empty and non-empty.
        if (text.length == 0) {
            val placeholder = stringResource(ResourceIds.searchPlaceholder)
            // Only the font family differs from bodyMedium.
            val placeholderStyle = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily)
            Text(
                placeholder,
                color = AppColors.secondaryText,
                style = placeholderStyle
            )
        }
        // The field is drawn after the placeholder, so the editable text sits above it in the box.
        innerTextField()
        }
}

@Composable
fun ActionButtonItem(
    state: State<HomeViewModel.MyGamesState>,
    viewModel: HomeViewModel,
    context: Context,
    scope: LazyItemScope,
) {
        val title = stringResource(ResourceIds.startActionLabel)
        val message = stringResource(ResourceIds.startPromptText)
        val confirmLabel = stringResource(ResourceIds.startActionLabel)
        // The start action stays disabled while the library is being indexed.
        val enabled = !state.value.isIndexing
        // The start lambda is rebuilt only when the view model or the context instance changes.
        val rememberedAction = remember(viewModel, context) { { startGame(viewModel, context) } }
        HomeNotification(
            title,
            message,
            confirmLabel,
            enabled = enabled,
            onAction = rememberedAction
        )
}

fun startGame(viewModel: HomeViewModel, context: Context) {
    StorageFrameworkPickerLauncher.launch(context)
}

@Composable
fun GamesList(
    games: List<Game>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onItemAction: Function1<Game, Unit>,
    onItemSecondaryAction: Function1<Game, Unit>,
    j2meGames: State<Map<String, J2meGame>>,
    scope: LazyItemScope,
) {
        HeroPager(
            games,
            getMapValue(j2meGames),
            imageLoader,
            resolver,
            onItemAction,
            onItemSecondaryAction,
        )
}

@Composable
fun TutorialItem(
    navController: NavHostController,
    scope: LazyItemScope,
) {
        val icon = Icons.Filled.Home
        val title = stringResource(ResourceIds.emptyStateTitle)
        val message = stringResource(ResourceIds.emptyStateText)
        val actionLabel = stringResource(ResourceIds.emptyStateAction)
        // The navigation lambda is kept until the nav controller instance changes.
        val rememberedAction = remember(navController) { { openLorviNor(navController) } }
        myGamesEmptyState(
            icon,
            title,
            message,
            actionLabel = actionLabel,
            onAction = rememberedAction,
        )
}

// Overview row of the My Games list: counters plus shortcuts to the tabs,
// the storage overview and the download manager.
@Composable
fun LazyItemScope.MyGamesOverviewItem(
    totalCount: Int,
    consoleEntries: List<ConsoleEntry>,
    myGamesState: State<HomeViewModel.MyGamesState>,
    storageState: StorageState,
    downloadsSummary: DownloadsSummary?,
    navController: NavHostController,
    selectedConsoleKey: MutableState<String?>,
    selectedTab: MutableIntState,
) {
    SummaryCardsRow(
        totalCount,
        consoleEntries.size,
        myGamesState.value.favorites.size,
        storageState,
        downloadsSummary,
        remember {
            {
                // Both lambdas are remembered without keys, so they keep the selectedConsoleKey and
                // selectedTab passed in on first composition.
                setSearchText(selectedConsoleKey, null)
                setTabIndex(selectedTab, 1)
            }
        },
        remember {
            {
                setSearchText(selectedConsoleKey, null)
                setTabIndex(selectedTab, 1)
            }
        },
        remember { { setTabIndex(selectedTab, 2) } },
        remember(navController) { { navigateTo(navController, MainRoute.STORAGE_OVERVIEW) } },
        remember(navController) { { navigateTo(navController, MainRoute.DOWNLOAD_MANAGER) } },
    )
}

@Composable
fun LazyItemScope.RecentlyPlayedItem(
    recentGames: List<Game>,
    coverLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    j2meGames: State<Map<String, J2meGame>>,
) {
    Column {
        myGamesSectionHeader(stringResource(R.string.my_games_recently_played))
        Spacer(Modifier.height(10.dp))
        GamesRow(
            recentGames,
            getMapValue(j2meGames),
            coverLoader,
            resolver,
            onGameClick,
            onGameLongClick,
            true,
        )
    }
}

@Composable
fun gameGroupSection(
    section: GameSection,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedConsoleKey: MutableState<String?>,
    selectedTab: MutableIntState,
    j2meGames: State<Map<String, J2meGame>>,
    scope: LazyItemScope
) {

    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section header; the action text only appears for groups of three or more games
        myGamesSectionHeader(
            title = section.title,
            actionLabel = if (section.games.size >= 3) stringResource(ResourceIds.showAll) else null,
            onAction = { resetFilter(section, selectedConsoleKey, selectedTab) }
        )

        Spacer(Modifier.height(10.dp))

        if (section.games.size == 1) {
            SingleGameBanner(
                game = section.games.first(),
                covers = getMapValue(j2meGames),
                imageLoader = imageLoader,
                baseGen = resolver,
                onPlay = { forwardSelection(onGameClick, section) },
                onMenu = { forwardChange(onGameLongClick, section) },
                showTitle = true
            )
        } else {
            // Unlike the section above, groups are not capped, so every game in the section goes to
            // the row.
            GamesRow(
                games = section.games,
                covers = getMapValue(j2meGames),
                imageLoader = imageLoader,
                baseGen = resolver,
                onPlay = onGameClick,
                onMenu = onGameLongClick,
                compact = false
            )
        }
    }
}

internal fun resetFilter(section: GameSection, selectedConsoleKey: MutableState<String?>, tabIndex: MutableIntState) {
    setSearchText(selectedConsoleKey, section.systemId)
    setTabIndex(tabIndex, 1)
}

@Composable
internal fun showStorageOverview(
    count: Int,
    storage: StorageState,
    preferences: SharedPreferences,
    navController: NavHostController,
    overviewExpanded: MutableState<Boolean>,
    selectedConsoleKey: MutableState<String?>,
    tabIndex: MutableIntState,
    itemScope: LazyItemScope,
) {
    val expanded = isSearchExpanded(overviewExpanded)
    // Toggles the overview and persists the new state.
    val onToggle = remember(preferences) {
        {
            setSearchVisible(overviewExpanded, !isSearchExpanded(overviewExpanded))
            // The state is read back after the toggle above, so the stored flag always matches the
            // new expanded state; swapping these two lines would persist the old value.
            preferences.edit().putBoolean("pref_my_games_storage_overview_expanded", isSearchExpanded(overviewExpanded)).apply()
        }
    }
    val onClear = remember {
        {
            // Clearing sets the selected console key to null rather than an empty string.
            setSearchText(selectedConsoleKey, null)
            setTabIndex(tabIndex, 1)
        }
    }
    val onNavigate = remember(navController) {
        {
            navController.navigateToRoute(MainRoute.STORAGE_OVERVIEW)
        }
    }
    StorageOverviewSummaryCard(
        count,
        storageState = storage,
        expanded = expanded,
        onToggleExpanded = onToggle,
        onAllGamesClick = onClear,
        onStorageClick = onNavigate,
    )
}

private fun forwardChange(onChange: (Game) -> Unit, policy: GameSection) {
    onChange.invoke(policy.games.first())
}

internal fun <K, V> getMapValue(state: State<Map<K, V>>): Map<K, V> {
    return state.value
}

private fun forwardSelection(onSelect: (Game) -> Unit, policy: GameSection) {
    onSelect.invoke(policy.games.first())
}

// A search result's row: the
// cover with its early-access badge, the title, platform and alternate title, the LAN action and the menu button.
@Composable
fun SearchGameRow(
    game: Game,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
        val accessState = LocalRomReleaseAccess.current.access(game)
        val cornerRadius = 16
        val spacing = 12
        // Clipping comes before background and border, so the blue fill and the press ripple both
        // stay inside the 16 dp rounded corners.
        // A tap runs onClick. A long press runs onMoreClick, the same action as the trailing icon
        // button. Padding is added after this, so the padded margin is still part of the clickable
        // area.
        // The same 12 dp is used as inner padding, as the gap between the cover and the text
        // column, and as the cover's corner radius.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(cornerRadius.dp))
                .background(AppColors.primaryBlue)
                .border(1.dp, AppColors.cardBorder, RoundedCornerShape(cornerRadius.dp))
                .combinedClickable(onLongClick = onMoreClick, onClick = onClick)
                .padding(spacing.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
        // Cover box: 64 x 84 with rounded corners
        Box(modifier = Modifier.width(64.dp).height(84.dp).clip(RoundedCornerShape(spacing.dp))) {
            gradientGameCover(game, imageLoader, resolver, Modifier.fillMaxSize(), 16)
            EarlyAccessOverlay(accessState, onClick, Modifier.align(Alignment.BottomEnd))
        }
        // The text column takes the remaining width, so the icon button keeps its own size and
        // long titles ellipsize instead of pushing it off the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The title, platform and alternate title are each limited to one line and ellipsized,
            // which keeps the row height fixed beside the 84 dp cover.
            Text(
                game.displayName(),
                color = AppColors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold, fontFamily = appFontFamily),
            )
            Text(
                game.platformLabel(LocalContext.current),
                color = AppColors.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = appFontFamily),
            )
            var alternateTitle: String? = game.titleEn
            // Only shown when it is not blank and differs from the display name
            if (alternateTitle.isNullOrBlank() || alternateTitle == game.displayName()) {
                alternateTitle = null
            }
            if (alternateTitle != null) {
                Text(
                    alternateTitle,
                    color = AppColors.secondaryText.copy(alpha = 0.85f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = appFontFamily),
                )
            }
        }
        LanLibraryCardAction(game, onClick)
        IconButton(onClick = onMoreClick) {
            Icon(Icons.Filled.MoreVert, contentDescription = null, tint = AppColors.secondaryText)
        }
        }
}
