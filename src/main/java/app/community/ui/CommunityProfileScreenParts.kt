package app.community.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.community.ui.CommunityProfileViewModel.EditState
import app.community.ui.CommunityProfileViewModel.UiState
import app.session2.SessionManager
import com.mellemex.uturn.app.R
import kotlinx.coroutines.launch
import login.LoginPrompt

// The pieces CommunityProfileScreen names: its target, lifecycle refresh, click handlers, status
// boxes, the profile body and the edit dialogs.

/** Another user's id gives their profile; no id (or the signed-in user's) gives the own profile, if signed in. */
fun resolveTarget(userId: String?, currentUserId: String?): UserTarget = when {
    !userId.isNullOrBlank() && userId != currentUserId -> UserTarget.NamedTarget(userId)
    currentUserId != null -> UserTarget.Self
    else -> UserTarget.NoTarget
}

/** Reloads the profile whenever the screen resumes (also when the observer is added to a resumed screen). */
fun observeProfileLifecycle(
    owner: LifecycleOwner,
    target: UserTarget,
    viewModel: CommunityProfileViewModel,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.handleIntent(
                if (target is UserTarget.NamedTarget) ProfileAction.LoadUserProfile(target.userId, force = true)
                else ProfileAction.LoadOwnProfile(force = true, showLoading = false),
            )
        }
    }
    owner.lifecycle.addObserver(observer)
    return scope.onDispose { owner.lifecycle.removeObserver(observer) }
}

/** A failed follow or unfollow is told in a toast. */
fun onFollowEvent(context: Context, state: EditState) {
    if (state is EditState.Error) Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
}

/** Once signed in, a pending sign-in prompt has nothing left to ask. */
fun onProfileEvent(loggedIn: Boolean, route: String, context: Context, loginPrompt: MutableState<LoginPrompt?>) {
    if (loggedIn && loginPrompt.value != null) loginPrompt.value = null
}

fun onEditMenuClick(viewModel: CommunityProfileViewModel, showEditDialog: MutableState<Boolean>) {
    viewModel.handleIntent(ProfileAction.ResetEdit)
    showEditDialog.value = true
}

fun onEditProfileClick(viewModel: CommunityProfileViewModel, showEditDialog: MutableState<Boolean>) =
    onEditMenuClick(viewModel, showEditDialog)

fun onEditAvatarClick(viewModel: CommunityProfileViewModel, showAvatarDialog: MutableState<Boolean>) {
    viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
    showAvatarDialog.value = true
}

fun onSubscriptionMenuClick(onEditAction: State<() -> Unit>) = onEditAction.value()

fun onSignOutMenuClick(showSignOutDialog: MutableState<Boolean>) {
    showSignOutDialog.value = true
}

fun onSignOutDismiss(showSignOutDialog: MutableState<Boolean>) {
    showSignOutDialog.value = false
}

/** Signing out clears the stored session; the screen then asks for sign-in again. */
fun onSignOutConfirm(sessionManager: SessionManager, onSignedOut: () -> Unit, showSignOutDialog: MutableState<Boolean>) {
    showSignOutDialog.value = false
    sessionManager.clearSession()
    onSignedOut()
}

/** Following needs an account: signed out, the click asks to sign in and come back to this profile. */
fun onFollowClick(
    viewModel: CommunityProfileViewModel,
    context: Context,
    profile: CommunityProfileUiModel,
    sessionState: State<Boolean>,
    loginPrompt: MutableState<LoginPrompt?>,
) {
    if (sessionState.value) viewModel.handleIntent(ProfileAction.ToggleFollow)
    else loginPrompt.value = LoginPrompt("profile/" + profile.user.id)
}

fun onContentFollowClick(
    viewModel: CommunityProfileViewModel,
    context: Context,
    uiState: UiState.Success,
    sessionState: State<Boolean>,
    loginPrompt: MutableState<LoginPrompt?>,
) = onFollowClick(viewModel, context, uiState.profile, sessionState, loginPrompt)

fun onEditDialogDismiss(editState: EditState, viewModel: CommunityProfileViewModel, showEditDialog: MutableState<Boolean>) {
    if (editState is EditState.Loading) return
    showEditDialog.value = false
    viewModel.handleIntent(ProfileAction.ResetEdit)
}

fun onEditProfileConfirm(
    viewModel: CommunityProfileViewModel,
    firstName: String,
    lastName: String,
    title: String,
    socialLinks: CommunitySocialLinksUiModel,
) = viewModel.handleIntent(ProfileAction.UpdateProfile(firstName, lastName, title, socialLinks))

fun onAvatarDialogDismiss(avatarEditState: EditState, viewModel: CommunityProfileViewModel, showAvatarDialog: MutableState<Boolean>) {
    if (avatarEditState is EditState.Loading || avatarEditState is EditState.ProfileImageReady) return
    showAvatarDialog.value = false
    viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
}

/** A confirmed avatar clears the last attempt's error before its upload starts. */
fun onAvatarConfirm(viewModel: CommunityProfileViewModel, bitmap: Bitmap) {
    viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
}

fun onLoginPromptConfirm(onLoginRequired: (LoginPrompt) -> Unit, loginPrompt: MutableState<LoginPrompt?>, prompt: LoginPrompt) {
    loginPrompt.value = null
    onLoginRequired(prompt)
}

fun onLoginPromptDismiss(loginPrompt: MutableState<LoginPrompt?>) {
    loginPrompt.value = null
}

@Composable
fun ProfileStatusBox(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center, content = content)
}

@Composable
fun ProfileLoadingContent() {
    CircularProgressIndicator()
}

@Composable
fun LoginRequiredContent(onLoginClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.login_required_message))
        Button(onClick = onLoginClick) { Text(stringResource(R.string.account_action_login)) }
    }
}

@Composable
fun ProfileErrorContent(uiState: UiState.Error, viewModel: CommunityProfileViewModel, target: UserTarget) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(uiState.message.ifBlank { stringResource(R.string.profile_load_error) })
        Button(onClick = {
            viewModel.handleIntent(
                if (target is UserTarget.NamedTarget) ProfileAction.LoadUserProfile(target.userId, force = true)
                else ProfileAction.LoadOwnProfile(force = true),
            )
        }) { Text(stringResource(R.string.retry)) }
    }
}

/** The profile: name, join date, counts, the ROM lists, liked ROMs, comments and the people followed and following. */
@Composable
fun ProfileContent(
    modifier: Modifier,
    profile: CommunityProfileUiModel,
    onEditProfile: () -> Unit,
    onEditAvatar: () -> Unit,
    onSupportClick: () -> Unit,
    onTicketsClick: () -> Unit,
    onBack: () -> Unit,
    followState: EditState,
    onFollow: () -> Unit,
    onUserClick: (String) -> Unit,
    onRomListsSeeAll: (String) -> Unit,
    onLikedRomsSeeAll: (String) -> Unit,
    onCommentsSeeAll: (String, String) -> Unit,
    onPeopleSeeAll: (String, String) -> Unit,
    onRomClick: (String) -> Unit,
    onRomListClick: (String) -> Unit,
    onCommentClick: (String, String) -> Unit,
    onEditAction: () -> Unit,
) {
    val user = profile.user
    LazyColumn(modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Text(user.displayName, Modifier.padding(top = 16.dp))
            if (user.title.isNotBlank()) Text(user.title)
            Text(stringResource(R.string.community_profile_joined, user.joinedAt))
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                profile.stats.forEach { stat -> Text("${stat.kind.name.lowercase()}: ${stat.value}") }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (profile.isOwnProfile) {
                    Button(onClick = onEditProfile) { Text(stringResource(R.string.community_edit_profile)) }
                    TextButton(onClick = onEditAvatar) { Text(stringResource(R.string.edit_profile_title)) }
                    TextButton(onClick = onTicketsClick) { Text(stringResource(R.string.communityTicketsHeader)) }
                } else {
                    Button(onClick = onFollow, enabled = followState !is EditState.Loading) {
                        Text(stringResource(if (profile.isFollowing) R.string.profile_following else R.string.profile_follow))
                    }
                }
            }
        }
        item { SectionTitle(stringResource(R.string.communityRomListsTitle)) { onRomListsSeeAll(user.id) } }
        items(profile.lists, key = { "list:" + it.id }) { list ->
            Text(list.name, Modifier.fillMaxWidth().clickable { onRomListClick(list.id) }.padding(vertical = 4.dp))
        }
        item { SectionTitle(stringResource(R.string.community_user_liked_roms_title)) { onLikedRomsSeeAll(user.id) } }
        items(profile.likedRoms, key = { "rom:" + it.romId }) { rom ->
            Text(rom.titleEn.ifBlank { rom.titleFa }, Modifier.fillMaxWidth().clickable { onRomClick(rom.romId) }.padding(vertical = 4.dp))
        }
        item { SectionTitle(stringResource(R.string.profile_comments_title)) { onCommentsSeeAll(user.id, user.displayName) } }
        items(profile.comments.size) { index ->
            val comment = profile.comments[index]
            Text(comment.romTitle + ": " + comment.body, Modifier.fillMaxWidth().clickable { onCommentClick(comment.romId, comment.id) }.padding(vertical = 4.dp))
        }
        item { SectionTitle(stringResource(R.string.following_title)) { onPeopleSeeAll(user.id, "following") } }
        items(profile.following, key = { "following:" + it.id }) { PersonRow(it, onUserClick) }
        item { SectionTitle(stringResource(R.string.community_user_followers_count, profile.followers.size.toString())) { onPeopleSeeAll(user.id, "followers") } }
        items(profile.followers, key = { "follower:" + it.id }) { PersonRow(it, onUserClick) }
    }
}

@Composable
private fun SectionTitle(title: String, onSeeAll: () -> Unit) {
    Text(title, Modifier.fillMaxWidth().clickable(onClick = onSeeAll).padding(top = 12.dp))
}

@Composable
private fun PersonRow(person: CommunityCompactUserUiModel, onUserClick: (String) -> Unit) {
    Text(person.title, Modifier.fillMaxWidth().clickable { onUserClick(person.id) }.padding(vertical = 4.dp))
}

/** Edits the name, title and social links; confirming hands them on, the dialog stays until the save succeeds. */
@Composable
fun EditProfileDialog(
    user: CommunityUserUiModel,
    editState: EditState,
    onDismiss: () -> Unit,
    onConfirm: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
) {
    val firstName = remember { mutableStateOf(user.firstName) }
    val lastName = remember { mutableStateOf(user.lastName) }
    val title = remember { mutableStateOf(user.title) }
    val telegram = remember { mutableStateOf(user.socialLinks.telegramUrl) }
    val instagram = remember { mutableStateOf(user.socialLinks.instagramUrl) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.edit_profile_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(firstName.value, { firstName.value = it }, label = { Text(stringResource(R.string.community_display_name)) })
                OutlinedTextField(lastName.value, { lastName.value = it })
                OutlinedTextField(title.value, { title.value = it })
                OutlinedTextField(telegram.value, { telegram.value = it }, label = { Text(stringResource(R.string.social_telegram)) })
                OutlinedTextField(instagram.value, { instagram.value = it }, label = { Text(stringResource(R.string.social_instagram)) })
                if (editState is EditState.Error) Text(editState.message)
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    onConfirm(
                        firstName.value.trim(), lastName.value.trim(), title.value.trim(),
                        user.socialLinks.copy(telegramUrl = telegram.value.trim(), instagramUrl = instagram.value.trim()),
                    )
                },
                enabled = editState !is EditState.Loading,
            ) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/** Picks an image, turns it if asked, and sends it as the new avatar. */
@Composable
fun AvatarEditDialog(
    avatarEditState: EditState,
    load: suspend (Uri) -> Bitmap?,
    rotate: suspend (Bitmap) -> Bitmap?,
    prepare: suspend (Bitmap) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (Bitmap) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { load(uri)?.let { bitmap.value = it } }
    }
    val busy = avatarEditState is EditState.Loading || avatarEditState is EditState.ProfileImageReady
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.edit_profile_title)) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                bitmap.value?.let { Image(it.asImageBitmap(), null, Modifier.size(160.dp)) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { picker.launch("image/*") }, enabled = !busy) { Text(stringResource(R.string.choosePhoto)) }
                    bitmap.value?.let { current ->
                        TextButton(onClick = { scope.launch { rotate(current)?.let { bitmap.value = it } } }, enabled = !busy) { Text(stringResource(R.string.rotate)) }
                    }
                }
                if (busy) CircularProgressIndicator()
                if (avatarEditState is EditState.Error) Text(avatarEditState.message)
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    bitmap.value?.let { picked ->
                        onConfirm(picked)
                        scope.launch { prepare(picked) }
                    }
                },
                enabled = bitmap.value != null && !busy,
            ) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !busy) { Text(stringResource(R.string.cancel)) } },
    )
}
