package app.mygames

// The My Games layout, tab bar, search and console panes (MyGamesContent, the entry, is in
// MyGamesContentEntry.kt).

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import app.community.SystemCount
import app.home.HomeViewModel
import androidx.compose.runtime.collectAsState
import app.model.Game
import app.palette.AppColors
import app.palette.appFontFamily
import app.session.RomUrlResolver
import app.systems.GameSystem
import app.systems.ManifestAsset
import systems.SystemInfo
import app.storage2.StorageState
import app.zendetix.navigateTo
import coil.ImageLoader
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.j2me.J2meGame
import java.text.Normalizer
import java.util.Locale

fun hideKeyboardIfSearching(activity: Activity?, view: View, searchActive: MutableState<Boolean>) {
    // The keyboard is hidden only while search is active; otherwise nothing happens.
    if (isSearchActive(searchActive)) {
        hideKeyboard(activity, view)
    }
}

// Back press: leave search first, then the opened console, then go back to the first tab.
fun handleBack(
    focusManager: FocusManager,
    activity: Activity?,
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
    fallbackGames: Map<String, List<Game>>,
    imageLoader: ImageLoader,
    resolver: RomUrlResolver,
    consoleGames: LazyPagingItems<Game>?,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    selectedConsole: MutableState<ConsoleEntry?>,
    gameCounts: State<Map<String, J2meGame>>,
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
        val onConsoleSelected = remember { { key: String -> onConsoleKeySelected(selectedConsoleKey, key) } }
        ConsoleDetail(current, consoles, consoleGames, counts, imageLoader, resolver, onBack, onConsoleSelected, onGameClick, onGameLongClick)
    } else {
        val counts = gameCountsByConsole(gameCounts)
        val onConsoleSelected = remember { { key: String -> onGridConsoleKeySelected(selectedConsoleKey, key) } }
        MyGamesConsolesGrid(consoles, fallbackGames, counts, imageLoader, resolver, onConsoleSelected)
    }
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

fun clearSelectedConsoleKey(state: MutableState<String?>) {
    setSelectedConsoleKey(state, null)
}

fun onGridConsoleKeySelected(state: MutableState<String?>, key: String) {
    setSelectedConsoleKey(state, key)
}

fun setSelectedTab(state: MutableIntState, index: Int) {
    state.intValue = index
}

fun getSelectedConsoleKey(state: MutableState<String?>): String? {
    return state.value
}

fun setSelectedConsoleKey(state: MutableState<String?>, key: String?) {
    state.value = key
}

fun combineGameLists(
    consoles: List<ConsoleEntry>,
    heroGames: List<Game>,
    fallbackGames: Map<String, List<Game>>,
    homeState: State<HomeViewModel.MyGamesState>,
): List<GameSection> {
    // Recent games, favorites and discovery are read from the current home state on each call, so
    // the sections always match the latest state.
    return buildConsoleSections(
        consoles,
        heroGames,
        fallbackGames,
        homeState.value.recentGames,
        homeState.value.favorites,
        homeState.value.libraryGames
    )
}

fun isSearchActive(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setSearchActive(state: MutableState<Boolean>, active: Boolean) {
    state.value = active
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
        val titleStyle = MaterialTheme.typography.titleMedium.copy(fontFamily = appFontFamily)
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
            myGamesEmptyState(icon, emptyTitle, emptyMessage)
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 140.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                searchResultsList(results, imageLoader, resolver, onGameClick, onGameLongClick, this)
            }
        }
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
        key = { index -> searchResultKey(results, index) },
    ) { index ->
        searchResultItem(results, imageLoader, resolver, onGameClick, onGameLongClick, this, index)
    }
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
    return "slot:$index"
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
    SearchGameRow(game, imageLoader, resolver, onClick, onLongClick)
}

fun onSearchResultClick(onGameClick: (Game) -> Unit, game: Game) {
    onGameClick(game)
}

// Body of the MyGames screen: tab bar, the tab pages, the search scrim and the search results overlay.
@Composable
internal fun MyGamesContentLayout(
    modifier: Modifier,
    tabs: List<String>,
    focusManager: FocusManager,
    activity: Activity?,
    view: View,
    uiState: State<HomeViewModel.MyGamesState>,
    selectedTabState: MutableIntState,
    selectedConsoleIdState: MutableState<String?>,
    searchActiveState: MutableState<Boolean>,
    searchQueryState: MutableState<String>,
    searchSource: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    romUrlResolver: RomUrlResolver,
    onItemClick: (Game) -> Unit,
    onItemLongClick: (Game) -> Unit,
    resultLauncher: ManagedActivityResultLauncher<String, Boolean>,
    viewModel: HomeViewModel,
    context: Context,
    isOnline: State<Boolean>,
    topGames: List<Game>,
    consoleCountsState: State<Map<String, J2meGame>>,
    navigator: NavHostController,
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
    // This is the outer container. The scrim and results overlay are stacked in the inner Box
    // below, so they cover only the tab pages and not the tab bar.
    Box(
        modifier = modifier.fillMaxSize().background(Color(0xFF0B0F16)),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            MyGamesTabsBar(
                tabs,
                selectedTabState.intValue,
                { page ->
                    // Selecting the consoles tab again while a console is open returns to the console list.
                    if (page == 1 && selectedTabState.intValue == 1 && selectedConsoleIdState.value != null) {
                        selectedConsoleIdState.value = null
                    } else {
                        // Switching to another tab leaves selectedConsoleIdState untouched, so
                        // coming back to tab 1 reopens the same console.
                        selectedTabState.intValue = page
                    }
                },
                searchActiveState.value,
                searchQueryState.value,
                { searchActiveState.value = true },
                { searchQueryState.value = it },
                {
                    // A non-empty query is cleared first; an empty one closes the search.
                    if (searchQueryState.value.isBlank()) {
                        // force = true clears focus even from a field that would otherwise keep
                        // it, so the search field cannot hold focus after the search closes.
                        focusManager.clearFocus(force = true)
                        hideKeyboard(activity, view)
                        searchActiveState.value = false
                    } else {
                        searchQueryState.value = ""
                    }
                },
                uiState.value.isIndexing,
            )

            Spacer(modifier = Modifier.height(10.dp))

            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                Crossfade(
                    targetState = selectedTabState.intValue,
                    animationSpec = tween(durationMillis = 260),
                    label = "myGamesTab",
                ) { page ->
                    when (page) {
                        0 -> {
                            val homeUiState = viewModel.state.collectAsState()
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(bottom = 140.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                myGamesListContentLambda(
                                    homeUiState,
                                    viewModel,
                                    topGames,
                                    hasAnyGames,
                                    olderRecentGames,
                                    resultLauncher,
                                    context,
                                    isOnline,
                                    imageLoader,
                                    romUrlResolver,
                                    onItemClick,
                                    onItemLongClick,
                                    consoleCountsState,
                                    navigator,
                                    totalCount,
                                    consoles,
                                    storageState,
                                    downloadsSummary,
                                    selectedConsoleIdState,
                                    selectedTabState,
                                    gameSections,
                                    preferences,
                                    storageOverviewExpanded,
                                    this,
                                )
                            }
                        }
                        1 -> {
                            // This is null when no console is selected or the selected id is no
                            // longer in consoles, and then the console list is shown. With
                            // duplicate ids, the first match wins.
                            val console = consoles.firstOrNull { it.systemId == selectedConsoleIdState.value }
                            // Keeps the last opened console so it stays visible while the detail fades out.
                            val lastConsoleState = remember { mutableStateOf<ConsoleEntry?>(null) }
                            // It is only ever overwritten with a non-null console, so after the
                            // selection is cleared it still holds the last opened one.
                            if (console != null) {
                                lastConsoleState.value = console
                            }
                            // The target is a Boolean, so only opening or closing a console
                            // crossfades. Changing straight from one console to another swaps the
                            // content without a fade.
                            Crossfade(
                                targetState = console != null,
                                animationSpec = tween(durationMillis = 260),
                                label = "consoleDetail",
                            ) { showDetail ->
                                myGamesContentPane(
                                    console,
                                    consoles,
                                    gameDetails,
                                    imageLoader,
                                    romUrlResolver,
                                    selectedConsoleGames,
                                    onItemClick,
                                    onItemLongClick,
                                    lastConsoleState,
                                    consoleCountsState,
                                    selectedConsoleIdState,
                                    showDetail,
                                )
                            }
                        }
                        else -> {
                            // Every page index other than 0 and 1 lands here. Reading
                            // consoleCountsState.value here makes this page recompose when the
                            // counts change.
                            MyGamesFavoritesTab(
                                favoriteGames,
                                consoleCountsState.value,
                                imageLoader,
                                romUrlResolver,
                                onItemClick,
                                onItemLongClick,
                            )
                        }
                    }
                }

                val scrimAlpha by animateFloatAsState(
                    targetValue = if (searchActiveState.value) 0.55f else 0f,
                    animationSpec = tween(durationMillis = 220),
                    label = "myGamesSearchScrim",
                )

                // The scrim is removed once its fade-out is nearly done rather than at exactly
                // zero. While this box is composed it sits above the tab pages and takes their
                // taps, so it must leave as soon as it is no longer visible.
                if (scrimAlpha > 0.01f) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = scrimAlpha))
                                .pointerInput(Unit) {
                                    detectTapGestures(
                                        onTap = {
                                            if (searchQueryState.value.isBlank()) {
                                                focusManager.clearFocus(force = true)
                                                hideKeyboard(activity, view)
                                                searchActiveState.value = false
                                            } else {
                                                searchQueryState.value = ""
                                            }
                                        },
                                    )
                                },
                    )
                }

                // The overlay is placed after the scrim, so it draws above it and gets taps before
                // the scrim does.
                MyGamesSearchResultsOverlay(
                    searchActiveState.value,
                    searchSource,
                    imageLoader,
                    romUrlResolver,
                    searchQueryState.value,
                    onItemClick,
                    onItemLongClick,
                    modifier = Modifier.align(Alignment.TopCenter).padding(horizontal = 16.dp),
                )
            }
        }
    }
}

/**
 * This is the search results panel, which expands downward from its top edge when visible becomes
 * true and collapses back toward it when visible becomes false.
 */
@Composable
fun MyGamesSearchResultsOverlay(
    visible: Boolean,
    searchSource: LazyPagingItems<Game>,
    imageLoader: ImageLoader,
    romUrlResolver: RomUrlResolver,
    query: String,
    onItemClick: (Game) -> Unit,
    onItemLongClick: (Game) -> Unit,
    modifier: Modifier = Modifier,
) {
    // AnimatedVisibility keeps the results composed until the exit animation ends. The 80 ms
    // fade-in delay lets the panel start expanding before its content shows.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter =
            expandVertically(
                animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f),
                expandFrom = Alignment.Top,
            ) + fadeIn(animationSpec = tween(durationMillis = 150, delayMillis = 80)),
        exit =
            shrinkVertically(shrinkTowards = Alignment.Top) +
                fadeOut(animationSpec = tween(durationMillis = 100)),
    ) {
        Surface(
            modifier = Modifier.heightIn(max = 520.dp),
            shape = RoundedCornerShape(20.dp),
            color = AppColors.surface.copy(alpha = 0.97f),
            shadowElevation = 12.dp,
            border = BorderStroke(1.dp, AppColors.border),
        ) {
            MyGamesSearchContent(
                searchSource,
                imageLoader,
                romUrlResolver,
                query,
                onItemClick,
                onItemLongClick,
            )
        }
    }
}

@Composable
fun MyGamesTabsBar(
    titles: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    isSearchExpanded: Boolean,
    searchText: String,
    onSearchClick: () -> Unit,
    onSearchTextChange: (String) -> Unit,
    onSearchClose: () -> Unit,
    isIndexing: Boolean,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition and matches the one attached to the
    // text field below.
    val focusRequester = remember { FocusRequester() }
    // Move focus into the search field as soon as search is expanded
    LaunchedEffect(isSearchExpanded) {
        // Focus is only requested when expanding. Collapsing removes the text field, and with it
        // the requester's target. The effect runs after composition, so the field already carries
        // the requester modifier when requestFocus is called.
        if (isSearchExpanded) {
            focusRequester.requestFocus()
        }
    }
    // The transition is always composed and keeps ticking. Its angle is only read while indexing.
    val infiniteTransition = rememberInfiniteTransition(label = "myGamesIndexingBorder")
    // One full turn every 2600 ms. The default restart mode jumps from 360 back to 0, and since
    // those angles look identical the loop has no visible seam.
    val borderAngle by infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2600, easing = LinearEasing),
        ),
        label = "myGamesIndexingBorderAngle",
    )
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(48.dp),
    ) {
        if (isIndexing) {
            // Rotating sweep gradient behind the bar, visible as an animated border while indexing
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(16.dp)),
            ) {
                // The 400dp square is larger than the bar and clipped to the bar's 16dp rounded
                // shape. This keeps the gradient covering the whole bar at every rotation angle,
                // as long as half the bar's diagonal stays within the square's 200dp inner radius.
                Box(
                    modifier = Modifier
                        .size(400.dp)
                        .align(Alignment.Center)
                        .graphicsLayer { rotationZ = borderAngle }
                        .background(
                            Brush.sweepGradient(
                                0.0f to Color.Transparent,
                                0.72f to Color.Transparent,
                                0.86f to AppColors.accent.copy(alpha = 0.55f),
                                0.97f to AppColors.accent,
                                1.0f to Color.Transparent,
                            ),
                        ),
                )
            }
        }
        // While indexing, the row is inset 2dp so the rotating gradient shows as a 2dp ring. Its
        // radius drops to 14dp (16 minus 2) so the inner and outer corners stay concentric. The
        // outline border is drawn only when there is no ring.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(if (isIndexing) 2.dp else 0.dp)
                .clip(RoundedCornerShape(if (isIndexing) 14.dp else 16.dp))
                .background(AppColors.surface)
                .then(
                    if (!isIndexing) {
                        Modifier.border(1.dp, AppColors.outline, RoundedCornerShape(16.dp))
                    } else {
                        Modifier
                    },
                )
                .padding(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isSearchExpanded) {
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.iconMuted,
                )
                BasicTextField(
                    value = searchText,
                    onValueChange = onSearchTextChange,
                    modifier = Modifier
                        .weight(1.0f)
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = AppColors.textPrimary,
                        fontFamily = appFontFamily,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(AppColors.accent),
                    decorationBox = { innerTextField ->
                        MyGamesSearchField(
                            text = searchText,
                            innerTextField = innerTextField,
                        )
                    },
                )
                IconButton(
                    onClick = onSearchClose,
                    modifier = Modifier.size(36.dp),
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            } else {
                titles.forEachIndexed { tabIndex, title ->
                    val isSelected = tabIndex == selectedIndex
                    // Selected tab fades to full opacity and the others to 0.6, over 300 ms. The
                    // animation state is tied to the tab's position in the loop.
                    val tabAlpha by animateFloatAsState(
                        targetValue = if (isSelected) 1.0f else 0.6f,
                        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
                        label = "tabAlpha",
                    )
                    // weight(1f) gives every tab an equal share of the width left after the fixed
                    // 36dp search button and the 6dp gaps.
                    Box(
                        modifier = Modifier
                            .weight(1.0f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(12.dp))
                            .background(if (isSelected) AppColors.accentMuted else Color.Transparent)
                            .border(
                                if (isSelected) 1.dp else 0.dp,
                                if (isSelected) AppColors.accent else Color.Transparent,
                                RoundedCornerShape(12.dp),
                            )
                            .clickable { onSelect(tabIndex) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier.alpha(tabAlpha),
                            color = AppColors.textPrimary,
                            style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
                        )
                    }
                }
                IconButton(
                    onClick = onSearchClick,
                    modifier = Modifier.size(36.dp),
                ) {
                    Icon(imageVector = Icons.Filled.Search, contentDescription = null)
                }
            }
        }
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
            val platform = runCatching { GameSystem.fromId(systemCount.systemId) }.getOrNull()
            // The title falls back from the branding name to the platform display name, then to
            // the raw system id. An id that GameSystem.fromId rejects still yields an entry, with no
            // icon or color.
            val title = platform?.let { SystemInfo.of(it) }?.let { context.getString(it.titleRes) }
                ?: platform?.let { context.getString(ManifestAsset.forSystem(it).nameRes) }
                ?: systemCount.systemId
            val branding = platform?.let { SystemInfo.of(it) }
            val iconRes = branding?.iconRes
            val color = branding?.colorRes?.let { Color(context.getColor(it)) }
            // The cover game is null when neither recent games nor favorites hold a game of this
            // console.
            val coverGame = recentGames.firstOrNull { it.systemId == systemCount.systemId }
                ?: favorites.firstOrNull { it.systemId == systemCount.systemId }
            ConsoleEntry(systemCount.systemId, title, systemCount.count, coverGame, iconRes, color)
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
): List<GameSection> {
    val heroIds = heroGames.map { it.id }.toSet()

    // mapNotNull drops consoles whose shelf ends up empty.
    val sections = consoles.mapNotNull { console ->
        val fromLibrary = (recentGames + favorites + discovery).asSequence()
            .filter { game -> matchesGame(console, game) }
            .filter { game -> !isInSelection(heroIds, game) }
            .distinctBy { gameIdOf(it) }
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
            GameSection(console.systemId, console.title, shelfGames)
        }
    }

    // A shelf is ranked by its newest lastPlayedAt, so games at 500 and null rank as 500, and a
    // shelf of never-played games ranks as 0. Ties keep the order of consoles.
    return sections.sortedByDescending { section ->
        section.games.maxOfOrNull { it.lastPlayedAt ?: 0L } ?: 0L
    }
}

// Arabic-script input is normalized as Farsi, anything else as Latin text.
fun detectTextLanguage(text: String): FilesystemObserver {
    // Only the trimmed text is checked and returned, so surrounding whitespace never reaches the
    // result.
    val trimmed = text.trim()

    // Whitespace-only input comes back as an empty string rather than the original spaces.
    if (trimmed.isBlank())
        return FilesystemObserver(
            "",
            DescriptorStore.LATIN
        )

    val arabicBlocks = setOf(
        Character.UnicodeBlock.ARABIC,
        Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
        Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B
    )

    for (c in trimmed) {
        val block = Character.UnicodeBlock.of(c)
        // One character from any Arabic block is enough to treat the whole string as Farsi, so
        // mixed input such as "abc ک" is normalized as Persian.
        if (block in arabicBlocks) {
            return FilesystemObserver(
                normalizePersian(trimmed),
                DescriptorStore.FARSI
            )
        }
    }

    return FilesystemObserver(
        stripDiacritics(trimmed),
        DescriptorStore.LATIN
    )
}

fun Context.findActivity(): Activity? {
    var ctx = this
    // An Activity is itself a ContextWrapper, so it is caught inside the loop. Unwrapping stops at
    // the first context that is not a wrapper, and then the result is null.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

// Maps Arabic letter variants to their Persian forms and unifies alef variants.
private fun normalizePersian(s: String): String {
    // Each replacement swaps one character for one, so the result has the same length as the
    // lowercased input.
    return s.lowercase(Locale.ROOT)
        .replace('\u064a', '\u06cc')
        .replace('\u0643', '\u06a9')
        .replace('\u0629', '\u0647')
        .replace('\u06c0', '\u0647')
        .replace('\u0624', '\u0648')
        .replace('\u0623', '\u0627')
        .replace('\u0625', '\u0627')
        .replace('\u0622', '\u0627')
}

private fun stripDiacritics(s: String): String {
    // Lowercasing with Locale.ROOT keeps matching the same on every device, whatever its default
    // locale.
    return s.lowercase(Locale.ROOT)
        .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        .let { Regex("\\p{M}+").replace(it, "") }
        .replace('\u0153', 'o')
}

/**
 * POST_NOTIFICATIONS is a runtime permission only from API 33. On older releases nothing is
 * launched, so the launcher never receives a result.
 */
fun requestNotificationPermission(launcher: ActivityResultLauncher<String>) {
    if (Build.VERSION.SDK_INT >= 33) {
        launcher.launch("android.permission.POST_NOTIFICATIONS")
    }
}

fun openLorviNor(navController: NavHostController) {
    navigateTo(
        navController,
        MainRoute.ONLINE_HOME
    )
}

fun matchesGame(console: ConsoleEntry, game: Game): Boolean {
    return game.systemId == console.systemId
}

fun isInSelection(selectedIds: Set<Int>, game: Game): Boolean {
    return game.id in selectedIds
}

fun gameIdOf(game: Game): Int {
    return game.id
}
