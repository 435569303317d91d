package app.mygames

import androidx.navigation.NavHostController
import Q0.A0_2
import androidx.compose.runtime.MutableState
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.home.HomeViewModel
import app.login.LoginRequiredSheetState
import app.session.RomUrlResolver
import app.palette.AppColors
import app.palette.appFontFamily

/**
 * Adds the My Games sections to the lazy list in a fixed order. That order is the on-screen order,
 * so moving a block reorders the screen. Each section is added only when its condition holds, so
 * empty sections take no list slot.
 */
internal fun LazyListScope.populateMyGamesList(
    state: State<HomeViewModel.HomeState>,
    viewModel: HomeViewModel,
    gamepadCollections: List<*>,
    showQuerySearchFlow: Boolean,
    flowSearchResults: List<*>,
    launcher: d.h_2,
    context: Context,
    actualSelectedConsoleId: State<Long?>,
    imageLoader: coil.ImageLoader,
    romUrlResolver: RomUrlResolver,
    onSearchResultClick: (Any?) -> Unit,
    onConsoleSlugClick: (String) -> Unit,
    hasAnyScanDirectory: State<Boolean>,
    navController: NavHostController,
    showMoveToAdminDownloads: Int,
    queryFilteredRoms: List<*>,
    loginRequiredSheetState: LoginRequiredSheetState,
    loginViewModel: DirectoryLayout,
    selectedDownloadToRemove: MutableState,
    actionHandler: A0_2,
    searchQuery: State<String>,
    queryPrefs: SharedPreferences,
    selectedDownloadToMove: MutableState,
) {
    // The error banner is only added for a logged-in user.
    if (state.value.isLoggedIn) {
        item {
            MyGamesErrorBanner(
                launcher = launcher,
                viewModel = viewModel,
            )
        }
    }
    if (!viewModel.isLibraryReady()) {
        item {
            MyGamesQuerySearchHeader(
                state = state,
                viewModel = viewModel,
                context = context,
            )
        }
    }
    if (!getBooleanValue(actualSelectedConsoleId)) {
        item {
            MyGamesConsoleCarousel()
        }
    }
    // With no collections, the empty-state panel appears only once the library is ready and
    // loaded. Before that, this slot adds nothing rather than showing an empty message during
    // loading.
    if (gamepadCollections.isEmpty()) {
        if (viewModel.isLibraryReady() && state.value.isLoaded) {
            item {
                MyGamesEmptyStatePanel(
                    navController = navController,
                )
            }
        }
    } else {
        item {
            MyGamesSearchResultsPanel(
                collections = gamepadCollections,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onItemClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    // The same flag also gates the download actions at the end. The downloads section and its
    // actions therefore appear or disappear together, around the rom cards.
    if (showQuerySearchFlow) {
        item {
            MyGamesDownloadsSection(
                showMoveToAdminDownloads = showMoveToAdminDownloads,
                roms = queryFilteredRoms,
                state = state,
                loginRequiredSheetState = loginRequiredSheetState,
                loginViewModel = loginViewModel,
                navController = navController,
                selectedDownloadToRemove = selectedDownloadToRemove,
                actionHandler = actionHandler,
            )
        }
    }
    if (!flowSearchResults.isEmpty()) {
        item {
            QuerySearchResultsList(
                searchResults = flowSearchResults,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    if (!state.value.remoteConsoles.isEmpty()) {
        item {
            RemoteConsoleSection(
                state = state,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    if (!state.value.serverRoms.isEmpty()) {
        item {
            ServerRomsSection(
                state = state,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                actionHandler = actionHandler,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    // One list item per rom that passes the current search query. An empty result adds no items.
    for (rom in getFilteredRoms(searchQuery)) {
        item {
            MyGamesPortraitCard(
                rom = rom,
                imageLoader = imageLoader,
                romUrlResolver = romUrlResolver,
                onResultClick = onSearchResultClick,
                onConsoleSlugClick = onConsoleSlugClick,
                selectedDownloadToRemove = selectedDownloadToRemove,
                actionHandler = actionHandler,
                hasAnyScanDirectory = hasAnyScanDirectory,
            )
        }
    }
    if (showQuerySearchFlow) {
        item {
            MyGamesDownloadActions(
                showMoveToAdminDownloads = showMoveToAdminDownloads,
                loginRequiredSheetState = loginRequiredSheetState,
                queryPrefs = queryPrefs,
                navController = navController,
                selectedDownloadToMove = selectedDownloadToMove,
                selectedDownloadToRemove = selectedDownloadToRemove,
                actionHandler = actionHandler,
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
            animation = tween(durationMillis = 2600, easing = androidx.compose.animation.core.LinearEasing),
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
                        MyGamesSearchDecoration(
                            searchText = searchText,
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
                        animationSpec = tween(durationMillis = 300, easing = androidx.compose.animation.core.FastOutSlowInEasing),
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
