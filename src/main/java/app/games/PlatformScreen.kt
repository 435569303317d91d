/*
 * Shows the platform catalog screen. PlatformScreen reacts to the PlatformsViewModel status: it
 * sends the Load intent when the status is Idle, copies platforms and game counts into snapshot
 * lists on Success, and holds the error on Failure. DisplayData draws an optional
 * upcoming-releases card, each platform paired with its game count, and a custom-console section.
 * Phones get this as a single column and tablets as a two-column grid. Leaving the composition
 * sends DismissError to the view model.
 */
package app.games

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import app.palette.AppColors
import app.multiplayer.premium.errorStatusWithHtml
import app.multiplayer.premium.LoadingIndicator
import app.platform.components.CustomConsoleCard
import app.platform.components.PlatformSectionHeader
import app.platform.components.RomCollectionHeader
import app.platform.components.drawPlatformListsItem
import app.releases.UpcomingReleasesUiState
import app.releases.ReleasesViewModel
import app.releases.UpcomingReleasesEntryCard
import app.session2.SessionManager
import app.session.RomUrlResolver
import navbar.LocalNavBarHeight
import app.query2.GetPlatformsQuery
import app.launch.ApolloErrorResult
import app.util.isTablet
import kotlinx.coroutines.launch

@Composable
fun PlatformScreen(
    padding: PaddingValues,
    viewModel: PlatformsViewModel,
    upcomingReleasesViewModel: ReleasesViewModel,
    imageLoader: ImageLoader,
    navController: NavHostController,
    sessionManager: SessionManager,
    baseGen: RomUrlResolver
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val upcomingState by upcomingReleasesViewModel.state.collectAsStateWithLifecycle()
    val status = state.status

    // scope for sending the load intent
    val coroutineScope = rememberCoroutineScope()
    // Snapshot lists that survive recomposition; only the Success branch below changes them, so
    // they keep the last loaded data while a later load or error is shown.
    val list = remember { mutableStateListOf<GetPlatformsQuery.Platform>() }
    val count = remember { mutableStateListOf<GetPlatformsQuery.Platform_games_count>() }
    // While isLoading is true, only the loading indicator is shown; a non-null dialogMessage
    // replaces the content with the error view.
    var isLoading by remember { mutableStateOf(false) }
    var dialogMessage by remember { mutableStateOf<ApolloErrorResult?>(null) }

    // Keyed on status, so the block runs again for each new status the view model reports, and any
    // unfinished earlier run is cancelled.
    LaunchedEffect(status) {
        when (status) {
            is AccountAccess.Failure -> {
                isLoading = false
                dialogMessage = status.error
            }

            AccountAccess.Idle -> {
                isLoading = true
                // The loading flag is set first so the indicator shows at once. The Load intent is
                // launched in the remembered scope, so it is not cancelled when this effect
                // restarts on the next status.
                coroutineScope.launch(block = ViewModelEventEffect(viewModel))
            }

            AccountAccess.Loading -> {
                isLoading = true
            }

            is AccountAccess.Success -> {
                isLoading = false
                dialogMessage = null
                // Both lists are cleared before refilling, so a repeated Success replaces the data
                // instead of appending to it.
                list.clear()
                count.clear()
                count.addAll(status.data.count)
                list.addAll(status.data.platform)
                // Uses selectedTab as the item index for listState; this call suspends inside the
                // effect and is cancelled if the status changes first.
                viewModel.listState.scrollToItem(viewModel.selectedTab)
            }
        }
    }

    // Runs once each time the screen enters composition and requests upcoming releases, apart from
    // the platform status.
    LaunchedEffect(Unit) {
        upcomingReleasesViewModel.loadUpcoming()
    }
    if (isLoading) {
        LoadingIndicator()
    } else {

        // Copying dialogMessage into a local val lets the else branch pass it on as non-null.
        when (val dialog = dialogMessage) {
            null -> {
                DisplayData(
                    padding,
                    list,
                    count,
                    imageLoader,
                    navController,
                    context,
                    viewModel,
                    baseGen,
                    upcomingState,
                    onUpcomingReleasesClick = {
                        navController.navigate(MainRoute.upcomingReleasesRoute())
                    }
                )
            }

            else -> {
                // The dismiss callback only sends DismissError; here dialogMessage goes back to
                // null only on a later Success status.
                errorStatusWithHtml(sessionManager, {
                    viewModel.onIntent(PlatformIntent.DismissError)
                }, dialog)
            }
        }


    }
}

/**
 * Reads the snapshot lists directly, so any change to list or count recomposes this content.
 */
@Composable
fun DisplayData(
    padding: PaddingValues,
    list: SnapshotStateList<GetPlatformsQuery.Platform>,
    count: SnapshotStateList<GetPlatformsQuery.Platform_games_count>,
    imageLoader: ImageLoader,
    navController: NavHostController,
    context: Context,
    viewModel: PlatformsViewModel,
    baseGen: RomUrlResolver,
    upcomingReleasesState: UpcomingReleasesUiState,
    onUpcomingReleasesClick: () -> Unit
) {
    val isTablet = isTablet(context)
    val layoutDirection = LocalLayoutDirection.current

    // index game counts by the "platform_id" entry of their group
    val platformCount = count.associateBy {
        ((it.group as? Map<*, *>)?.get("platform_id")?.toString()) ?: ""
    }


    // clears the view model state when this content leaves the composition
    DisposableEffect(Unit) {
        // The returned object's dispose sends DismissError when this content leaves composition;
        // being keyed on Unit, it is not re-run on recomposition.
        ViewModelDisposable(viewModel)
    }


    // With zero content insets, innerPadding adds no system-bar space; from the caller's padding
    // only start, end and bottom are used, so its top is dropped.
    Scaffold(
        containerColor = AppColors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    )
    { innerPadding ->

        val modifier = Modifier
            .background(AppColors.background)
            .padding(
                PaddingValues(
                    start = padding.calculateStartPadding(layoutDirection),
                    end = padding.calculateEndPadding(layoutDirection),
                    bottom = padding.calculateBottomPadding()
                )
            )
            .padding(
                innerPadding
            )
            .fillMaxSize()

        val customConsole = GameCatalog.games
        // Phones use viewModel.listState, the state the Success branch scrolls; the tablet grid
        // keeps its own default state.
        if (!isTablet) {
            LazyColumn(
                modifier = modifier,
                state = viewModel.listState,
                contentPadding = PaddingValues(top = 12.dp, bottom = LocalNavBarHeight.current)
            ) {
                // The upcoming card needs at least two games; with one game or none, the list
                // starts at the platform header.
                if (upcomingReleasesState.games.size >= 2) {
                    item {
                        UpcomingReleasesEntryCard(
                            upcomingReleasesState.games,
                            imageLoader,
                            onUpcomingReleasesClick,
                            Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
                item {
                    PlatformSectionHeader()
                }
                // Keys join index and id, such as "3:42", so they stay distinct even when ids
                // repeat or are null ("3:").
                items(list.size, key = { idx ->
                    val platform = list[idx]
                    "${idx}:${platform.id.orEmpty()}"
                }) { idx ->
                    val platform = list[idx]
                    // Counts are keyed by the group's "platform_id" entry as a string, or by ""
                    // when group is not a map or has no such entry. For example, group
                    // {platform_id=42} pairs with a platform whose id is "42", and a null id looks
                    // up "". If platform_id values repeat, associateBy keeps the last one.
                    drawPlatformListsItem(platform, platformCount[platform.id ?: ""], imageLoader, navController, context, baseGen)
                }

                // The ROM collection header and cards are left out when GameCatalog.games is
                // empty; their "custom_" key prefix keeps them apart from the platform keys.
                if (customConsole.isNotEmpty()) {
                    item {
                        RomCollectionHeader()
                    }
                    items(customConsole.size, key = { "custom_${customConsole[it].id}" }) { i ->
                        CustomConsoleCard(customConsole[i], navController)
                    }

                }
            }
        } else {
            // Two fixed columns: the upcoming card and both headers span maxLineSpan to fill a
            // whole row, while each platform or console entry takes one cell.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = modifier,
                contentPadding = PaddingValues(top = 12.dp, bottom = LocalNavBarHeight.current)
            ) {
                if (upcomingReleasesState.games.size >= 2) {
                    item(
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        UpcomingReleasesEntryCard(
                            upcomingReleasesState.games,
                            imageLoader,
                            onUpcomingReleasesClick,
                            Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    PlatformSectionHeader()
                }
                items(list.size, key = { idx ->
                    val platform = list[idx]
                    "${idx}:${platform.id.orEmpty()}"
                }) { idx ->
                    val platform = list[idx]
                    drawPlatformListsItem(platform, platformCount[platform.id ?: ""], imageLoader, navController, context, baseGen)
                }
                if (customConsole.isNotEmpty()) {
                    item(
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        RomCollectionHeader()
                    }
                    items(customConsole.size, key = { "custom_${customConsole[it].id}" }) { i ->
                        CustomConsoleCard(customConsole[i], navController)
                    }
                }
            }
        }
    }


}
