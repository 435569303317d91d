package app.mygames

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View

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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import app.home.HomeViewModel
import app.images.ImageLoader
import app.launcher.ResultLauncher
import app.model.Game
import app.navigation.AppNavigator
import app.session.RomUrlResolver
import app.storage2.StorageState
import app.palette.AppColors

import factory.GameSource

// Body of the MyGames screen: tab bar, the tab pages, the search scrim and the search results overlay.
@Composable
internal fun MyGamesContentLayout(
    modifier: Modifier,
    tabs: List<*>,
    focusManager: FocusManager,
    activity: Activity,
    view: View,
    uiState: State<HomeViewModel.UiState>,
    selectedTabState: MutableIntState,
    selectedConsoleIdState: MutableState<String?>,
    searchActiveState: MutableState<Boolean>,
    searchQueryState: MutableState<String>,
    searchSource: GameSource,
    imageLoader: ImageLoader,
    romUrlResolver: RomUrlResolver,
    onItemClick: (Game) -> Unit,
    onItemLongClick: (Game) -> Unit,
    resultLauncher: ResultLauncher,
    viewModel: HomeViewModel,
    context: Context,
    homeState: State<*>,
    games: List<*>,
    consoleCountsState: State<Map<String, Int>>,
    navigator: AppNavigator,
    isOnline: Boolean,
    filterMode: Int,
    consoles: List<ConsoleEntry>,
    storageState: StorageState,
    actions: MyGamesActions,
    recentGames: List<*>,
    heroIndexState: State<*>,
    preferences: SharedPreferences,
    librarySource: GameSource,
    homeListState: MutableState<*>,
    consoleArt: Map<*, *>,
    consoleSource: GameSource,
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
                uiState.value.searchPlaceholder,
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
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(bottom = 140.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                myGamesHomeItems(
                                    uiState,
                                    viewModel,
                                    games,
                                    isOnline,
                                    recentGames,
                                    resultLauncher,
                                    context,
                                    homeState,
                                    imageLoader,
                                    romUrlResolver,
                                    onItemClick,
                                    onItemLongClick,
                                    consoleCountsState,
                                    navigator,
                                    filterMode,
                                    consoles,
                                    storageState,
                                    actions,
                                    selectedConsoleIdState,
                                    selectedTabState,
                                    heroIndexState,
                                    preferences,
                                    homeListState,
                                )
                            }
                        }
                        1 -> {
                            // This is null when no console is selected or the selected id is no
                            // longer in consoles, and then the console list is shown. With
                            // duplicate ids, the first match wins.
                            val console = consoles.firstOrNull { it.id == selectedConsoleIdState.value }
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
                                ConsolesTabContent(
                                    console,
                                    consoles,
                                    consoleArt,
                                    imageLoader,
                                    romUrlResolver,
                                    consoleSource,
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
                            AllGamesPage(
                                librarySource,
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
    searchSource: GameSource,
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
            MyGamesSearchResults(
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
