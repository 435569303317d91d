/*
 * Shows a user's community ROM lists in tabs, one per `RomListsTab` entry.
 * `CommunityRomListsScreen` collects the view model's state and sends `Initialize` for each user
 * and view model. It picks the selected tab's page with `ListStateReducer.selectList` and sends a
 * first-page `Load` when `shouldLoadRomLists` allows it. The stateless content shows a spinner, an
 * error with retry, an empty message or the list. The list asks for further pages through
 * `LoadMore` intents fired from items near its end, and the whole screen is laid out right to
 * left.
 */
package app.community.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.appFontFamily
import app.query2.ResourceIds
import coil.compose.AsyncImage

@Composable
fun CommunityRomListsScreen(
    userId: String,
    viewModel: RomListViewModel,
    onBack: () -> Unit,
    onListClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed by `userId`, so opening another user's lists resets the tab to `Created` instead of
    // keeping the previous user's choice.
    var selectedTab by remember(userId) { mutableStateOf(RomListsTab.Created) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on user and view model only, so switching tabs never re-sends `Initialize`.
    LaunchedEffect(userId, viewModel) {
        viewModel.onIntent(CommunityRomListsIntent.Initialize)
    }

    // Recomputed on every recomposition from the full `uiState`, so each tab reads its own page by
    // its key.
    val pageState = ListStateReducer.selectList(uiState, selectedTab.key)
    // Keys are user and tab, so the check only runs when one of them changes, using the
    // `pageState` read at that moment. For example, with a loaded page for user "a" and a switch
    // to "b", `pageUserId` "a" differs from "b`, so `Load` is sent unless that page is busy.
    LaunchedEffect(userId, selectedTab) {
        if (shouldLoadRomLists(userId, pageState.userId, pageState.hasLoaded, pageState.isLoading || pageState.isLoadingMore)) {
            viewModel.onIntent(CommunityRomListsIntent.Load(selectedTab.key, true))
        }
    }

    // A page that belongs to another user is replaced by an empty one
    CommunityRomListsContent(
        state = pageState.takeIf { it.userId == userId } ?: CommunityRomListsPageState(),
        selectedTab = selectedTab,
        onTabSelected = { selectedTab = it },
        onIntent = viewModel::onIntent,
        onBack = onBack,
        onListClick = onListClick,
        modifier = modifier,
    )
}

/**
 * Row of equal-width tab chips, one per `RomListsTab` entry; the selected chip gets the accent
 * fill, a highlight border and full text opacity.
 */
@Composable
private fun RomListsTabs(
    selectedTab: RomListsTab,
    onTabClick: (RomListsTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.neutralGray, RoundedCornerShape(16.dp))
            .border(1.dp, AppColors.primaryBlue, RoundedCornerShape(16.dp))
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Entry order sets the chip order; under the screen's right-to-left direction the first
        // entry sits on the right.
        RomListsTab.entries.forEach { tab ->
            val selected = selectedTab == tab
            // Each loop pass keeps its own animation because the entries are fixed in number and
            // order. Text fades between 0.6 and 1.0 over 300 ms.
            val animatedAlpha by animateFloatAsState(
                targetValue = if (selected) 1.0f else 0.6f,
                animationSpec = tween(300, easing = LinearOutSlowInEasing),
                label = "romListsTabAlpha",
            )
            // `weight(1.0f)` splits the row's width evenly; unselected chips get a zero-width
            // transparent border so only the selected one is outlined.
            Box(
                modifier = Modifier
                    .weight(1.0f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) AppColors.accent else Color.Transparent)
                    .border(
                        if (selected) 1.dp else 0.dp,
                        if (selected) AppColors.highlight else Color.Transparent,
                        RoundedCornerShape(12.dp),
                    )
                    .selectable(selected = selected, role = Role.Tab, onClick = { onTabClick(tab) }),
                contentAlignment = Alignment.Center,
            ) {
                // Only the label is faded, so the chip background changes at once while the text
                // eases in.
                Text(
                    text = stringResource(tab.titleRes),
                    modifier = Modifier.alpha(animatedAlpha),
                    color = AppColors.primaryText,
                    style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
                )
            }
        }
    }
}

@Composable
private fun CommunityRomListPageItem(item: CommunityRomListUiModel, onClick: () -> Unit) {
    // `clip` comes before `clickable` so the press ripple stays inside the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .background(AppColors.neutralGray)
            .border(1.dp, AppColors.primaryBlue, RoundedCornerShape(8.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = item.name,
            color = AppColors.primaryText,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.titleMedium.copy(fontFamily = appFontFamily),
        )
        // A blank description (empty or only whitespace) drops the line entirely, so no empty gap
        // is left in the column spacing.
        if (item.description.isNotBlank()) {
            Text(
                text = item.description,
                color = AppColors.mutedText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.bodySmall.copy(fontFamily = appFontFamily),
            )
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Thumbnails follow `previewTitles`, not `coverUrls`. The key joins index and title,
            // so repeated titles such as ["A", "A"] still get distinct keys "0:A" and "1:A".
            itemsIndexed(item.previewTitles, key = { index, title -> "$index:$title" }) { index, _ ->
                val coverUrl = item.coverUrls.getOrNull(index)
                Box(
                    modifier = Modifier
                        .size(76.dp, 100.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Brush.verticalGradient(listOf(Color(0xFF263A55), Color(0xFF111722)))),
                    contentAlignment = Alignment.Center,
                ) {
                    if (coverUrl != null) {
                        AsyncImage(
                            model = coverUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = AppColors.accent)
                    }
                }
            }
        }
        // `romCount` is passed as the format argument of the count string resource.
        Text(
            text = stringResource(ResourceIds.romCount, item.romCount),
            color = AppColors.accent,
            style = AppTypography.labelMedium.copy(fontFamily = appFontFamily),
        )
    }
}

/**
 * Stateless body of the screen: it renders whatever page state it is given and reports taps and
 * paging needs back through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CommunityRomListsContent(
    state: CommunityRomListsPageState,
    selectedTab: RomListsTab,
    onTabSelected: (RomListsTab) -> Unit,
    onIntent: (CommunityRomListsIntent) -> Unit,
    onBack: () -> Unit,
    onListClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Forces right-to-left layout for the entire screen whatever the device locale; the
    // auto-mirrored back arrow flips to match.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(ResourceIds.communityRomListsTitle)) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.screenBackground),
                )
            },
            containerColor = AppColors.screenBackground,
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Branch order matters: loading wins over error, and error wins over empty. Once a
                // page has items, the list is shown even while loading or after an error.
                when {
                    state.items.isEmpty() && state.isLoading -> {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColors.highlight,
                        )
                    }

                    // Only reached when nothing is loading, since the first branch takes
                    // empty-and-loading.
                    state.items.isEmpty() && state.errorMessage != null -> {
                        Column(
                            modifier = Modifier.align(Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = state.errorMessage ?: "",
                                color = AppColors.primaryText,
                                fontFamily = appFontFamily,
                            )
                            Spacer(Modifier.height(8.dp))
                            // Retry sends the same first-page `Load` the screen sends on entry.
                            Button(onClick = { onIntent(CommunityRomListsIntent.Load(selectedTab.key, true)) }) {
                                Text(text = stringResource(ResourceIds.retry))
                            }
                        }
                    }

                    // Any tab other than `Created` gets the liked-lists empty message.
                    state.items.isEmpty() -> {
                        Text(
                            text = stringResource(if (selectedTab == RomListsTab.Created) ResourceIds.emptyCreated else ResourceIds.emptyLiked),
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColors.mutedText,
                            style = AppTypography.bodyMedium.copy(fontFamily = appFontFamily),
                        )
                    }

                    else -> {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // Tabs are the list's first item, so they scroll away with the content
                            // instead of staying pinned.
                            item {
                                RomListsTabs(selectedTab = selectedTab, onTabClick = onTabSelected)
                            }
                            itemsIndexed(state.items) { index, item ->
                                // Request the next page once one of the last items is shown
                                if (index >= state.items.lastIndex - 3 && state.canLoadMore && !state.isLoading && !state.isLoadingMore && state.paginationErrorMessage == null) {
                                    // The effect restarts only when the tab or the page's `offset`
                                    // changes, so a new offset after a page arrives permits the
                                    // next request.
                                    LaunchedEffect(selectedTab, state.offset) {
                                        onIntent(CommunityRomListsIntent.LoadMore(selectedTab.key))
                                    }
                                }
                                CommunityRomListPageItem(item = item, onClick = { onListClick(item.id) })
                            }
                            // Footer spinner is shown while a further page is loading, below the
                            // items already loaded.
                            if (state.isLoadingMore) {
                                item {
                                    Box(
                                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        CircularProgressIndicator(color = AppColors.highlight)
                                    }
                                }
                            }
                            // Copied to a local so the non-null check carries into the item
                            // lambda; the retry re-sends `LoadMore` for the current tab.
                            val loadMoreError = state.paginationErrorMessage
                            if (loadMoreError != null) {
                                item {
                                    CommunityPaginationRetry(loadMoreError, { onIntent(CommunityRomListsIntent.LoadMore(selectedTab.key)) })
                                }
                            }
                        }
                    }
                }

                // With no items and no load running, the tabs are overlaid at the top so the user
                // can still switch tabs from the empty or error state. While the first page loads
                // they are hidden.
                if (state.items.isEmpty() && !state.isLoading) {
                    RomListsTabs(
                        selectedTab = selectedTab,
                        onTabClick = onTabSelected,
                        modifier = Modifier.align(Alignment.TopCenter).padding(16.dp),
                    )
                }
            }
        }
    }
}

/** A tab loads when nothing is loading for it and its page is not yet this user's loaded one. */
private fun shouldLoadRomLists(userId: String, pageUserId: String, hasLoaded: Boolean, busy: Boolean): Boolean =
    !busy && (pageUserId != userId || !hasLoaded)
