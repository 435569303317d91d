/*
 * Renders one profile's comments as a right-to-left Compose screen driven by
 * ProfileCommentsViewModel, which gets load, next-page and like-toggle intents and sends back one
 * state flow plus a one-shot effects flow. The body shows one of four views: a spinner, an error
 * with retry, an empty message, or a lazy list. Which one depends on whether items is empty and on
 * isLoading and errorMessage. On the user's own profile a tab row picks which statuses to request,
 * and changing the tab re-runs the initial refresh load. Login prompts can come from a view-model
 * effect or from an unauthenticated like tap, and both set one nullable sheet state that a host
 * below the scaffold shows. Private helpers build the comment card, the tab row, the metadata
 * warning banner, the date text and the status label.
 */
package app.community.ui

import android.widget.Toast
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R
import app.multiplayer.premium.LoginRequiredSheetHost
import app.multiplayer.premium.LoginRequiredSheetState
import content.CommunityContent
import app.launch.getPersianMonthName
import app.launch.parsePersianDate
import app.session2.SessionManager
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

/**
 * Takes all data from viewModel.state and sessionManager.loggedInFlow. Navigation and login are
 * passed to the caller through onBack, onLoginClick and onCommentClick, the last getting the post
 * id then the comment id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityProfileCommentsScreen(
    userId: String,
    isOwnProfile: Boolean,
    viewModel: ProfileCommentsViewModel,
    sessionManager: SessionManager,
    onBack: () -> Unit,
    onLoginClick: (LoginRequiredSheetState) -> Unit,
    onCommentClick: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The remember keys reset the tab to Approved whenever userId or isOwnProfile changes, so a
    // new profile never opens on a tab chosen for another.
    var selectedTab by remember(userId, isOwnProfile) { mutableStateOf(ProfileCommentsTab.Approved) }
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val isAuthenticated by sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // On someone else's profile the request always uses the Approved tab's items, whatever
    // selectedTab holds, because the tab row is only shown when isOwnProfile is true.
    val selectedStatuses = (if (isOwnProfile) selectedTab else ProfileCommentsTab.Approved).items
    // Null means no login sheet is shown; any non-null value opens it through
    // LoginRequiredSheetHost at the end.
    var loginRequiredState by remember { mutableStateOf<LoginRequiredSheetState?>(null) }
    // Identifies this screen in login-required prompts
    val screenKey = remember(userId, isOwnProfile) { "profile/$userId/comments/$isOwnProfile" }

    // Keyed on selectedTab, so every tab switch sends a fresh refresh load with the statuses
    // computed in the same composition pass.
    LaunchedEffect(userId, isOwnProfile, selectedTab) {
        viewModel.handleIntent(CommunityIntent.LoadAction(userId, selectedStatuses, isRefresh = true))
    }
    // Collects effects for as long as these keys stay the same; a new context restarts collection
    // so toasts use the current one.
    LaunchedEffect(viewModel, context, screenKey) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is ProfileCommentsEffect.ShowLoginRequired -> {
                    // Effect-driven prompts reuse the same sheet state as the like button, tagged
                    // with this screen's key.
                    loginRequiredState = LoginRequiredSheetState(effect.message, screenKey)
                }

                is ProfileCommentsEffect.ShowToast -> {
                    Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Forces right-to-left layout for the whole scaffold, so the auto-mirrored back arrow and
    // every Start or End alignment inside flip with it.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(text = stringResource(R.string.profile_comments_title))
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                                contentDescription = null
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.neutralLight)
                )
            },
            containerColor = AppColors.neutralLight
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // The spinner appears only while there are no items, so a refresh over an existing
                // list keeps the list visible instead of blanking it.
                if (uiState.items.isEmpty() && uiState.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = AppColors.primaryBlue
                    )
                } else if (uiState.items.isEmpty() && uiState.errorMessage != null) {
                    // Full-screen error state, reached only when there are no items to show, not
                    // loading, and an error message is set.
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Reading errorMessage through the delegated uiState gives no smart cast,
                        // so orEmpty supplies the non-null String Text needs.
                        Text(
                            text = uiState.errorMessage.orEmpty(),
                            color = AppColors.primaryText,
                            fontFamily = AppFontFamily
                        )
                        // Retry sends the same refresh load as the launched effect, with the
                        // currently selected statuses.
                        Button(onClick = {
                            viewModel.handleIntent(
                                CommunityIntent.LoadAction(
                                    userId,
                                    selectedStatuses,
                                    isRefresh = true
                                )
                            )
                        }) {
                            Text(text = stringResource(R.string.retry))
                        }
                    }
                } else if (uiState.items.isEmpty()) {
                    // Reached when items are empty, nothing is loading and there is no error.
                    Text(
                        text = stringResource(R.string.profile_comments_empty),
                        modifier = Modifier.align(Alignment.Center),
                        color = AppColors.secondaryText,
                        style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily)
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Placing the tabs as the first list item lets them scroll away with the
                        // comments; the empty-list case draws them separately below.
                        if (isOwnProfile) {
                            item {
                                ProfileCommentsTabs(
                                    selectedTab = selectedTab,
                                    onTabSelected = { newTab ->
                                        selectedTab = newTab
                                    }
                                )
                            }
                        }
                        // The banner appears only while the state carries a warning, and its retry
                        // does a full refresh rather than a next-page load.
                        uiState.metadataWarningMessage?.let { warningMessage ->
                            item {
                                ProfileCommentsMetadataWarning(
                                    message = warningMessage,
                                    onRetry = {
                                        viewModel.handleIntent(
                                            CommunityIntent.LoadAction(
                                                userId,
                                                selectedStatuses,
                                                isRefresh = true
                                            )
                                        )
                                    }
                                )
                            }
                        }
                        // Rows are keyed by comment id so row state survives paging and
                        // reordering; LazyColumn requires these keys to be unique across the list.
                        itemsIndexed(
                            items = uiState.items,
                            key = { _, item -> item.id },
                            contentType = { _, _ -> null }
                        ) { index, item ->
                            // Request the next page when close to the end of the list
                            if (index >= uiState.items.lastIndex - 3 && uiState.canLoadMore &&
                                !uiState.isLoading && !uiState.isLoadingMore &&
                                uiState.paginationErrorMessage == null
                            ) {
                                // With 20 items lastIndex is 19, so rows 16 to 19 qualify. Keying
                                // on nextPage fires the request once per page value, and the
                                // isLoadingMore check drops the effect once loading starts.
                                LaunchedEffect(uiState.nextPage) {
                                    viewModel.handleIntent(CommunityIntent.LoadNextPageAction)
                                }
                            }
                            // A comment shows as in progress while its id is in likeInProgressIds;
                            // the card only dims then, and taps stay enabled if isLikeEnabled
                            // allows.
                            CommentPageItem(
                                item = item,
                                isLikeInProgress = uiState.likeInProgressIds.contains(item.id),
                                isLikeEnabled = uiState.isLikeEnabled,
                                onClick = { onCommentClick(item.postId, item.id) },
                                onLikeClick = {
                                    if (isAuthenticated) {
                                        // Only authenticated viewers reach the view model. Others
                                        // get the login sheet locally, with no round trip.
                                        viewModel.handleIntent(
                                            CommunityIntent.ToggleLikeAction(item.id)
                                        )
                                    } else {
                                        loginRequiredState =
                                            LoginRequiredSheetState(
                                                context.getString(R.string.login_required_to_like),
                                                screenKey
                                            )
                                    }
                                }
                            )
                        }
                        // While more is loading, the list ends with a 16 dp spacer item and no
                        // progress indicator.
                        if (uiState.isLoadingMore) {
                            item {
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                        // Pagination errors show at the list tail, and their retry asks for the
                        // next page again rather than refreshing from the start.
                        uiState.paginationErrorMessage?.let { errorMessage ->
                            item {
                                CommunityPaginationRetry(
                                    message = errorMessage,
                                    onRetry = { viewModel.handleIntent(CommunityIntent.LoadNextPageAction) }
                                )
                            }
                        }
                    }
                }

                // When the list is empty and not loading, as on the error and empty views, the
                // tabs are overlaid at the top of the Box. The owner can then still switch status;
                // during the first load they stay hidden.
                if (isOwnProfile && uiState.items.isEmpty() && !uiState.isLoading) {
                    ProfileCommentsTabs(
                        selectedTab = selectedTab,
                        onTabSelected = { newTab ->
                            selectedTab = newTab
                        },
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(16.dp)
                    )
                }
            }
        }
    }

    // The host sits outside the right-to-left provider. Closing or confirming clears the state
    // first, so the sheet can reopen for the next prompt.
    LoginRequiredSheetHost(
        state = loginRequiredState,
        onLoginClick = {
            loginRequiredState = null
            onLoginClick(it)
        },
        onDismiss = { loginRequiredState = null }
    )
}

/**
 * One comment card. A single-line title, the rendered content, then a footer row with the like
 * control, the formatted date and, for unapproved comments, a status label.
 */
@Composable
private fun CommentPageItem(
    item: CommunityCommentUiModel,
    isLikeInProgress: Boolean,
    isLikeEnabled: Boolean,
    onClick: () -> Unit,
    onLikeClick: () -> Unit
) {
    val premiumTypes = setOf("premium", "members", "member", "vip")
    val normalizedType = item.contentType.lowercase()
    val shouldGateContent = normalizedType in premiumTypes
    val premiumColor = Color(0xFFFFC857)

    // Clipping before clickable keeps the ripple inside the rounded corners, and the background
    // drawn after it fills the same clipped shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .background(AppColors.neutralLight)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = item.romTitle,
            color = AppColors.primaryText,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.titleSmall.copy(fontFamily = AppFontFamily)
        )

        // Passes the comment's id, body, contentData and contentFormat, plus a literal true,
        // straight to CommunityContent.
        CommunityContent(item.id, item.body, item.contentData, item.contentFormat, true)

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Alpha precedence is disabled 0.4, then in progress 0.6, otherwise 1. A disabled
            // control stays at 0.4 even while a toggle is in flight.
            Row(
                modifier = Modifier
                    .height(22.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .alpha(if (!isLikeEnabled) 0.4f else if (isLikeInProgress) 0.6f else 1f)
                    .clickable(enabled = isLikeEnabled, onClick = onLikeClick)
                    .padding(horizontal = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A filled, tinted heart marks comments the viewer already liked; otherwise an
                // outlined heart uses the muted color.
                Icon(
                    imageVector = if (item.isLikedByViewer) {
                        Icons.Filled.Favorite
                    } else {
                        Icons.Filled.FavoriteBorder
                    },
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = if (item.isLikedByViewer) Color(0xFFFF6B8A) else AppColors.mutedText
                )
                Text(
                    text = item.likeCount.toString(),
                    color = AppColors.mutedText,
                    style = AppTypography.labelSmall.copy(fontFamily = AppFontFamily)
                )
            }
            // The date goes through formatCommentDate, which falls back to the raw prefix if
            // parsing fails.
            Text(
                text = item.date.formatCommentDate(),
                modifier = Modifier.padding(start = 10.dp),
                color = AppColors.mutedText,
                style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
            )
            // Any status other than approved or published gets a label, including values
            // approvalStatusLabel does not list.
            if (item.status != "approved" && item.status != "published") {
                Text(
                    text = item.status.approvalStatusLabel(),
                    modifier = Modifier.padding(start = 10.dp),
                    color = AppColors.warningYellow,
                    style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}

/**
 * Draws one equal-width cell per ProfileCommentsTab entry in declaration order. Only the selected
 * cell gets a filled background, a blue border and full-opacity text.
 */
@Composable
private fun ProfileCommentsTabs(
    selectedTab: ProfileCommentsTab,
    onTabSelected: (ProfileCommentsTab) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.white, RoundedCornerShape(16.dp))
            .border(1.dp, AppColors.neutralGray, RoundedCornerShape(16.dp))
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        ProfileCommentsTab.entries.forEach { tab ->
            val selected = selectedTab == tab
            // Text opacity moves linearly over 300 ms between 0.6 and 1 when selection changes;
            // the label only names the animation for tooling.
            val alpha by animateFloatAsState(
                targetValue = if (selected) 1f else 0.6f,
                animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                label = "profileCommentsTabAlpha"
            )
            // weight(1f) splits the row evenly, so adding an enum entry narrows every cell rather
            // than overflowing.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) AppColors.mutedText else Color.Transparent)
                    .border(
                        if (selected) 1.dp else 0.dp,
                        if (selected) AppColors.primaryBlue else Color.Transparent,
                        RoundedCornerShape(12.dp)
                    )
                    .selectable(
                        selected = selected,
                        role = Role.Tab,
                        onClick = { onTabSelected(tab) }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tab.label,
                    modifier = Modifier.alpha(alpha),
                    color = AppColors.primaryText,
                    style = MaterialTheme.typography.labelLarge.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}

/**
 * Non-blocking banner shown above the comments when the state holds a metadata warning; retry is
 * handled by the caller.
 */
@Composable
private fun ProfileCommentsMetadataWarning(
    message: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.white, RoundedCornerShape(8.dp))
            .border(1.dp, AppColors.neutralGray, RoundedCornerShape(8.dp))
            .padding(12.dp)
    ) {
        Text(
            text = message,
            color = AppColors.warningYellow,
            style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
        )
        // Alignment.End follows layout direction, so under the forced right-to-left layout the
        // button sits on the left.
        Button(
            onClick = onRetry,
            modifier = Modifier.align(Alignment.End)
        ) {
            Text(text = stringResource(R.string.retry))
        }
    }
}

/**
 * Turns a stored date string into day, month name and year; blank input gives an empty string.
 */
private fun String.formatCommentDate(): String {
    if (isBlank()) return ""
    return try {
        // Only the first 10 characters are parsed. For example, "1402-05-12T08:30" gives
        // "1402-05-12", whose destructured parts are then reordered as day, month name, year.
        val dateOnly = this.take(10)
        val (year, month, day) = parsePersianDate(dateOnly)
        "$day ${getPersianMonthName(month)} $year"
    } catch (e: Exception) {
        // Any parse failure shows the same 10-character prefix unchanged, so a bad date never
        // breaks the card.
        this.take(10)
    }
}

/**
 * Maps pending and rejected to fixed labels. Every other value, including unknown ones, falls
 * through to the last label.
 */
private fun String.approvalStatusLabel(): String = when (this) {
    "pending" -> "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0627\u06cc\u06cc\u062f"
    "rejected" -> "\u0631\u062f \u0634\u062f\u0647"
    else -> "\u062a\u0627\u06cc\u06cc\u062f \u0634\u062f\u0647"
}
