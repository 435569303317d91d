package app.community.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navbar.NavBarAction
import app.navbar.NavBarMenu
import app.navbar.NavBarMenuItem
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig
import app.navbar.ProvideNavBarTabsMenu
import alertdialog.CustomAlertDialog
import app.session2.SessionManager
import login.LoginPrompt
import app.multiplayer.premium.LoginRequiredSheetHost
import app.multiplayer.premium.LoginRequiredState
import com.mellemex.uturn.app.R as IconR
import com.mellemex.uturn.app.R as StringR
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** The profile screen (route PROFILE for the signed-in user, or another user's profile), moved out of CommunityProfilePreviewScreenKt.kt. */
@Composable
internal fun CommunityProfileScreen(
    modifier: Modifier = Modifier, viewModel: CommunityProfileViewModel, sessionManager: SessionManager, userId: String? = null, onLoginClick: () -> Unit, onLoginRequired: (LoginPrompt) -> Unit, onSupportClick: () -> Unit, onTicketsClick: () -> Unit, onBack: () -> Unit, onUserClick: (String) -> Unit, onRomListsSeeAll: (String) -> Unit, onLikedRomsSeeAll: (String) -> Unit, onCommentsSeeAll: (String, String) -> Unit, onPeopleSeeAll: (String, String) -> Unit, onRomClick: (String) -> Unit, onRomListClick: (String) -> Unit, onCommentClick: (String, String) -> Unit, onEditAction: () -> Unit = {}, onEditCallback: () -> Unit = {}
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val uiState = state.profile
    val editState = state.edit
    val avatarEditState = state.avatarEdit
    val followState = state.follow
    val currentUserId by viewModel.userIdFlow.collectAsStateWithLifecycle()
    // Recomputed only when the requested id or the signed-in id changes.
    val resolvedTarget = remember(userId, currentUserId) { resolveTarget(userId, currentUserId) }
    // Kept as a State object instead of a delegate, so click handlers read the session value at
    // click time, not at composition.
    val sessionState = sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val showEditDialog = remember { mutableStateOf(false) }
    val showAvatarDialog = remember { mutableStateOf(false) }
    val loginPrompt = remember { mutableStateOf<LoginRequiredState?>(null) }
    // Another user's profile gets its own route; the signed-in user's profile uses the plain one.
    val route = remember(userId, currentUserId) {
        if (!userId.isNullOrBlank() && userId != currentUserId) "profile/$userId" else "profile"
    }

    // Re-runs whenever the resolved target changes, for example after sign-in changes
    // currentUserId.
    LaunchedEffect(resolvedTarget) {
        viewModel.handleIntentOnce(resolvedTarget)
    }

    // Keyed on userId and currentUserId rather than resolvedTarget, so the observer is disposed
    // and registered again when either changes. It receives the resolvedTarget computed in that
    // same composition.
    DisposableEffect(lifecycleOwner, userId, currentUserId) {
        bindLifecycleEffectEntry(lifecycleOwner, resolvedTarget, viewModel, this)
    }

    // Clearing the edit state after Success closes the dialog once. A later save's Success is then
    // a new key and triggers this effect again.
    LaunchedEffect(editState) {
        if (editState is CommunityProfileViewModel.EditState.Success) {
            showEditDialog.value = false
            viewModel.handleIntent(ProfileAction.ResetEdit)
        }
    }

    // Same rule as the profile edit: close the dialog, then clear the state so the next Success is
    // seen as a change.
    LaunchedEffect(avatarEditState) {
        if (avatarEditState is CommunityProfileViewModel.EditState.Success) {
            showAvatarDialog.value = false
            viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
        }
    }

    LaunchedEffect(viewModel, context) {
        viewModel.followStateFlow.collect { onFollowEvent(context, it) }
    }

    // Keying on route restarts the collector when the route changes, so profile events are handled
    // with the current route and not a stale one.
    LaunchedEffect(viewModel, context, route) {
        viewModel.sessionManager.loggedInFlow.collect { onProfileEvent(it, route, context, loginPrompt) }
    }
    val showSignOutDialog = remember { mutableStateOf(false) }

    val myProfile = (uiState as? CommunityProfileViewModel.UiState.Success)?.profile
    // False when there is no content yet or the user has no vip data.
    val hasSubscription = myProfile?.user?.isVip == true
    val subscriptionLabel = stringResource(if (hasSubscription) StringR.string.profile_menu_manage_subscription else StringR.string.profile_menu_subscribe)
    val editLabel = stringResource(StringR.string.profile_menu_edit)
    val signOutLabel = stringResource(StringR.string.profile_menu_sign_out)
    // Read through State so the remembered menu reaches the latest onEditAction without
    // onEditAction being a key that rebuilds the menu.
    val currentOnEditAction = rememberUpdatedState(onEditAction)
    // Rebuilt only when the viewModel or a label changes. The dialog flags are stable state
    // holders, so the lambdas stay valid across recompositions.
    val moreActions = remember(viewModel, subscriptionLabel, editLabel, signOutLabel) {
        NavBarMenu(
            items = listOf(
                NavBarMenuItem("edit", IconR.drawable.ic_edit, editLabel, onClick = { startProfileEdit(viewModel, showEditDialog) }),
                NavBarMenuItem("subscription", IconR.drawable.ic_subscription, subscriptionLabel, onClick = { invokeLatestCallback(currentOnEditAction) }),
                NavBarMenuItem("signout", IconR.drawable.ic_sign_out, signOutLabel, destructive = true, onClick = { showDialog(showSignOutDialog) }),
            )
        )
    }

    // The overflow menu is only offered on the signed-in user's own profile.
    if (sessionState.value && resolvedTarget == UserTarget.Self) {
        ProvideNavBarTabsMenu(MainRoute.PROFILE, moreActions)
    }

    // Both profile screens get the same plain top bar with no title while there is nothing to
    // show.
    if (uiState is CommunityProfileViewModel.UiState.LoginRequired || uiState is CommunityProfileViewModel.UiState.Error) {
        val topBar = NavBarState.ContextualState("profile/idle", null, onBack = onBack)
        ProvideNavBarConfig(MainRoute.PROFILE, topBar)
    }

    if (myProfile != null) {
        val displayName = myProfile.user.displayName
        // Falls back to the user id when the display name is blank.
        val username = if (displayName.isBlank()) myProfile.user.id else displayName
        val topBar = if (myProfile.isOwnProfile) {
            NavBarState.ContextualState("profile/own", username, onBack = onBack, menu = moreActions)
        } else {
            // Uses the same "profile/<id>" form as the route built above.
            val profileRoute = "profile/" + myProfile.user.id
            val followIcon = if (myProfile.isFollowing) IconR.drawable.ic_following else IconR.drawable.ic_follow
            val followLabel = if (myProfile.isFollowing) {
                stringResource(StringR.string.profile_following)
            } else {
                stringResource(StringR.string.profile_follow)
            }
            val followAction = NavBarAction(
                "follow", followIcon, followLabel,
                inProgress = followState is CommunityProfileViewModel.EditState.Loading,
                onClick = { toggleFollowOrPromptLogin(viewModel, context, myProfile, sessionState, loginPrompt) },
            )
            NavBarState.ContextualState(profileRoute, username, onBack = onBack, primary = followAction)
        }
        ProvideNavBarConfig(MainRoute.PROFILE, topBar)
    }

    if (showSignOutDialog.value) {
        val title = stringResource(StringR.string.profile_menu_sign_out)
        val message = stringResource(StringR.string.sign_out_dialog_message)
        val confirmText = stringResource(StringR.string.sign_out_dialog_confirm)
        val dismissText = stringResource(StringR.string.cancel)
        CustomAlertDialog(
            { closeDialog(showSignOutDialog) },
            { sessionManager.dismissAvatarDialog(onEditCallback, showSignOutDialog) },
            title, message, confirmText, dismissText,
        )
    }

    when (uiState) {
        // Idle and Loading show the same loading content.
        CommunityProfileViewModel.UiState.Idle, CommunityProfileViewModel.UiState.Loading -> {
            CommunityCenteredState(modifier, CommunityProfilePreviewComposables.centeredStateLambda)
        }

        CommunityProfileViewModel.UiState.LoginRequired -> {
            CommunityCenteredState(modifier) { LoginRequiredContent(onLoginClick) }
        }

        is CommunityProfileViewModel.UiState.Error -> {
            CommunityCenteredState(modifier) { errorStateContent(uiState, viewModel, resolvedTarget) }
        }

        is CommunityProfileViewModel.UiState.Success -> {
            val profile = uiState.profile
            // A counter opens its list; the lists, people and comments also open from their sections.
            val onStatClick: (CommunityStatKind) -> Unit = { kind -> onProfileStatClick(kind, profile, onRomListsSeeAll, onLikedRomsSeeAll, onCommentsSeeAll, onPeopleSeeAll) }
            CompositionLocalProvider(CommunityProfileUiParts.LocalStatClick provides onStatClick) {
                profileListContent(
                    modifier, profile.user.isVip, profile,
                    { startProfileEdit(viewModel, showEditDialog) },
                    { openAvatarDialog(viewModel, showAvatarDialog) },
                    { onShareProfileClick(context, profile.user) }, {}, followState,
                    { toggleFollowOrPromptLogin(viewModel, context, uiState.profile, sessionState, loginPrompt) },
                    { startProfileEdit(viewModel, showEditDialog) },
                    onRomListsSeeAll, onRomListClick,
                    { onPeopleSeeAll(it, "following") }, onUserClick,
                    onCommentsSeeAll, { commentId, _ -> onProfileCommentClick(profile, commentId, onCommentClick) },
                    { userId, tab -> onPeopleSeeAll(userId, if (tab == PeopleTab.Following) "following" else "followers") }, onUserClick,
                    onTicketsClick,
                )
            }

            // These dialogs are only composed while content is shown, because they need the loaded
            // user.
            if (showEditDialog.value) {
                showEditCommunityProfileDialog(
                    uiState.profile.user, editState,
                    { onEditDialogClose(editState, viewModel, showEditDialog) },
                    { firstName, lastName, title, socialLinks -> onEditProfileConfirm(viewModel, firstName, lastName, title, socialLinks) },
                )
            }

            if (showAvatarDialog.value) {
                EditAvatarDialog(
                    avatarEditState,
                    viewModel::loadAvatarSource,
                    viewModel::rotateAvatarSource,
                    viewModel::prepareAvatarPayload,
                    { handleDismissEvent(avatarEditState, viewModel, showAvatarDialog) },
                    { onAvatarConfirm(viewModel, it) },
                )
            }
        }
    }

    // Composed outside the state switch, so a prompt raised by a follow click or a profile event
    // shows in every UI state.
    LoginRequiredSheetHost(
        loginPrompt.value,
        { onSaveResult({ onLoginRequired(LoginPrompt(it.returnTo)) }, loginPrompt, it) },
        { resetUploadState(loginPrompt) },
    )
}
