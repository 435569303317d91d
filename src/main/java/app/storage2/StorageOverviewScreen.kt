/*
 * Shows the storage overview: it reads the storage view model's UI state and the home view model's
 * state, then builds a lazy list that holds either a single cache-clearing prompt or a full
 * breakdown (pie chart, segmented bar, one row per platform, then download and misc-file notices).
 * A few pieces of local state link the parts: cacheCleaning comes from
 * homeViewModel.cacheCleared() and picks the branch, slices is rebuilt from the usage list for the
 * bar, listState drives the optional scroll, and a dialog flag gates deletion. Storage is
 * refreshed once on entry and again after every home state change. Each private LazyListScope
 * helper adds exactly one list item, and the scroll index arithmetic counts on this.
 */
package app.storage2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import app.home.HomeNotification
import app.home.HomeViewModel
import app.home.HomeViewModel.HomeState
import app.resources.AppConstants
import app.navbar.NavBarAction
import app.navbar.NavBarState
import navbar.LocalNavBarHeight
import app.navbar.ProvideNavBarConfig
import app.palette.AppColors
import app.launch.AppUtils
import app.query2.DrawableResources
import app.query2.ResourceIds
import feature.lorvinor.component.TitleBar
import feature.storageOverview.components.PlatformStoragesSizeItem
import feature.storageOverview.components.SegmentedLinearProgress
import feature.storageOverview.components.StoragePieChart
import alertdialog.CustomAlertDialog

/**
 * scrollToCleanup is read only by the scroll effect, so with the default false the screen never
 * scrolls by itself.
 */
@Composable
fun StorageOverviewScreen(
    navController: NavController,
    storageViewModel: StorageViewModel,
    homeViewModel: HomeViewModel,
    scrollToCleanup: Boolean = false
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below its minimum active
    // state, so the values read below only change while the screen is active.
    val uiState by storageViewModel.uiState.collectAsStateWithLifecycle()
    val usageList = uiState.usageList
    val downloads = uiState.downloadingFiles
    val miscFiles = uiState.miscFiles
    val storage = uiState.storage
    // This context is passed to slice building, to each platform row and to clearCache.
    val context = navController.context

    // sizeList is the same list as usageList; the list items, the keys and the scroll effect read
    // it under this name.
    val sizeList = uiState.usageList
    val listState = rememberLazyListState()
    var cacheCleaning by remember { mutableStateOf(false) }
    // Slices start empty, so the segmented bar shows no segments until the usageList effect
    // finishes for the first time.
    val slices = remember { mutableStateOf<List<Pair<Float, Color>>>(emptyList()) }
    // HomeState() is the value used until the home flow emits.
    val homeState by homeViewModel.state.collectAsStateWithLifecycle(HomeState())
    var isCleanupDialogShown by remember { mutableStateOf(false) }

    // On first composition this and the homeState effect both run, so Refresh is sent twice at
    // entry.
    LaunchedEffect(Unit) { storageViewModel.onIntent(StorageIntent.Refresh) }

    // The effect is keyed on usageList, so it restarts whenever the list changes by equality, and
    // a run still in progress is cancelled.
    LaunchedEffect(usageList) {
        val allSlices = storageViewModel.buildPlatformSlices(usageList, context)
        // The map rebuilds each (size, color) pair unchanged, so slices holds the same pairs that
        // buildPlatformSlices returned.
        slices.value = allSlices.map { (size, color) ->
            size to color
        }
    }

    // Any new home state, such as one that follows clearCache, rereads cacheCleared() and
    // refreshes storage, and this is how the screen switches from the prompt to the breakdown.
    LaunchedEffect(homeState) {
        cacheCleaning = homeViewModel.cacheCleared()
        storageViewModel.onIntent(StorageIntent.Refresh)
    }

    // Scrolls down to the downloads entry when opened for cleanup
    LaunchedEffect(scrollToCleanup, cacheCleaning, downloads.size, miscFiles.size, sizeList.size) {
        // The scroll needs all three: the caller asked for it, the breakdown branch is showing
        // (the prompt branch has only two items), and there is a downloads card to scroll to.
        if (!scrollToCleanup || !cacheCleaning || downloads.isEmpty()) return@LaunchedEffect
        val baseOffset = if (sizeList.isNotEmpty()) sizeList.size else 1
        // The index counts list items, not pixels. Six items come before the storage rows: the
        // 12dp spacer, pie chart, divider, total title, progress bar and 8dp spacer. An empty
        // sizeList still takes one item, the "No storage data." row, so baseOffset is never 0. For
        // example, 3 systems and no misc files give 3 + 6 = 9, the 16dp spacer directly above the
        // downloads card. Misc files come after the downloads card, so they do not move the target. Adding or
        // removing any item above means this arithmetic must change.
        val index = baseOffset + 6
        // animateScrollToItem suspends; if a key changes while it runs, the effect is cancelled
        // and starts again with the new counts.
        listState.animateScrollToItem(index)
    }

    val storageOverviewTitle = stringResource(ResourceIds.fP)
    // The actions come in a fixed order, downloads then cleanup, and each appears only when its
    // list is non-empty; with both lists empty the nav bar gets no actions.
    val contextualActions = buildList {
        if (downloads.isNotEmpty()) {
            add(
                NavBarAction(
                    id = "downloads",
                    iconRes = AppConstants.downloadIcon,
                    onClick = { navController.navigate(MainRoute.DOWNLOAD_MANAGER.route()) }
                )
            )
        }
        // The cleanup action only raises the dialog flag; nothing is deleted until the dialog is
        // confirmed.
        if (miscFiles.isNotEmpty()) {
            add(
                NavBarAction(
                    id = "cleanup",
                    iconRes = AppConstants.deleteIcon,
                    onClick = { isCleanupDialogShown = true }
                )
            )
        }
    }

    // The config is rebuilt on every recomposition, so the nav bar actions follow the current
    // downloads and misc lists.
    ProvideNavBarConfig(
        route = MainRoute.STORAGE_OVERVIEW,
        config = NavBarState.ContextualState(
            key = "storageOverview",
            title = storageOverviewTitle,
            onBack = { navController.popBackStack() },
            actions = contextualActions
        )
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.instance.backgroundColor)
    ) {
        // The image is drawn first at half opacity, and the list in the same Box is drawn over it.
        Image(
            painter = painterResource(DrawableResources.localGamesBackground),
            contentDescription = stringResource(ResourceIds.gP),
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer(alpha = 0.5f),
            contentScale = ContentScale.Fit
        )

        // The bottom padding equals the nav bar height, so the last item can scroll clear of the
        // bar; statusBarsPadding keeps the top below the status bar.
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            state = listState,
            contentPadding = PaddingValues(bottom = LocalNavBarHeight.current)
        ) {
            // This spacer is item 0 in both branches.
            spacer12()

            // Only the true branch builds the item layout that the scroll index arithmetic
            // assumes.
            if (cacheCleaning) {
                item {
                    StoragePieChart(storageViewModel)
                }
                divider()

                item {
                    // The title shows storage.folderSize as formatted text, which is separate from
                    // the sum of the per-platform rows.
                    val totalStr = AppUtils.formatFileSize(storage.folderSize)
                    Box(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        TitleBar(
                            title = stringResource(ResourceIds.hP, totalStr),
                            allowTwoLines = false,
                            onClick = {},
                            titleColor = AppColors.instance.white,
                        )
                    }
                }

                // The bar draws the slices state; a tap sends SelectIndex with the id the bar
                // reports.
                item {
                    SegmentedLinearProgress(
                        segments = slices.value,
                        onSegmentClick = { id ->
                            storageViewModel.onIntent(StorageIntent.SelectIndex(id))
                        }
                    )
                }
                spacer8()

                if (sizeList.isNotEmpty()) {
                    // The key joins index and system name (index 2 gives "2:" followed by the
                    // name), so keys stay unique even if a system id repeats, but a reordered list
                    // gives every row a new key.
                    items(
                        count = sizeList.size,
                        key = { idx ->
                            val info = sizeList[idx]
                            "$idx:${info.systemId.name}"
                        }
                    ) { idx ->
                        val info = sizeList[idx]
                        // The last row draws no separator, so the line only appears between rows.
                        val last = idx == sizeList.lastIndex

                        // The click handler reads sizeList[idx] from the list captured in this
                        // composition.
                        PlatformStoragesSizeItem(
                            platform = info,
                            modifier = Modifier.drawBehind {
                                if (!last) {
                                    // The 1dp stroke is converted to pixels, and centering it half
                                    // a stroke above the bottom keeps it inside the row; with a
                                    // 3px stroke on a 100px row, y is 98.5 and the line covers 97
                                    // to 100.
                                    val sw = 1.dp.toPx()
                                    val y = size.height - sw / 2
                                    drawLine(
                                        color = AppColors.instance.accentOrange.copy(alpha = 0.7f),
                                        start = Offset(x = 0f, y = y),
                                        end = Offset(x = size.width, y = y),
                                        strokeWidth = sw
                                    )
                                }
                            },
                            viewModel = storageViewModel,
                            onClick = {
                                navController.navigate("local_game_manager/${sizeList[idx].systemId.name}")
                            },
                            index = idx,
                            context = context
                        )
                    }
                } else {
                    // The fallback row takes exactly one item, which is why baseOffset uses 1 for
                    // an empty list.
                    contentRow("No storage data.")
                }

                // This spacer is added even when there are no downloads.
                spacer16()

                if (downloads.isNotEmpty()) {
                    item {
                        val title = stringResource(ResourceIds.UV)
                        // The total adds each download's length(), and the card repeats the count
                        // that also drives the downloads nav action.
                        val totalSize = downloads.sumOf { it.length() }
                        val sizeText = AppUtils.formatFileSize(totalSize)
                        val desc = stringResource(ResourceIds.k8, sizeText)
                        val cta = stringResource(ResourceIds.TV)

                        HomeNotification(
                            title = title,
                            message = desc,
                            action = cta,
                            onAction = {
                                navController.navigate(MainRoute.DOWNLOAD_MANAGER.route())
                            }
                        )
                    }
                }
                // This spacer is added whether or not the downloads card exists, so with no
                // downloads two 16dp spacers stack here.
                spacerBelowDownloads()

                if (miscFiles.isNotEmpty()) {
                    item {
                        val title = stringResource(ResourceIds.Le)
                        // Misc files are summed by their size property, not length().
                        val totalSize = miscFiles.sumOf { it.size }
                        val sizeText = AppUtils.formatFileSize(totalSize)
                        val desc = stringResource(ResourceIds.K0, sizeText)
                        val cta = stringResource(ResourceIds.h7)

                        // The card's action opens the same confirmation dialog as the nav bar
                        // cleanup action.
                        HomeNotification(
                            title = title,
                            message = desc,
                            action = cta,
                            onAction = { isCleanupDialogShown = true }
                        )
                    }
                    // Unlike the downloads spacer, this one is added only when misc files exist.
                    spacerBelowMiscFiles()
                }

            } else {
                item {
                    // Title and button share the fy resource.
                    val title = stringResource(ResourceIds.fy)
                    val desc = stringResource(ResourceIds.VO)
                    val cta = stringResource(ResourceIds.fy)
                    // The button is disabled while homeState.isBusy; clearCache then changes the
                    // home state, and the homeState effect reacts to that change.
                    HomeNotification(
                        title = title,
                        message = desc,
                        action = cta,
                        enabled = !homeState.isBusy,
                        onAction = { homeViewModel.clearCache(context) }
                    )
                }
            }
        }
    }

    // The dialog is composed outside the Box. Confirming hides it before sending DeleteDownloads,
    // and dismissing only hides it.
    if (isCleanupDialogShown) {
        // Both confirm and dismiss clear the flag, so the dialog never stays on screen after
        // either choice.
        CustomAlertDialog(
            onDismiss = { isCleanupDialogShown = false },
            onConfirm = {
                isCleanupDialogShown = false
                storageViewModel.onIntent(StorageIntent.DeleteDownloads)
            },
            title = stringResource(ResourceIds.h7),
            description = stringResource(ResourceIds.i7),
            confirmButtonText = stringResource(ResourceIds.XV),
            dismissButtonText = stringResource(ResourceIds.L0),
        )
    }
}

/**
 * Each helper from here down adds exactly one item to the list.
 */
private fun LazyListScope.spacer8() {
    item { Spacer(Modifier.height(8.dp)) }
}

private fun LazyListScope.spacer12() {
    item { Spacer(Modifier.height(12.dp)) }
}

private fun LazyListScope.spacer16() {
    item { Spacer(Modifier.height(16.dp)) }
}

/**
 * This has the same 16dp height as spacer16; it is a separate helper placed after the downloads
 * card.
 */
private fun LazyListScope.spacerBelowDownloads() {
    item { Spacer(Modifier.height(16.dp)) }
}

private fun LazyListScope.spacerBelowMiscFiles() {
    item { Spacer(Modifier.height(16.dp)) }
}

/**
 * This adds one full-width padded row with white text, used for the empty storage message.
 */
private fun LazyListScope.contentRow(text: String) {
    item {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp, horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = text, color = Color.White)
        }
    }
}

/**
 * This adds one divider in white at 20% alpha.
 */
private fun LazyListScope.divider() {
    item { HorizontalDivider(color = Color.White.copy(alpha = 0.2f)) }
}
