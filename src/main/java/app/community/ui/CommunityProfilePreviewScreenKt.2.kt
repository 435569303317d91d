package app.community.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.multiplayer.premium.LoginRequiredState
import app.community.ui.CommunityProfileViewModel.EditState
import navigation.LocalBottomBarHeight
import app.palette.AppColors
import app.palette.appTypography
import resources.R

@Composable
private fun showEditCommunityProfileDialog(
    user: CommunityUserUiModel,
    field: EditState,
    onClose: () -> Unit,
    onDismiss: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
) {
    val shape = RoundedCornerShape(14.dp)
    // Every editable state here is keyed on user.displayName. Edits in progress survive
    // recomposition and are re-seeded from user only when displayName changes; a change to any
    // other user field alone keeps the typed values.
    val firstNameText = remember(user.displayName) { mutableStateOf(user.id) }
    val lastNameText = remember(user.displayName) { mutableStateOf(user.firstName) }
    val suffixText = remember(user.displayName) { mutableStateOf(user.lastName) }
    val aboutText = remember(user.displayName) { mutableStateOf(user.title) }
    val socialLinks = remember(user.displayName) { mutableStateOf(SocialLinkItem.General) }

    // Values the dialog opened with, used to detect unsaved changes
    val initialText = remember(user.displayName) { user.id }
    val firstName = remember(user.displayName) { user.firstName }
    val lastName = remember(user.displayName) { user.lastName }
    val initialLinks = remember(user.displayName) { user.title }
    val verifyToggle = remember(user.isVip) { isMembershipKeyword(user.isVip) }
    // This is true only in the ProfileImageReady edit state, and it feeds both the dismiss
    // handling and the dialog content.
    val isCropped = field is EditState.ProfileImageReady

    val title = stringResource(R.string.edit_profile_title)
    // Each text field allows at most 25 characters: 25 passes, and 26 sets the error.
    val usernameError = getStringValue(firstNameText).length > 25
    val firstNameError = getText(lastNameText).length > 25
    val lastNameError = getTextValue(suffixText).length > 25
    // This is true if any of the three length checks fails or if hasValidSocialLink returns true
    // for the current social links value.
    val aboutError = usernameError || firstNameError || lastNameError || hasValidSocialLink(getSocialLinksValue(aboutText))
    // This compares against the values captured when the dialog opened, so reverting every field
    // to its starting text makes this false again.
    val changed = getStringValue(firstNameText) != initialText ||
        getText(lastNameText) != firstName ||
        getTextValue(suffixText) != lastName ||
        getSocialLinksValue(aboutText) != initialLinks
    // Keyed on isCropped and onClose, so the dismiss lambda keeps its identity across
    // recompositions until either of those changes.
    val onDismissRequest = remember(isCropped, onClose) {
        {
            runIfNotSet(isCropped, onClose)
        }
    }
    // usePlatformDefaultWidth = false lets the content set its own width. decorFitsSystemWindows =
    // false lets the dialog window extend under the system bars, so insets have to be handled by
    // the content.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // Arguments are matched by position, and the parameter names in editDialogContent differ
        // from the names passed here. For example, aboutError lands in actionError and changed
        // lands in isPerformActionEnabled. Several slots share a type (Boolean,
        // MutableState<String>), so swapping two of them still compiles but silently wires the
        // wrong value.
        editDialogContent(
            socialLinks,
            firstNameText,
            isCropped,
            usernameError,
            title,
            shape,
            lastNameText,
            firstNameError,
            suffixText,
            lastNameError,
            verifyToggle,
            aboutText,
            field,
            onClose,
            aboutError,
            changed,
            onDismiss,
        )
    }
}

@Composable
private fun ColumnScope.errorStateContent(
    state: CommunityProfileViewModel.UiState,
    viewModel: CommunityProfileViewModel,
    target: UserTarget,
) {
    // The cast throws unless state is UiState.Error, so this must only be called for the error
    // state.
    Text(
        text = (state as CommunityProfileViewModel.UiState.Error).message,
        color = AppColors.messageText,
        style = appTypography().messageStyle,
    )
    Spacer(Modifier.height(12.dp))
    // Retry goes through openEditDialog, which calls updateAvatarState with true for this target.
    Button(onClick = { openEditDialog(viewModel, target) }) {
        Text(text = stringResource(R.string.retry))
    }
}

private fun currentIntValue(state: MutableState<Int>): Int {
    return state.value
}

@Composable
private fun showPreviewContent() {
    previewContent()
}

@Composable
private fun socialLinkLabel(
    label: String,
) {
    sectionLabelText(label)
}

@Composable
private fun editDialogContent(
    nickname: MutableState<SocialLinkItem>,
    about: MutableState<String>,
    showEmojiAlphabet: Boolean,
    usernameError: Boolean,
    title: String,
    socialLinks: RoundedCornerShape,
    avatarVersion: MutableState<String>,
    firstNameError: Boolean,
    nicknameError: MutableState<String>,
    aboutError: Boolean,
    verifyToggle: Boolean,
    socialLinksField: MutableState<CommunitySocialLinksUiModel>,
    field: EditState,
    onClose: () -> Unit,
    actionError: Boolean,
    isPerformActionEnabled: Boolean,
    sizeArg: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
) {
    showEditCommunityDialog(
        nickname,
        about,
        showEmojiAlphabet,
        usernameError,
        title,
        socialLinks,
        avatarVersion,
        firstNameError,
        nicknameError,
        aboutError,
        verifyToggle,
        socialLinksField,
        field,
        onClose,
        actionError,
        isPerformActionEnabled,
        sizeArg,
    )
}

private fun ignoreStringAndEvent(
    text: String,
    event: NavigationCallbacks,
) {
}

private fun openEditDialog(
    viewModel: CommunityProfileViewModel,
    target: UserTarget,
) {
    updateAvatarState(viewModel, target, true)
}

private fun setIntState(
    state: MutableState<Int>,
    value: Int,
) {
    state.value = value
}

private fun updateVisibleFlag(
    state: MutableState<Boolean>,
    flag: Boolean,
) {
    setEnabled(state, flag)
}

@Composable
private fun errorMessageContent(
    state: EditState,
    item: LazyItemScope,
) {
    editStateItem(state, item)
}

private fun ignoreStringLambda(text: String, flag: Boolean) {
    onTextFlagChanged(text, flag)
}

private fun ignoreString(it: String) {
}

private fun onDismissEditDialog(
    viewModel: CommunityProfileViewModel,
    editingEnumValues: MutableState<Boolean>,
) {
    // The edit state is reset before the flag is set to true.
    viewModel.handleIntent(ProfileAction.ResetEdit)
    setVisibleState(editingEnumValues, true)
}

private fun readIntState(state: MutableState<Int>): Int {
    return state.value
}

private fun setLinkEntry(
    state: MutableState<LoginRequiredState>,
    value: LoginRequiredState,
) {
    setProfileImage(state, value)
}

private fun socialLinkSelectedContent(
    state: MutableState<SocialLinkItem>,
    item: SocialLinkItem,
) {
    onSocialLinkSelected(state, item)
}

@Composable
private fun socialLinkItemContent(
    state: MutableState<CommunitySocialLinksUiModel>,
    item: LazyItemScope,
) {
    drawTierSelector(state, item)
}

private fun ignoreTextChange(it: String) {
}

private fun onDismissSaveDialog(
    viewModel: CommunityProfileViewModel,
    avatarLongPressEnabled: MutableState<Boolean>,
) {
    // The avatar edit is reset before the long-press flag is set back to true.
    viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
    setEnabled(avatarLongPressEnabled, true)
}

private fun setIntValue(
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

private fun onProfileLinkClick(
    viewModel: CommunityProfileViewModel,
    context: Context,
    state: CommunityProfileViewModel.UiState,
    accountState: State<Boolean>,
    linkEntry: MutableState<LoginRequiredState>,
) {
    // Only a true account state sends ToggleFollow. Otherwise no intent is sent, and a
    // LoginRequiredState carrying the message and the route is stored instead.
    if (isFieldEnabled(accountState)) {
        viewModel.handleIntent(ProfileAction.ToggleFollow)
    } else {
        val message = context.getString(R.string.login_to_follow)
        // The cast requires UiState.Loaded and throws otherwise. The route is "profile/" followed
        // by the user id, for example id 42 gives "profile/42".
        val route = "profile/" + (state as CommunityProfileViewModel.UiState.Loaded).profile.user.id
        setProfileImage(linkEntry, LoginRequiredState(message, route))
    }
}

private fun currentBitmap(state: MutableState<Bitmap?>): Bitmap? {
    return readBitmap(state)
}

@Composable
private fun stateCardContent(
    flag: Boolean,
    shape: RoundedCornerShape,
    state: MutableState<String>,
    item: LazyItemScope,
) {
    stateCardItem(flag, shape, state, item)
}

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

private fun onEditDialogClose(
    state: EditState,
    viewModel: CommunityProfileViewModel,
    visibleState: MutableState<Boolean>,
) {
    // Closing does nothing while a profile image is ready. Otherwise the dialog is hidden first,
    // and then the edit state is reset in the view model.
    if (state !is EditState.ProfileImageReady) {
        setVisibleState(visibleState, false)
        viewModel.handleIntent(ProfileAction.ResetEdit)
    }
}

private fun getStringValue(state: MutableState<String>): String {
    return state.value
}

private fun updateFloatValue(
    state: MutableFloatState,
    value: Float,
) {
    setFloatValue(state, value)
}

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

@Composable
private fun profileListContent(
    modifier: Modifier,
    isPreviewMode: Boolean,
    profile: CommunityProfileUiModel,
    onHeaderAction: () -> Unit,
    onHeaderSecondAction: () -> Unit,
    onHeaderThirdAction: () -> Unit,
    onHeaderFourthAction: () -> Unit,
    editState: EditState,
    onHeaderFifthAction: () -> Unit,
    onOwnerAction: () -> Unit,
    onPrimaryChange: (String) -> Unit,
    onPrimarySelect: (String) -> Unit,
    onSecondaryChange: (String) -> Unit,
    onSecondarySelect: (String) -> Unit,
    onPairFirst: (String, String) -> Unit,
    onPairSecond: (String, Boolean) -> Unit,
    onEntryClick: (String, NavigationCallbacks) -> Unit,
    onEntryAction: (String) -> Unit,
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
            onHeaderAction,
            onHeaderSecondAction,
            onHeaderThirdAction,
            onHeaderFourthAction,
            editState,
            onHeaderFifthAction,
            onOwnerAction,
            onPrimaryChange,
            onPrimarySelect,
            onSecondaryChange,
            onSecondarySelect,
            onPairFirst,
            onPairSecond,
            onEntryClick,
            onEntryAction,
            onFooterAction,
            this,
        )
    }
}

private fun submitProfileEdit(
    viewModel: CommunityProfileViewModel,
    firstName: String,
    lastName: String,
    title: String,
    socialLinks: CommunitySocialLinksUiModel,
) {
    // All four edited values go to the view model in a single UpdateProfile intent.
    viewModel.handleIntent(ProfileAction.UpdateProfile(firstName, lastName, title, socialLinks))
}

private fun getSocialLinksValue(state: MutableState<CommunitySocialLinksUiModel>): CommunitySocialLinksUiModel {
    return state.value
}

private fun updateLongValue(
    state: MutableState<Long>,
    value: Long,
) {
    setLongValue(state, value)
}

private fun profileListEntries(
    profile: CommunityProfileUiModel,
    isPreviewMode: Boolean,
    onHeaderAction: () -> Unit,
    onHeaderSecondAction: () -> Unit,
    onHeaderThirdAction: () -> Unit,
    onHeaderFourthAction: () -> Unit,
    editState: EditState,
    onHeaderFifthAction: () -> Unit,
    onOwnerAction: () -> Unit,
    onPrimaryChange: (String) -> Unit,
    onPrimarySelect: (String) -> Unit,
    onSecondaryChange: (String) -> Unit,
    onSecondarySelect: (String) -> Unit,
    onPairFirst: (String, String) -> Unit,
    onPairSecond: (String, Boolean) -> Unit,
    onEntryClick: (String, NavigationCallbacks) -> Unit,
    onEntryAction: (String) -> Unit,
    onFooterAction: () -> Unit,
    scope: LazyListScope,
) {
    scope.profileListSections(
        profile,
        isPreviewMode,
        onHeaderAction,
        onHeaderSecondAction,
        onHeaderThirdAction,
        onHeaderFourthAction,
        editState,
        onHeaderFifthAction,
        onOwnerAction,
        onPrimaryChange,
        onPrimarySelect,
        onSecondaryChange,
        onSecondarySelect,
        onPairFirst,
        onPairSecond,
        onEntryClick,
        onEntryAction,
        onFooterAction,
    )
}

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

private fun LazyListScope.profileListSections(
    profile: CommunityProfileUiModel,
    isPreviewMode: Boolean,
    onHeaderAction: () -> Unit,
    onHeaderSecondAction: () -> Unit,
    onHeaderThirdAction: () -> Unit,
    onHeaderFourthAction: () -> Unit,
    editState: EditState,
    onHeaderFifthAction: () -> Unit,
    onOwnerAction: () -> Unit,
    onPrimaryChange: (String) -> Unit,
    onPrimarySelect: (String) -> Unit,
    onSecondaryChange: (String) -> Unit,
    onSecondarySelect: (String) -> Unit,
    onPairFirst: (String, String) -> Unit,
    onPairSecond: (String, Boolean) -> Unit,
    onEntryClick: (String, NavigationCallbacks) -> Unit,
    onEntryAction: (String) -> Unit,
    onFooterAction: () -> Unit,
) {
    // Items are emitted in display order: header, summary, optional owner action, the three
    // sections, optional entry lists, then optional footer.
    item {
        headerItem(
            profile,
            isPreviewMode,
            onHeaderAction,
            onHeaderSecondAction,
            onHeaderThirdAction,
            onHeaderFourthAction,
            editState,
            onHeaderFifthAction,
            this,
        )
    }
    item {
        summaryItem(profile, isPreviewMode, this)
    }
    // Owner-only action, hidden in preview mode
    if (profile.isOwnProfile && !isPreviewMode) {
        item {
            ownerActionItem(onOwnerAction, this)
        }
    }
    item {
        primarySectionItem(profile, onPrimaryChange, onPrimarySelect, isPreviewMode, this)
    }
    item {
        secondarySectionItem(profile, onSecondaryChange, onSecondarySelect, isPreviewMode, this)
    }
    item {
        pairSectionItem(profile, onPairFirst, onPairSecond, isPreviewMode, this)
    }
    // Each entry list is emitted only when it is non-empty, so an empty list leaves no item, and
    // therefore no extra 18dp gap, behind.
    if (!profile.primaryEntries.isEmpty()) {
        item {
            primaryEntriesItem(profile, onEntryClick, onEntryAction, isPreviewMode, this)
        }
    }
    if (!profile.secondaryEntries.isEmpty()) {
        item {
            secondaryEntriesItem(profile, onEntryClick, onEntryAction, isPreviewMode, this)
        }
    }
    // Unlike the owner action, the footer depends only on isOwnProfile, so it also shows in
    // preview mode.
    if (profile.isOwnProfile) {
        item {
            footerActionItem(onFooterAction, this)
        }
    }
}
