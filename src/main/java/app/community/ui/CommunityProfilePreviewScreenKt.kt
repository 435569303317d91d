/*
 * Builds the Compose UI of a community profile: a header with banner, avatar, name and join date,
 * plus either own-profile edit and share buttons or a follow button with a confirmation dialog. It
 * also builds a LazyColumn of profile sections, a full-screen edit dialog for names, title and
 * per-platform social links, and an avatar crop dialog. Composables get state and callbacks from
 * callers and send user actions to CommunityProfileViewModel as ProfileAction values, through
 * handleIntent or CommunityProfileActions.onAction. The edit form keeps its fields in MutableState
 * holders remembered by the dialog and revalidates them on every recomposition. Many small
 * top-level functions only forward to other helpers or read and write a MutableState.
 */
package app.community.ui
import alertdialog.CustomAlertDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.events.StringResources
import app.palette.AppColors
import app.palette.appTypography
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.palette.copy
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.multiplayer.premium.LoginRequiredState
import app.community.ui.CommunityProfileViewModel.EditState
import navbar.LocalNavBarHeight as LocalBottomBarHeight
import androidx.annotation.DrawableRes
import androidx.compose.material3.TextField
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import app.query2.DrawableResources
import app.palette.appFontFamily
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.semantics.Role

/**
 * Header of a community profile. isPremium picks the taller banner, the glow overlay, the pro
 * badge, the name color and the social links row. isOwnProfile picks avatar editing plus the edit
 * and share buttons instead of the follow button. followState drives the follow button's spinner
 * and its error text. The follow button goes through onHeaderButtonClick together with
 * confirmDialogState, and the confirmation dialog at the end reads that same flag.
 */
@Suppress("MagicNumber", "LongMethod", "LongParameterList")
@Composable
fun CommunityProfileHeader(
    user: CommunityUserUiModel,
    isPremium: Boolean,
    isOwnProfile: Boolean,
    isFollowing: Boolean,
    onEditClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onShareClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    followState: EditState,
    onFollowClick: () -> Unit,
) {
    // The dialog flag is keyed on user.id and isFollowing, so it falls back to false (dialog closed)
    // whenever another profile is shown or the follow state changes. Without those keys a dialog
    // left open would carry over to the next user or outlive the state it was confirming.
    val confirmDialogState = remember(user.id, isFollowing) { mutableStateOf(false) }
    // The banner and all header content sit in this column; the confirmation dialog is emitted
    // after it, outside the header layout.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.primaryBlue),
    ) {
        // The premium banner is 118dp tall and the others 84dp. The image and both overlays fill
        // this Box, so they follow whichever height is chosen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isPremium) 118.dp else 84.dp),
        ) {
            // Crop fills the box at either height, cutting the drawable's edges rather than
            // leaving empty bands.
            Image(
                painter = painterResource(R.drawable.community_profile_banner),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Premium glow over the banner
            if (isPremium) {
                // Drawn after the image and before the dark overlay, so the dark gradient still
                // lies on top of the glow.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    PremiumColors.primary.copy(alpha = 0.22f),
                                    PremiumColors.secondary.copy(alpha = 0.08f),
                                    Color.LightGray,
                                )
                            )
                        )
                )
            }
            // Darkens the banner and fades it into the header background
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.3f),
                                Color.Black.copy(alpha = 0.62f),
                                AppColors.primaryBlue,
                            )
                        )
                    )
            )
        }

        // The 18dp horizontal padding is the same amount withLayoutOffset adds back for the social
        // links, so that row spans the full header width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(bottom = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Bottom alignment lines the text column up with the avatar's lower edge rather than
            // its centre.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // The Box stacks the avatar, the VIP badge and the edit button, so both badges can
                // be aligned to the avatar's bottom corners.
                Box {
                    // offset draws the avatar 18dp higher, into the banner, without changing its
                    // measured place, so the row's layout stays the same. The click modifier is
                    // chained only on the own profile; otherwise the plain Modifier adds nothing.
                    CommunityProfileUiParts.premiumAwareAvatar(
                        user.initials,
                        user.avatarUrl,
                        isPremium,
                        Modifier
                            .size(96.dp)
                            .offset(y = (-18).dp)
                            .then(
                                if (isOwnProfile) Modifier.clickable(onClick = onAvatarClick) else Modifier
                            ),
                    )

                    // The VIP badge depends only on user.isVip, not on isPremium, and is raised
                    // 12dp like the edit button.
                    if (user.isVip) {
                        CommunityProfileUiParts.vipBadge(
                            Modifier
                                .align(Alignment.BottomStart)
                                .offset(y = (-12).dp)
                        )
                    }

                    // Small edit button over the avatar of the own profile
                    if (isOwnProfile) {
                        // The 3dp primaryBlue ring matches the header background, so the button
                        // looks cut out of the avatar. It calls the same onAvatarClick as the
                        // avatar itself.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .offset(y = (-12).dp)
                                .size(34.dp)
                                .clip(CircleShape)
                                .background(AppColors.accent)
                                .border(3.dp, AppColors.primaryBlue, CircleShape)
                                .clickable(onClick = onAvatarClick),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Edit,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = AppColors.onAccent,
                            )
                        }
                    }
                }

                // weight(1f) gives the text column all the width left after the 96dp avatar and
                // the 14dp gap.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    if (isPremium) {
                        CommunityProfileUiParts.proBadge()
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Shared base style for both name branches; only the source of the color
                        // differs.
                        val nameStyle = AppTypography.headlineSmall.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                        )
                        if (isPremium) {
                            // The premium name gets its color by merging a TextStyle into
                            // nameStyle, while the other branch passes color directly. Either way
                            // the name is capped at two lines and ends with an ellipsis.
                            Text(
                                text = user.displayName,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = nameStyle.merge(TextStyle(color = PremiumColors.nameText)),
                            )
                        } else {
                            Text(
                                text = user.displayName,
                                color = AppColors.white,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = nameStyle,
                            )
                        }
                    }

                    // The joined line fills a format string with formatBirthday's result for
                    // user.joinedAt, on one line with an ellipsis.
                    Text(
                        text = stringResource(R.string.community_profile_joined, formatBirthday(user.joinedAt)),
                        color = AppColors.textMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily),
                    )
                }
            }

            if (isPremium) {
                // withLayoutOffset measures the links 36dp wider and shifts them 18dp left, which
                // cancels the column's horizontal padding.
                CommunityProfileUiParts.socialLinksSection(
                    user.socialLinks,
                    withLayoutOffset(Modifier, 18.dp),
                )
            }

            if (isOwnProfile) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Both buttons have weight 1f, so edit and share split the row equally at 50dp
                    // high.
                    OutlinedButton(
                        onClick = onEditClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = AppColors.white
                        ),
                        border = BorderStroke(1.dp, AppColors.border),
                    ) {
                        Text(text = StringResources.editProfileButton)
                    }

                    // Share uses PremiumColors whether or not the profile is premium, since no
                    // isPremium check applies here.
                    Button(
                        onClick = onShareClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = PremiumColors.primary,
                            contentColor = PremiumColors.onPrimary,
                        ),
                    ) {
                        Text(text = StringResources.shareProfileButton)
                    }
                }
            } else {
                // Only Loading disables the follow button; Error and every other state leave it
                // enabled.
                val isLoading = followState is EditState.Loading
                // The column centres the error text under the full-width button, 8dp apart.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Container color, content color and label all switch on isFollowing: the
                    // following look when true, the follow look when false.
                    Button(
                        onClick = { onHeaderButtonClick(isFollowing, onFollowClick, confirmDialogState) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        enabled = !isLoading,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isFollowing) AppColors.secondaryContainer else AppColors.accent,
                            contentColor = if (isFollowing) AppColors.white else AppColors.onAccent,
                        ),
                    ) {
                        if (isLoading) {
                            // The spinner replaces the label while loading, and the button keeps
                            // its 50dp height.
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Text(
                                text = if (isFollowing) StringResources.followingButton else StringResources.followButton
                            )
                        }
                    }

                    // followState is a parameter, so the type check smart-casts it and message can
                    // be read directly. The text appears only in the Error state and only on other
                    // users' profiles.
                    if (followState is EditState.Error) {
                        Text(
                            text = followState.message,
                            color = Color(0xFFFFB4AB),
                            textAlign = TextAlign.Center,
                            style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
                        )
                    }
                }
            }
        }
    }

    // Confirmation dialog opened from the action button
    if (readFlag(confirmDialogState)) {
        // Emitted after the header Column so it is not part of the header layout. The first
        // callback only clears the local flag, while onFollowClick is passed through as the dialog's
        // other action. Because the flag is keyed on isFollowing, a change in follow state from
        // either path also closes it.
        CustomAlertDialog(
            { setState(confirmDialogState, false) },
            onFollowClick,
            stringResource(R.string.community_profile_dialog_title),
            "",
            stringResource(R.string.community_profile_dialog_message),
            stringResource(R.string.community_profile_dialog_confirm),
        )
    }
}


/**
 * Full-screen edit dialog. All field states and the initial snapshot are remembered with
 * user.displayName as key, so when the shown name changes the form drops its input and reloads
 * from user. Validation is recomputed on every recomposition: each text field fails above 25
 * characters (26 fails, 25 passes), and hasError also counts any filled link that fails its
 * pattern. changed compares the current values with the snapshot, so typing a character and
 * deleting it again counts as unchanged.
 */
@Composable
fun showEditCommunityProfileDialog(
    user: CommunityUserUiModel,
    editState: EditState,
    onClose: () -> Unit,
    onSave: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
) {
    val shape = RoundedCornerShape(14.dp)
    val firstNameText = remember(user.displayName) { mutableStateOf(user.firstName) }
    val lastNameText = remember(user.displayName) { mutableStateOf(user.lastName) }
    val titleText = remember(user.displayName) { mutableStateOf(user.title) }
    val socialLinks = remember(user.displayName) { mutableStateOf(user.socialLinks) }
    // The dialog opens on the General tab.
    val tabState = remember(user.displayName) { mutableStateOf(SocialLinkItem.General) }

    // Values the dialog opened with, used to detect unsaved changes
    val initialFirstName = remember(user.displayName) { user.firstName }
    val initialLastName = remember(user.displayName) { user.lastName }
    val initialTitle = remember(user.displayName) { user.title }
    val initialLinks = remember(user.displayName) { user.socialLinks }
    // Keyed on userGroup rather than displayName, so a change of group alone recomputes it.
    val isPremium = remember(user.userGroup) { isMembershipKeyword(user.userGroup) }
    // ProfileImageReady is the only state treated as busy here. The flag goes to the dialog
    // content and to runIfNotSet for dismissal.
    val isBusy = editState is EditState.ProfileImageReady

    val title = stringResource(R.string.edit_profile_title)
    val firstNameError = getStringValue(firstNameText).length > 25
    val lastNameError = getText(lastNameText).length > 25
    val titleError = getTextValue(titleText).length > 25
    // hasValidSocialLink returns true when a filled link fails its pattern, so here it adds to
    // hasError rather than clearing it.
    val hasError = firstNameError || lastNameError || titleError || hasValidSocialLink(getSocialLinksValue(socialLinks))
    val changed = getStringValue(firstNameText) != initialFirstName ||
        getText(lastNameText) != initialLastName ||
        getTextValue(titleText) != initialTitle ||
        getSocialLinksValue(socialLinks) != initialLinks
    // Keyed on isBusy and onClose, so the dismiss lambda keeps its identity across
    // recompositions until either of those changes.
    val onDismissRequest = remember(isBusy, onClose) {
        {
            runIfNotSet(isBusy, onClose)
        }
    }
    // With usePlatformDefaultWidth false the content can span the window width. With
    // decorFitsSystemWindows false, system-bar insets are left to the content.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // Arguments are matched by position, in the order of editDialogContent's parameters.
        // Several slots share a type (Boolean, MutableState<String>), so swapping two of them
        // still compiles but silently wires the wrong value.
        editDialogContent(
            tabState,
            firstNameText,
            isBusy,
            firstNameError,
            title,
            shape,
            lastNameText,
            lastNameError,
            titleText,
            titleError,
            isPremium,
            socialLinks,
            editState,
            onClose,
            hasError,
            changed,
            onSave,
        )
    }
}

/**
 * Error body for a profile screen column: the message, a 12dp gap and a retry button. state must
 * be UiState.Error; the cast throws ClassCastException for any other state.
 */
@Composable
fun ColumnScope.errorStateContent(
    state: CommunityProfileViewModel.UiState,
    viewModel: CommunityProfileViewModel,
    target: UserTarget,
) {
    // The message uses the shared messageStyle and color, not the header's error color.
    Text(
        text = (state as CommunityProfileViewModel.UiState.Error).message,
        color = AppColors.messageText,
        style = appTypography().messageStyle,
    )
    Spacer(Modifier.height(12.dp))
    // Retry goes through reloadProfile, which calls requestProfileLoad with true for this target.
    Button(onClick = { reloadProfile(viewModel, target) }) {
        Text(text = stringResource(R.string.retry))
    }
}

/**
 * Plain read of the state's value. When it is called during composition, the caller recomposes on
 * later changes.
 */
private fun currentIntValue(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Shows the same premium placeholder that editCommunitySurfaceBody shows to non-premium users on
 * the links tab.
 */
@Composable
private fun showPreviewContent() {
    CommunityPremiumTabPlaceholder()
}

@Composable
private fun socialLinkLabel(
    label: String,
) {
    sectionLabelText(label)
}

/**
 * Passes every argument to showEditCommunityDialog in the same order and adds no state of its own.
 */
@Composable
private fun editDialogContent(
    tabState: MutableState<SocialLinkItem>,
    firstName: MutableState<String>,
    isBusy: Boolean,
    firstNameError: Boolean,
    title: String,
    shape: RoundedCornerShape,
    lastName: MutableState<String>,
    lastNameError: Boolean,
    profileTitle: MutableState<String>,
    profileTitleError: Boolean,
    isPremium: Boolean,
    links: MutableState<CommunitySocialLinksUiModel>,
    editState: EditState,
    onClose: () -> Unit,
    hasError: Boolean,
    changed: Boolean,
    onSave: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
) {
    showEditCommunityDialog(
        tabState,
        firstName,
        isBusy,
        firstNameError,
        title,
        shape,
        lastName,
        lastNameError,
        profileTitle,
        profileTitleError,
        isPremium,
        links,
        editState,
        onClose,
        hasError,
        changed,
        onSave,
    )
}

/**
 * The body is empty, so both arguments are discarded.
 */
fun ignoreStringAndEvent(
    text: String,
    event: NavigationCallbacks,
) {
}

/**
 * Always forces a reload: forceRefresh is true, so the action carries force = true for either kind
 * of target. The view model is passed as the CommunityProfileActions receiver.
 */
private fun reloadProfile(
    viewModel: CommunityProfileViewModel,
    target: UserTarget,
) {
    requestProfileLoad(viewModel, target, true)
}

fun setIntState(
    state: MutableState<Int>,
    value: Int,
) {
    state.value = value
}

private fun updateVisibleFlag(
    state: MutableState<Boolean>,
    flag: Boolean,
) {
    setState(state, flag)
}

@Composable
private fun errorMessageContent(
    state: EditState,
    item: LazyItemScope,
) {
    // Delegates to SecondaryMessageText, the same message item that editCommunitySurfaceBody adds
    // at the end of its list.
    SecondaryMessageText(state, item)
}

private fun ignoreStringLambda(text: String, flag: Boolean) {
    ignoreUnused(text, flag)
}

private fun ignoreString(it: String) {
}

/**
 * Sends ResetEdit to the view model first, then sets the given flag to true through
 * setVisibleState.
 */
private fun onDismissEditDialog(
    viewModel: CommunityProfileViewModel,
    editingEnumValues: MutableState<Boolean>,
) {
    viewModel.handleIntent(ProfileAction.ResetEdit)
    setVisibleState(editingEnumValues, true)
}

fun readIntState(state: MutableState<Int>): Int {
    return state.value
}

private fun setLinkEntry(
    state: MutableState<LoginRequiredState>,
    value: LoginRequiredState,
) {
    setState(state, value)
}

/**
 * Stores item as the selected tab through setProfileState, the same setter the tab strip uses.
 */
private fun socialLinkSelectedContent(
    state: MutableState<SocialLinkItem>,
    item: SocialLinkItem,
) {
    setProfileState(state, item)
}

/**
 * Forwards to drawTierSelector, which lays out all eight link fields.
 */
@Composable
private fun socialLinkItemContent(
    state: MutableState<CommunitySocialLinksUiModel>,
    item: LazyItemScope,
) {
    drawTierSelector(state, item)
}

private fun ignoreTextChange(it: String) {
}

fun openAvatarDialog(
    viewModel: CommunityProfileViewModel,
    avatarDialogState: MutableState<Boolean>,
) {
    // The avatar edit is reset before the avatar dialog's flag is set to true.
    viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
    setState(avatarDialogState, true)
}

fun setIntValue(
    state: MutableState<Int>,
    value: Int,
) {
    state.value = value
}

private fun updateFlagState(
    state: MutableState<Boolean>,
    flag: Boolean,
) {
    setVisibleState(state, flag)
}

private fun ignoreStringPair(first: String, second: String) {
}

/**
 * When isFieldEnabled(accountState) holds, the follow toggle goes straight to the view model.
 * Otherwise no intent is sent; linkEntry instead gets a LoginRequiredState that holds the login
 * message and a route back to this profile.
 */
private fun onProfileLinkClick(
    viewModel: CommunityProfileViewModel,
    context: Context,
    state: CommunityProfileViewModel.UiState,
    accountState: State<Boolean>,
    linkEntry: MutableState<LoginRequiredState>,
) {
    if (isFieldEnabled(accountState)) {
        viewModel.handleIntent(ProfileAction.ToggleFollow)
    } else {
        val message = context.getString(R.string.login_to_follow)
        // The cast requires UiState.Success and throws otherwise. The route is "profile/" followed
        // by the user id, for example id 42 gives "profile/42".
        val route = "profile/" + (state as CommunityProfileViewModel.UiState.Success).profile.user.id
        setState(linkEntry, LoginRequiredState(message, route))
    }
}

/**
 * Delegates to readBitmap; null means no bitmap is held.
 */
private fun currentBitmap(state: MutableState<Bitmap?>): Bitmap? {
    return readBitmap(state)
}

/**
 * Forwards to stateCardItem, which shows the field as an EditFieldRow with the 25-character check.
 */
@Composable
private fun stateCardContent(
    flag: Boolean,
    shape: RoundedCornerShape,
    state: MutableState<String>,
    item: LazyItemScope,
) {
    stateCardItem(flag, shape, state, item)
}

/**
 * Forwards to stateRowItem, which shows the field as an EditProfileItem with the same 25-character
 * check.
 */
@Composable
private fun stateRowContent(
    flag: Boolean,
    shape: RoundedCornerShape,
    state: MutableState<String>,
    item: LazyItemScope,
) {
    stateRowItem(flag, shape, state, item)
}

private fun ignoreClick() {
}

/**
 * Does nothing while state is ProfileImageReady, the state that showEditCommunityProfileDialog
 * treats as busy. Otherwise it hides the dialog flag first and then sends ResetEdit.
 */
fun onEditDialogClose(
    state: EditState,
    viewModel: CommunityProfileViewModel,
    visibleState: MutableState<Boolean>,
) {
    if (state !is EditState.ProfileImageReady) {
        setVisibleState(visibleState, false)
        viewModel.handleIntent(ProfileAction.ResetEdit)
    }
}

fun getStringValue(state: MutableState<String>): String {
    return state.value
}

private fun updateFloatValue(
    state: MutableFloatState,
    value: Float,
) {
    setFloatValue(state, value)
}

/**
 * Runs errorStateContent with the passed ColumnScope as receiver, for callers that hold the scope
 * as a value.
 */
@Composable
private fun errorStateEntry(
    state: CommunityProfileViewModel.UiState,
    viewModel: CommunityProfileViewModel,
    target: UserTarget,
    scope: ColumnScope,
) {
    with(scope) {
        errorStateContent(state, viewModel, target)
    }
}

/**
 * Full-screen profile list whose background brush depends on preview mode. The bottom padding adds
 * LocalBottomBarHeight to 28dp: with a 56dp bar the last item ends 84dp above the list's bottom
 * edge, clear of the bar. Items are added by profileListEntries, which gets this LazyListScope as
 * an explicit argument.
 */
@Composable
fun profileListContent(
    modifier: Modifier,
    isPreviewMode: Boolean,
    profile: CommunityProfileUiModel,
    onEditClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onShareClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    followState: EditState,
    onFollowClick: () -> Unit,
    onOwnerAction: () -> Unit,
    onListsSeeAll: (String) -> Unit,
    onListClick: (String) -> Unit,
    onFollowingSeeAll: (String) -> Unit,
    onFollowingUserClick: (String) -> Unit,
    onCommentsSeeAll: (String, String) -> Unit,
    onCommentClick: (String, Boolean) -> Unit,
    onPeopleSeeAll: (String, NavigationCallbacks) -> Unit,
    onUserClick: (String) -> Unit,
    onFooterAction: () -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize().background(profileBackgroundBrush(isPreviewMode)),
        contentPadding = PaddingValues(bottom = 28.dp + LocalBottomBarHeight.current),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        profileListEntries(
            profile,
            isPreviewMode,
            onEditClick,
            onAvatarClick,
            onShareClick,
            onTertiaryClick,
            followState,
            onFollowClick,
            onOwnerAction,
            onListsSeeAll,
            onListClick,
            onFollowingSeeAll,
            onFollowingUserClick,
            onCommentsSeeAll,
            onCommentClick,
            onPeopleSeeAll,
            onUserClick,
            onFooterAction,
            this,
        )
    }
}

/**
 * Packs the four edited values into a single UpdateProfile intent, so the view model gets them
 * together.
 */
private fun submitProfileEdit(
    viewModel: CommunityProfileViewModel,
    firstName: String,
    lastName: String,
    title: String,
    socialLinks: CommunitySocialLinksUiModel,
) {
    viewModel.handleIntent(ProfileAction.UpdateProfile(firstName, lastName, title, socialLinks))
}

/**
 * Reads the whole links model at once; the edit dialog compares it by equality with the snapshot.
 */
fun getSocialLinksValue(state: MutableState<CommunitySocialLinksUiModel>): CommunitySocialLinksUiModel {
    return state.value
}

private fun updateLongValue(
    state: MutableState<Long>,
    value: Long,
) {
    setState(state, value)
}

/**
 * Calls the LazyListScope extension profileListSections on the passed scope, forwarding every
 * argument in order.
 */
private fun profileListEntries(
    profile: CommunityProfileUiModel,
    isPreviewMode: Boolean,
    onEditClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onShareClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    followState: EditState,
    onFollowClick: () -> Unit,
    onOwnerAction: () -> Unit,
    onListsSeeAll: (String) -> Unit,
    onListClick: (String) -> Unit,
    onFollowingSeeAll: (String) -> Unit,
    onFollowingUserClick: (String) -> Unit,
    onCommentsSeeAll: (String, String) -> Unit,
    onCommentClick: (String, Boolean) -> Unit,
    onPeopleSeeAll: (String, NavigationCallbacks) -> Unit,
    onUserClick: (String) -> Unit,
    onFooterAction: () -> Unit,
    scope: LazyListScope,
) {
    scope.profileListSections(
        profile,
        isPreviewMode,
        onEditClick,
        onAvatarClick,
        onShareClick,
        onTertiaryClick,
        followState,
        onFollowClick,
        onOwnerAction,
        onListsSeeAll,
        onListClick,
        onFollowingSeeAll,
        onFollowingUserClick,
        onCommentsSeeAll,
        onCommentClick,
        onPeopleSeeAll,
        onUserClick,
        onFooterAction,
    )
}

/**
 * Only state has an effect: editStateSection shows text for Error and ignores the callbacks.
 */
@Composable
private fun editStateEntry(
    state: EditState,
    onPairFirst: (String, String) -> Unit,
    onPairSecond: (String, Boolean) -> Unit,
    onEntryClick: (String, NavigationCallbacks) -> Unit,
    onAction: () -> Unit,
    onChange: (String) -> Unit,
) {
    editStateSection(state, onPairFirst, onPairSecond, onEntryClick, onAction, onChange)
}

/**
 * Builds the list in a fixed order: header, section, owner action, lists, tags, media, following,
 * followers, footer. The header, section, lists, tags and media items are always added. The owner
 * action needs the own profile outside preview mode, and the two people rows each need a non-empty
 * list. The footer needs only the own profile, so unlike the owner action it also appears in
 * preview mode.
 */
private fun LazyListScope.profileListSections(
    profile: CommunityProfileUiModel,
    isPreviewMode: Boolean,
    onEditClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onShareClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    followState: EditState,
    onFollowClick: () -> Unit,
    onOwnerAction: () -> Unit,
    onListsSeeAll: (String) -> Unit,
    onListClick: (String) -> Unit,
    onFollowingSeeAll: (String) -> Unit,
    onFollowingUserClick: (String) -> Unit,
    onCommentsSeeAll: (String, String) -> Unit,
    onCommentClick: (String, Boolean) -> Unit,
    onPeopleSeeAll: (String, NavigationCallbacks) -> Unit,
    onUserClick: (String) -> Unit,
    onFooterAction: () -> Unit,
) {
    item {
        addProfileItem(
            profile,
            isPreviewMode,
            onEditClick,
            onAvatarClick,
            onShareClick,
            onTertiaryClick,
            followState,
            onFollowClick,
            this,
        )
    }
    item {
        addSectionItem(profile, isPreviewMode, this)
    }
    // Owner-only action, hidden in preview mode
    if (profile.isOwnProfile && !isPreviewMode) {
        item {
            addActionItem(onOwnerAction, this)
        }
    }
    item {
        addListItem(profile, onListsSeeAll, onListClick, isPreviewMode, this)
    }
    item {
        addTagsItem(profile, onFollowingSeeAll, onFollowingUserClick, isPreviewMode, this)
    }
    item {
        addMediaItem(profile, onCommentsSeeAll, onCommentClick, isPreviewMode, this)
    }
    // profile.following feeds drawFollowersEntry, while profile.followers feeds
    // secondaryEntriesItem below.
    if (!profile.following.isEmpty()) {
        item {
            drawFollowersEntry(profile, onPeopleSeeAll, onUserClick, isPreviewMode, this)
        }
    }
    if (!profile.followers.isEmpty()) {
        item {
            secondaryEntriesItem(profile, onPeopleSeeAll, onUserClick, isPreviewMode, this)
        }
    }
    if (profile.isOwnProfile) {
        item {
            footerActionItem(onFooterAction, this)
        }
    }
}


/**
 * Text field for one social link. The value is trimmed before matching, Regex.matches requires the
 * whole string to match, and blank input never counts as an error. Errors wait for isTouched,
 * which this field only ever sets to true, never back to false. The caller owns isTouched, so it
 * can outlive the field.
 */
@Composable
fun SocialLinkField(
    value: String,
    pattern: Regex,
    isTouched: MutableState<Boolean>,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    fieldShape: RoundedCornerShape,
    label: String,
    @DrawableRes iconRes: Int,
    hint: String,
) {
    // The supporting text below repeats the same test, and both also require isTouched, so the red
    // outline and the message always appear together.
    val isInvalid = isTouched.value && value.isNotBlank() && !pattern.matches(value.trim())

    val textStyle =
        AppTypography.body.copy(
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Start,
        )

    // A field counts as touched once it loses focus, so errors are only shown after the first edit.
    val fieldModifier = Modifier
        .fillMaxWidth()
        .onFocusChanged { focusState ->
            if (!focusState.isFocused) {
                isTouched.value = true
            }
        }

    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        enabled = enabled,
        textStyle = textStyle,
        label = {
            Text(
                text = label, fontFamily = AppFontFamily
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppColors.white
            )
        },
        supportingText = {
            val hasInvalidLink = value.isNotBlank() && !pattern.matches(value.trim())
            if (isTouched.value && hasInvalidLink) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        text = stringResource(R.string.social_link_invalid), fontFamily = AppFontFamily
                    )
                    // The second line puts the platform's hint into an example sentence under the
                    // error.
                    Text(
                        text = stringResource(R.string.social_link_example, hint), fontFamily = AppFontFamily
                    )
                }
            }
        },
        isError = isInvalid,
        singleLine = true,
        shape = fieldShape,
    )

}


@Composable
private fun EditProfileItem(
    isChanging: Boolean,
    value: MutableState<String>,
    isError: Boolean,
    fieldShape: RoundedCornerShape,
    errorText: String
) {
    // Reading value.value here makes this composable recompose whenever the field state changes.
    val text = value.value
    val isEnabled = !isChanging

    val modifier = Modifier.fillMaxWidth()

    // The field label is always the display-name string. The errorText parameter only appears as
    // supporting text.
    TextField(
        value = text,
        onValueChange = { value.value = it },
        modifier = modifier,
        enabled = isEnabled,
        label = { Text(text = stringResource(R.string.community_display_name)) },
        supportingText = {
            if (isError) {
                Text(
                    text = errorText, fontFamily = AppFontFamily
                )
            }
        },
        isError = isError,
        singleLine = true,
        shape = fieldShape
    )
}

/**
 * Twitch field. The label is the escaped literal as written, the hint is a sample Twitch profile
 * URL, and the change lambda rewrites only twitchUrl through copy.
 */
@Composable
private fun TwitchLinkItem(
    isChanging: Boolean,
    fieldShape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {
    showSocialLinkField(
        "\u062a\u0648\u06cc\u06cc\u0686",
        socialLinks.value.twitchUrl,
        "https://www.twitch.tv/username",
        R.drawable.ic_twitch,
        !isChanging,
        fieldShape,
        SocialPlatforms.twitch,
        { socialLinks.value = socialLinks.value.copy(twitchUrl = it) },
    )
}


// Returns true as soon as one filled-in link does not match its platform's pattern.
fun hasValidSocialLink(value: CommunitySocialLinksUiModel): Boolean {
    // Each pair ties one link field to its platform Regex, and blank links are skipped, so an
    // all-empty model gives false. Example: if only twitchUrl is filled and the twitch pattern
    // rejects its trimmed text, any stops there and returns true.
    val pairs = listOf(
        value.baleUrl to SocialPlatforms.bale,
        value.eitaaUrl to SocialPlatforms.eitaa,
        value.instagramUrl to SocialPlatforms.instagram,
        value.telegramUrl to SocialPlatforms.telegram,
        value.discordUrl to SocialPlatforms.discord,
        value.youtubeUrl to SocialPlatforms.youtube,
        value.twitchUrl to SocialPlatforms.twitch,
        value.aparatUrl to SocialPlatforms.aparat,
    )
    return pairs.any { (link, pattern) -> link.isNotBlank() && !pattern.matches(link.trim()) }
}


/**
 * Compares the trimmed, lowercased group with four fixed words. " VIP " gives true, while "premium
 * user" or an empty string gives false.
 */
fun isMembershipKeyword(value: String): Boolean {
    val membershipKeywords: Set<String> = setOf(
        "premium", "members", "member", "vip"
    )
    return membershipKeywords.contains(value.trim().lowercase())
}

/**
 * Following preview of a profile. The no-argument lambda opens the follow list for this profile's
 * user id on the Following tab. onFollow and showFollow pass unchanged to FollowingPreviewSection.
 */
@Composable
fun profileFollowItemLambda(
    profile: CommunityProfileUiModel,
    onOpenFollowList: (String, PeopleTab) -> Unit,
    onFollow: (String) -> Unit,
    showFollow: Boolean,
) {
    val title = stringResource(R.string.community_following_title)
    val subtitle = stringResource(R.string.community_following_subtitle)
    FollowingPreviewSection(
        title,
        subtitle,
        profile.following,
        { onOpenFollowList(profile.user.id, PeopleTab.Following) },
        onFollow,
        showFollow,
    )
}

/**
 * Full-width 46dp button with 16dp outer margins and no vertical content padding, so the label
 * fits inside the fixed height.
 */
@Composable
fun EditProfileButtonItem(onClick: () -> Unit) {
    val colors = ButtonDefaults.buttonColors(
        containerColor = AppColors.primaryButton, contentColor = AppColors.onPrimaryButton
    )
    val contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(46.dp),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Text(text = stringResource(R.string.community_edit_profile))
    }
}

// Measures the content wider than the incoming constraints by the offset on each side and
// shifts it left, so it can bleed past the parent's horizontal padding.
fun withLayoutOffset(modifier: Modifier, offset: Dp): Modifier {

    // Example: an 18dp offset at density 2 gives x = 36px. With maxWidth 300 the content is
    // measured at 372px, the layout still reports 300, and the content is placed at -36, so it
    // overhangs 36px on each side. minWidth is raised too, so a fixed-width constraint widens by
    // the same amount.
    return modifier.layout { measurable: Measurable, constraints: Constraints ->

        val x = offset.roundToPx()
        val y = x * 2
        val incomingOffset = constraints.copy(
            minWidth = constraints.minWidth + y,
            maxWidth = constraints.maxWidth + y,
        )
        val placeable = measurable.measure(incomingOffset)
        layout(
            width = constraints.maxWidth,
            height = placeable.height,
        ) {
            // Placing at -x rather than 0 centres the wider content over the reported width.
            placeable.place(x = -x, y = 0)
        }
    }
}


// Single-line text field row; shows the error text below it while isError is set.
@Composable
private fun LazyItemScope.EditFieldRow(
    isBusy: Boolean,
    text: MutableState<String>,
    isError: Boolean,
    shape: RoundedCornerShape,
    errorText: String
) {
    // label is the shared nameFieldLabel, so all three rows of the General tab carry the same
    // label.
    TextField(
        value = text.value,
        onValueChange = { text.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = !isBusy,
        label = nameFieldLabel,
        supportingText = {
            if (isError) {
                Text(errorText, fontFamily = appFontFamily())
            }
        },
        isError = isError,
        singleLine = true,
        shape = shape
    )
}

/**
 * copy replaces only twitchUrl and keeps every other link unchanged.
 */
private fun replaceTwitchUrl(links: MutableState<CommunitySocialLinksUiModel>, value: String) {
    links.value = links.value.copy(twitchUrl = value)
}

// Asks for the own profile when no user is targeted, otherwise for the given user's profile.
fun requestProfileLoad(
    actions: CommunityProfileActions,
    target: UserTarget,
    forceRefresh: Boolean = false
) {
    // The when is used as an expression that feeds let, so the compiler requires it to cover every
    // UserTarget case; a new subtype fails to compile until it is handled here. A NamedTarget
    // sends LoadUserProfile with its userId, while NoTarget and Self both send LoadOwnProfile.
    when (target) {
        is UserTarget.NamedTarget -> ProfileAction.LoadUserProfile(
            userId = target.userId,
            force = forceRefresh
        )
        // forceRefresh is passed through only as force, for both own and named profiles.
        UserTarget.NoTarget, UserTarget.Self -> ProfileAction.LoadOwnProfile(force = forceRefresh)
    }.let { action ->
        actions.onAction(action)
    }
}

private fun noOpAction() {

}

/**
 * Avatar picker and cropper. Its state lives in remembered holders with no keys, so it lasts as
 * long as the dialog stays composed: the source bitmap, a viewport size starting at 1 by 1, zoom
 * and pan, an error message, a processing flag and a preview bitmap. Picking runs through the
 * system GetContent launcher into onAvatarImagePicked, and gestures go to transformAvatar. isBusy
 * combines a ProfileImageReady state with local processing and is handed to gestures, picking and
 * dismissal.
 */
@Composable
fun EditAvatarDialog(
    state: EditState,
    loadBitmap: suspend (Uri) -> Bitmap?,
    renderCroppedBitmap: suspend (Bitmap) -> Bitmap?,
    saveAvatar: suspend (Bitmap) -> Unit,
    onDismiss: () -> Unit,
    onError: (String) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val sourceBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val viewportWidth = remember { mutableStateOf(1) }
    val viewportHeight = remember { mutableStateOf(1) }
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isProcessing = remember { mutableStateOf(false) }
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val isSaving = state is EditState.ProfileImageReady
    val isBusy = isSaving || isProcessing.value

    // Keyed on Unit, so it starts once when the dialog enters composition. disposeAvatarBitmaps
    // supplies the effect's result, whose dispose runs when the dialog leaves, and it receives
    // both bitmap holders.
    DisposableEffect(Unit) {
        disposeAvatarBitmaps(sourceBitmap, previewBitmap)
    }

    val transformState = rememberTransformableState { zoomChange, panChange, rotationChange ->
        transformAvatar(
            isBusy, sourceBitmap, scale, viewportWidth, viewportHeight, offset,
            zoomChange, panChange, rotationChange
        )
    }
    // GetContent opens the system content picker. The resulting uri is passed on together with the
    // loader, the scope and every holder that the loaded image updates.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onAvatarImagePicked(
            isBusy, coroutineScope, loadBitmap, isProcessing, errorMessage, sourceBitmap,
            viewportWidth, viewportHeight, scale, offset, uri
        )
    }
    val dismissDialog = { dismissUnlessUploading(isBusy, onDismiss) }

    // Dismissal from outside or by back goes through dismissUnlessUploading with the current
    // isBusy.
    Dialog(onDismissRequest = dismissDialog) {
        EditAvatarDialogContent(
            transformState, isBusy, imagePicker, state, viewportWidth, sourceBitmap, viewportHeight,
            scale, offset, coroutineScope, renderCroppedBitmap, isProcessing, errorMessage, previewBitmap,
            onDismiss, saveAvatar, onError, isSaving
        )
    }
}

/**
 * YouTube field. The label is the escaped literal as written, the hint is a sample channel URL,
 * and edits go through updateYoutubeUrl.
 */
@Composable
private fun LazyItemScope.YoutubeLinkField(
    isBusy: Boolean,
    shape: RoundedCornerShape,
    links: MutableState<CommunitySocialLinksUiModel>
) {
    showSocialLinkField(
        "\u06cc\u0648\u062a\u06cc\u0648\u0628",
        links.value.youtubeUrl,
        "https://www.youtube.com/@username",
        DrawableResources.ic_youtube,
        !isBusy,
        shape,
        SocialPlatforms.youtube
    ) { updateYoutubeUrl(links, it) }
}

/**
 * copy replaces only youtubeUrl and keeps every other link unchanged.
 */
private fun replaceYoutubeUrl(links: MutableState<CommunitySocialLinksUiModel>, value: String) {
    links.value = links.value.copy(youtubeUrl = value)
}

@Composable
private fun LazyItemScope.ProfileErrorMessage(state: EditState) {
    // The cast throws ClassCastException unless the caller passes an EditState.Error.
    Text(
        text = (state as EditState.Error).message,
        color = Color(0xFFFFB4AB),
        style = appTypography().body.copy(fontFamily = appFontFamily())
    )
}

@Composable
private fun LazyItemScope.ProfileSuccessMessage(state: EditState) {
    // The cast throws ClassCastException unless the caller passes an EditState.Success.
    Text(
        text = (state as EditState.Success).message,
        color = AppColors.textPrimary,
        style = appTypography().body.copy(fontFamily = appFontFamily())
    )
}

private fun ignoreText(value: String) {}

private fun ignoreUnused(value: String, flag: Boolean) {}



/**
 * Tab strip over the SocialLinkItem entries in declaration order, each given equal width by
 * weight(1f). The selected tab has a mutedText fill and a 1dp accent border; the others are
 * transparent with a 0dp border. A click only reports the tab through onSelectTab, so the
 * highlight moves only when the caller passes a new selectedTab. Role.Tab exposes each box to
 * accessibility as a tab.
 */
@Composable
fun CommunityEditProfileTabs(
    selectedTab: SocialLinkItem,
    onSelectTab: (SocialLinkItem) -> Unit
) {
    val cColors = AppColors
    val tabs = SocialLinkItem.values()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(cColors.primaryBlue, RoundedCornerShape(16.dp))
            .border(1.dp, cColors.secondaryGreen, RoundedCornerShape(16.dp))
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEach { tab ->
            val selected = tab == selectedTab
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (selected) cColors.mutedText else Color.Transparent
                    )
                    .border(
                        if (selected) 1.dp else 0.dp,
                        if (selected) cColors.accent else Color.Transparent,
                        RoundedCornerShape(12.dp)
                    )
                    .selectable(
                        selected = selected,
                        role = Role.Tab,
                        onClick = { onSelectTab(tab) }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tab.label,
                    color = cColors.lightPrimaryTextColor,
                    style = AppTypography.titleTypography.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}

/**
 * Outlined single name field with a literal label; the caller supplies the value, the error flag
 * and the message.
 */
@Composable
private fun EditCommunityProfileDialogItem(
    enabled: Boolean,
    value: String,
    isError: Boolean,
    shape: RoundedCornerShape,
    errorMessage: String,
    onValueChange: (String) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = !enabled,
        readOnly = false,
        label = { Text("نام") },
        supportingText = {
            if (isError) {
                Text(
                    text = errorMessage,
                    fontFamily = AppFontFamily
                )
            }
        },
        isError = isError,
        singleLine = true,
        shape = shape
    )
}

/**
 * Bale link field: it reads baleUrl, checks it with SocialPlatforms.baleUrlPattern() and writes it
 * back through copy. The change lambda is remembered with the state object as key, so it keeps its
 * identity while the same MutableState is passed.
 */
@Composable
private fun BleLinkField(
    enabled: Boolean,
    enabledShape: RoundedCornerShape,
    value: MutableState<CommunitySocialLinksUiModel>,
    item: LazyItemScope
) {
    val token = SocialPlatforms.baleUrlPattern()
    val link = value.value.baleUrl
    val onLinkChange = remember(value) {
        { newLink: String -> value.value = value.value.copy(baleUrl = newLink) }
    }
    showSocialLinkField(
        "بله",
        link,
        "https://ble.ir/username",
        DrawableResources.ic_bale,
        enabled = !enabled,
        enabledShape,
        token,
        onLinkChange
    )
}

/**
 * Aparat link field, built the same way as the Bale one but on aparatUrl and
 * SocialPlatforms.aparatPattern().
 */
@Composable
private fun AparatLinkField(
    enabled: Boolean,
    enabledShape: RoundedCornerShape,
    value: MutableState<CommunitySocialLinksUiModel>,
    item: LazyItemScope
) {
    val token = SocialPlatforms.aparatPattern()
    val link = value.value.aparatUrl
    val onLinkChange = remember(value) {
        { newLink: String -> value.value = value.value.copy(aparatUrl = newLink) }
    }
    showSocialLinkField(
        "آپارات",
        link,
        "https://www.aparat.com/username",
        DrawableResources.ic_aparat,
        enabled = !enabled,
        enabledShape,
        token,
        onLinkChange
    )
}

/**
 * Full-screen neutralGray column with 24dp padding that centres its content on both axes. The
 * content runs in ColumnScope, so ColumnScope extensions such as errorStateContent can be called
 * inside it.
 */
@Composable
fun CommunityCenteredState(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = AppColors
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.neutralGray)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/** The people following a profile: the title opens the followers list, a row opens that user. */
@Composable
fun secondaryEntriesItem(
    profile: CommunityProfileUiModel, onEntryClick: (String, NavigationCallbacks) -> Unit, onEntryAction: (String) -> Unit,
    isPreviewMode: Boolean, item: LazyItemScope,
) {
    // The title puts the FOLLOWERS stat's value into its string. first throws
    // NoSuchElementException if profile.stats has no entry of that kind. The click lambda passes
    // the user id with PeopleTab.Followers, and isPreviewMode fills the section's last slot.
    FollowingPreviewSection(
        stringResource(R.string.community_user_followers_count, profile.stats.first { it.kind == CommunityStatKind.FOLLOWERS }.value),
        stringResource(R.string.community_following_subtitle),
        profile.followers,
        { onEntryClick(profile.user.id, PeopleTab.Followers) },
        onEntryAction,
        isPreviewMode,
    )
}

/**
 * Over 25 characters marks the row as an error; exactly 25 is still valid.
 */
@Composable
private fun stateCardItem(isBusy: Boolean, shape: RoundedCornerShape, state: MutableState<String>, item: LazyItemScope) {
    item.EditFieldRow(isBusy, state, getStringValue(state).length > 25, shape, stringResource(R.string.edit_profile_too_long))
}

/**
 * Same 25-character rule, shown through EditProfileItem instead of EditFieldRow.
 */
@Composable
private fun stateRowItem(isBusy: Boolean, shape: RoundedCornerShape, state: MutableState<String>, item: LazyItemScope) {
    EditProfileItem(isBusy, state, getStringValue(state).length > 25, shape, stringResource(R.string.edit_profile_too_long))
}

/** The social links group of the edit form, one field a platform. */
@Composable
private fun drawTierSelector(state: MutableState<CommunitySocialLinksUiModel>, item: LazyItemScope) {
    // Every field gets false as its busy flag, and the shape is created here rather than passed
    // in.
    val shape = RoundedCornerShape(14.dp)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item.TelegramLinkItem(false, shape, state)
        item.instagramItem(false, shape, state)
        item.YoutubeLinkField(false, shape, state)
        TwitchLinkItem(false, shape, state)
        item.discordItem(false, shape, state)
        item.eitaaItem(false, shape, state)
        BleLinkField(false, shape, state, item)
        AparatLinkField(false, shape, state, item)
    }
}

@Composable
private fun editStateSection(
    state: EditState, onPairFirst: (String, String) -> Unit, onPairSecond: (String, Boolean) -> Unit,
    onEntryClick: (String, NavigationCallbacks) -> Unit, onAction: () -> Unit, onChange: (String) -> Unit,
) {
    // Only Error renders anything; other states and all the callbacks leave this empty.
    if (state is EditState.Error) {
        Text(text = state.message, color = Color(0xFFFFB4AB), style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily))
    }
}

/**
 * The edit form inside the full-screen dialog: the General / Social links tabs, the name and title
 * fields (25 characters each) or the links (premium users), the edit state's message, then cancel and save.
 */
@Composable
fun editCommunitySurfaceBody(
    tabState: MutableState<SocialLinkItem>, firstName: MutableState<String>, isBusy: Boolean, firstNameError: Boolean,
    title: String, shape: RoundedCornerShape, lastName: MutableState<String>, lastNameError: Boolean,
    profileTitle: MutableState<String>, profileTitleError: Boolean, isPremium: Boolean,
    links: MutableState<CommunitySocialLinksUiModel>, editState: EditState, onClose: () -> Unit,
    hasError: Boolean, changed: Boolean, onSave: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
    scope: ColumnScope,
) {
    // Read once, outside the LazyColumn, so every item reuses the same string.
    val tooLong = stringResource(R.string.edit_profile_too_long)
    // with(scope) makes ColumnScope available, so weight(1f) can size this column within the
    // dialog's column.
    with(scope) {
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = title, color = AppColors.white, style = AppTypography.titleMedium.copy(fontFamily = AppFontFamily))
            CommunityEditProfileTabs(getProfileState(tabState)) { setProfileState(tabState, it) }
            // weight(1f) lets the list take the space between the tabs and the button row, so the
            // buttons stay visible while the list scrolls.
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                if (getProfileState(tabState) == SocialLinkItem.General) {
                    item { EditFieldRow(isBusy, firstName, firstNameError, shape, tooLong) }
                    item { EditFieldRow(isBusy, lastName, lastNameError, shape, tooLong) }
                    item { EditFieldRow(isBusy, profileTitle, profileTitleError, shape, tooLong) }
                } else if (isPremium) {
                    item { TelegramLinkItem(isBusy, shape, links) }
                    item { instagramItem(isBusy, shape, links) }
                    item { YoutubeLinkField(isBusy, shape, links) }
                    item { TwitchLinkItem(isBusy, shape, links) }
                    item { discordItem(isBusy, shape, links) }
                    item { eitaaItem(isBusy, shape, links) }
                    item { BleLinkField(isBusy, shape, links, this) }
                    item { AparatLinkField(isBusy, shape, links, this) }
                } else {
                    item { CommunityPremiumTabPlaceholder() }
                }
                // The message item is added on every tab, after the fields or the placeholder.
                item { SecondaryMessageText(editState, this) }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onClose, modifier = Modifier.weight(1f), enabled = !isBusy) {
                    Text(text = stringResource(R.string.cancel))
                }
                // Save needs a change, no error and no busy state. submitProfile receives the
                // state holders themselves, so it reads their values at click time.
                Button(
                    onClick = { submitProfile(onSave, firstName, lastName, profileTitle, links) },
                    modifier = Modifier.weight(1f),
                    enabled = changed && !hasError && !isBusy,
                    colors = ButtonDefaults.buttonColors(disabledContentColor = AppColors.lightBlue),
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        }
    }
}

/** The profile list of CommunityProfilePreviewScreen, its callbacks in the list's order. */
@Composable
fun ProfilePreview(
    modifier: Modifier, isPremium: Boolean, model: CommunityProfileUiModel, onFollowersClick: () -> Unit,
    onFollowingClick: () -> Unit, onListsClick: () -> Unit, onCommentsClick: () -> Unit, avatarState: EditState,
    onAvatarClick: () -> Unit, onSaveClick: () -> Unit, onBioChange: (String) -> Unit, onCopyClick: (String) -> Unit,
    onWebsiteChange: (String) -> Unit, onLinkClick: (String) -> Unit, onToggleChange: (String, Boolean) -> Unit,
    onFieldChange: (String, String) -> Unit, onAccessChange: (String, NavigationCallbacks) -> Unit,
    onNameChange: (String) -> Unit, onLikedClick: () -> Unit,
) {
    // Arguments are positional, so each one lands in the profileListContent parameter at the same
    // position and must match that parameter's type.
    profileListContent(
        modifier, isPremium, model, onFollowersClick, onFollowingClick, onListsClick, onCommentsClick, avatarState,
        onAvatarClick, onSaveClick, onBioChange, onCopyClick, onWebsiteChange, onLinkClick, onFieldChange,
        onToggleChange, onAccessChange, onNameChange, onLikedClick,
    )
}

/** The own profile's last entry: the support tickets. */
@Composable
fun footerActionItem(onClick: () -> Unit, item: LazyItemScope) {
    // Same 46dp height and 16dp margins as EditProfileButtonItem, but outlined.
    OutlinedButton(onClick = onClick, modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(46.dp)) {
        Text(text = stringResource(R.string.communityTicketsHeader))
    }
}
