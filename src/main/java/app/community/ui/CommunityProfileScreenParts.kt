package app.community.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.community.ui.CommunityProfileViewModel.EditState
import com.mellemex.uturn.app.R
import app.multiplayer.premium.LoginRequiredState

// The pieces CommunityProfileScreen names that the other profile files don't hold: its
// target, the lifecycle refresh (bindLifecycleEffectEntry's), and the handlers with no twin there.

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
fun onProfileEvent(loggedIn: Boolean, route: String, context: Context, loginPrompt: MutableState<LoginRequiredState?>) {
    if (loggedIn && loginPrompt.value != null) loginPrompt.value = null
}

fun onEditProfileConfirm(
    viewModel: CommunityProfileViewModel,
    firstName: String,
    lastName: String,
    title: String,
    socialLinks: CommunitySocialLinksUiModel,
) = viewModel.handleIntent(ProfileAction.UpdateProfile(firstName, lastName, title, socialLinks))

/** A crop that could not be made: the dialog shows its message, so the last attempt's error goes. */
fun onAvatarConfirm(viewModel: CommunityProfileViewModel, message: String) {
    viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
}

/** A counter of the profile's stats row opens its list. */
fun onProfileStatClick(
    kind: CommunityStatKind,
    profile: CommunityProfileUiModel,
    onRomListsSeeAll: (String) -> Unit,
    onLikedRomsSeeAll: (String) -> Unit,
    onCommentsSeeAll: (String, String) -> Unit,
    onPeopleSeeAll: (String, String) -> Unit,
) {
    val user = profile.user
    when (kind) {
        CommunityStatKind.ROM_LISTS -> onRomListsSeeAll(user.id)
        CommunityStatKind.LIKED_ROMS -> onLikedRomsSeeAll(user.id)
        CommunityStatKind.COMMENTS -> onCommentsSeeAll(user.id, user.displayName)
        CommunityStatKind.FOLLOWERS -> onPeopleSeeAll(user.id, "followers")
        CommunityStatKind.FOLLOWING -> onPeopleSeeAll(user.id, "following")
    }
}

/** A comment of the profile's comments section opens in its ROM's feed. */
fun onProfileCommentClick(profile: CommunityProfileUiModel, commentId: String, onCommentClick: (String, String) -> Unit) {
    profile.comments.firstOrNull { it.id == commentId }?.let { onCommentClick(it.romId, it.id) }
}

/** The own profile's Share button: the profile's name to the system share sheet, as the app's other shares. */
fun onShareProfileClick(context: Context, user: CommunityUserUiModel) {
    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, user.displayName).setType("text/plain"), null))
}

@Composable
fun LoginRequiredContent(onLoginClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.login_required_message))
        Button(onClick = onLoginClick) { Text(stringResource(R.string.account_action_login)) }
    }
}
