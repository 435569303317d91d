/*
 * Shows one user's followers or following list, driven by a view model's state.
 * CommunityPeopleScreen collects that state, sends a Load action when the screen opens, and turns
 * each UI callback into either a refreshing Load or a LoadNextPage action. CommunityPeopleContent
 * holds no state of its own; it forces right-to-left layout and shows one of three things: a
 * spinner, an error with a button, or the scrolling list. The list holds a hero card, the tab bar,
 * the user rows or an empty message, and at most one pagination footer. The private composables
 * below draw those pieces and report taps only through the lambdas passed down to them.
 */
package app.community.ui

import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material.icons.rounded.PersonAdd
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
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.copy
import app.palette.appFontFamily
import coil.compose.AsyncImage

/**
 * Draws one equal-width segment for each PeopleTab entry, in declaration order. It keeps no
 * selection of its own: the highlight follows selectedTab, and a tap only calls onTabClick, so the
 * caller must feed the new tab back in.
 */
@Composable
private fun CommunityPeopleTabs(selectedTab: PeopleTab, onTabClick: (PeopleTab) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.surface, RoundedCornerShape(16.dp))
            .border(1.dp, AppColors.border, RoundedCornerShape(16.dp))
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Each segment gets weight(1f), so with two entries each takes half of the row's inner
        // width, less the 6.dp gap between them.
        PeopleTab.entries.forEach { tab ->
            val selected = selectedTab == tab
            // When the tab changes, the old label fades from 1 to 0.6 while the new one rises from
            // 0.6 to 1, both linearly over the same 300 ms.
            val alpha by animateFloatAsState(
                targetValue = if (selected) 1f else 0.6f,
                animationSpec = tween(300, easing = LinearEasing),
                label = "peopleTabAlpha",
            )
            // The clip comes before the background so the fill gets rounded corners. selectable
            // with Role.Tab gives accessibility services a selected or unselected tab. The
            // background and border switch at once, without animation.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) AppColors.mutedText else Color.Transparent)
                    .border(
                        width = if (selected) 1.dp else 0.dp,
                        color = if (selected) AppColors.primaryBlue else Color.Transparent,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .selectable(
                        selected = selected,
                        role = Role.Tab,
                        onClick = { onTabClick(tab) },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Only the label's alpha is animated; the text colour stays white in both states.
                Text(
                    text = stringResource(tab.label),
                    modifier = Modifier.alpha(alpha),
                    color = AppColors.white,
                    style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
                )
            }
        }
    }
}

/**
 * Header card naming the current list. The Group icon is used only for Followers, and every other
 * tab gets PersonAdd.
 */
@Composable
private fun PeopleHero(tab: PeopleTab) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Brush.verticalGradient(listOf(Color(0xFF16262B), Color(0xFF111722))))
            .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all width the icon does not use, so a long title is cut with
        // an ellipsis and the icon stays in view.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(R.string.people_hero_title),
                color = AppColors.white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.titleTypography.copy(fontFamily = appFontFamily),
            )
            Text(
                text = stringResource(tab.label),
                color = AppColors.lightBlue,
                style = AppTypography.bodyTypography.copy(fontFamily = appFontFamily),
            )
        }
        // contentDescription is null, so screen readers skip this decorative icon.
        Icon(
            imageVector = if (tab == PeopleTab.Followers) Icons.Rounded.Group else Icons.Rounded.PersonAdd,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = AppColors.primaryBlue,
        )
    }
}

/**
 * One tappable row per user. clickable is applied before padding, so the 12.dp padding also
 * responds to touch.
 */
@Composable
private fun CommunityPeopleListItem(item: CommunityCompactUserUiModel, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.surface.copy(alpha = 0.72f), RoundedCornerShape(8.dp))
            .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar falls back to the initials, while the title line uses the title.
        SmallPeopleAvatar(
            imageUrl = item.avatarUrl,
            name = item.initials,
            modifier = Modifier.size(54.dp),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // A title that is empty or only whitespace is replaced by the fallback string
            // resource, so the row never shows a blank name.
            val name = item.title
            Text(
                text = if (name.isBlank()) stringResource(R.string.people_name_fallback) else name,
                color = AppColors.white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.titleTypography.copy(fontFamily = appFontFamily),
            )
            // relationText is shown as given, cut to one line.
            Text(
                text = item.relationText,
                color = AppColors.lightBlue,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.captionTypography.copy(fontFamily = appFontFamily),
            )
        }
    }
}

/**
 * Circular avatar, with the shape set by clip(CircleShape) on the Box. The image is used only when
 * imageUrl is non-null and not blank; otherwise the text fallback is used. For example, "Sam"
 * shows "Sa", and a blank name shows "?".
 */
@Composable
private fun SmallPeopleAvatar(imageUrl: String?, name: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(AppColors.mutedText)
            .border(1.dp, AppColors.primaryBlue.copy(alpha = 0.55f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (!imageUrl.isNullOrBlank()) {
            // Crop fills the whole circle, and the Box's clip trims the image to it. Until the
            // image loads, the mutedText background shows through.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Without a picture, show up to two characters of the name.
            Text(
                text = (if (name.isBlank()) "?" else name).take(2),
                color = AppColors.white,
                fontWeight = FontWeight.Bold,
                style = AppTypography.titleTypography.copy(fontFamily = appFontFamily),
            )
        }
    }
}

/**
 * Centered message text, used here for the empty-list state.
 */
@Composable
private fun PeopleMessage(text: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = AppColors.lightBlue,
            style = AppTypography.messageTypography.copy(fontFamily = appFontFamily),
        )
    }
}

/**
 * Takes no view model, so every user action leaves only through the callbacks: onRefresh from the
 * error button, onRetry from the pagination footer, onTabClick from the tabs and onUserClick with
 * a row's id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityPeopleContent(
    state: CommunityPeopleUiState,
    onTabClick: (PeopleTab) -> Unit,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This screen is always laid out right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The Scaffold's padding is applied to the inner Box, so content starts below the
        // TopAppBar.
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(R.string.people_hero_title),
                            color = AppColors.white,
                            fontFamily = appFontFamily,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            // The AutoMirrored arrow flips with layout direction, so under the
                            // forced RTL it points the right way.
                            Icon(
                                imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                                contentDescription = null,
                                tint = AppColors.white,
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
                )
            },
            containerColor = AppColors.background,
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Order decides the result: isLoading wins even when errorMessage is also set. The
                // error shows only when not loading, and in every other case the list is shown.
                when {
                    state.isLoading -> CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = AppColors.primaryBlue,
                    )

                    // The error button calls onRefresh, which reloads the current tab, not
                    // onRetry.
                    state.errorMessage != null -> Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // errorMessage is non-null here because of the branch condition above.
                        Text(state.errorMessage, color = AppColors.white, fontFamily = appFontFamily)
                        Button(onClick = onRefresh) { Text("Retry") }
                    }

                    else -> LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // The hero and the tabs are list items, so they scroll away with the rows
                        // instead of staying pinned.
                        item {
                            PeopleHero(tab = state.tab)
                        }
                        item {
                            CommunityPeopleTabs(
                                selectedTab = state.tab,
                                onTabClick = onTabClick,
                            )
                        }

                        // An empty list shows the followers text for Followers and the following
                        // text for any other tab. The pagination footer below is still evaluated.
                        if (state.items.isEmpty()) {
                            item {
                                PeopleMessage(
                                    text = if (state.tab == PeopleTab.Followers) {
                                        stringResource(R.string.people_empty_followers)
                                    } else {
                                        stringResource(R.string.people_empty_following)
                                    },
                                    modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                                )
                            }
                        } else {
                            // Keying rows by id keeps each row's identity when pages are added or
                            // the list changes. Ids must be unique within items, because
                            // LazyColumn rejects duplicate keys.
                            items(state.items, key = { it.id }) { item ->
                                CommunityPeopleListItem(
                                    item = item,
                                    onClick = { onUserClick(item.id) },
                                )
                            }
                        }

                        // At most one footer is shown, checked in this order: the loading-more
                        // row, then the pagination error, then the Load more button. If none of
                        // these apply, no footer is shown.
                        if (state.isLoadingMore) {
                            item {
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center,
                                ) {
                                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = AppColors.white)
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text("Loading more...", color = AppColors.white)
                                }
                            }
                        } else if (state.paginationErrorMessage != null) {
                            item {
                                // Gets the pagination error text and onRetry, so retrying goes
                                // through the same callback as Load more.
                                CommunityPaginationRetry(
                                    message = state.paginationErrorMessage,
                                    onRetry = onRetry,
                                )
                            }
                        } else if (state.canLoadMore && state.hasLoaded) {
                            item {
                                // The button needs both canLoadMore and hasLoaded. It uses
                                // onRetry, which CommunityPeopleScreen maps to LoadNextPage.
                                Button(onClick = onRetry) { Text("Load more") }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Connects PeopleViewModel to CommunityPeopleContent. It reads state from the view model and sends
 * every request back as a UserListAction through handleIntent.
 */
@Composable
fun CommunityPeopleScreen(
    userId: String,
    initialTab: PeopleTab,
    viewModel: PeopleViewModel,
    onBack: () -> Unit,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection runs only while the lifecycle is at least STARTED, so state updates are not taken
    // in while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Runs the first time the screen is composed and again only if userId or initialTab change. It
    // does not run on recomposition or on tab taps, and this Load does not pass the refresh flag.
    LaunchedEffect(userId, initialTab) {
        viewModel.handleIntent(UserListAction.Load(userId = userId, tab = initialTab))
    }

    // onTabClick loads the tapped tab with refresh = true. onRefresh reads state.tab when it is
    // called, so it reloads whichever tab is current, not the tab from first composition.
    CommunityPeopleContent(
        state = state,
        onTabClick = { tab ->
            viewModel.handleIntent(UserListAction.Load(userId = userId, tab = tab, refresh = true))
        },
        onBack = onBack,
        onRefresh = {
            viewModel.handleIntent(UserListAction.Load(userId = userId, tab = state.tab, refresh = true))
        },
        onRetry = {
            viewModel.handleIntent(UserListAction.LoadNextPage)
        },
        onUserClick = onUserClick,
        modifier = modifier,
    )
}
