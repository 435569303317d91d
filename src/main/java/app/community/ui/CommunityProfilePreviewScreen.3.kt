package app.community.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.AppFonts
import app.palette.AppTypography
import app.session2.SessionManager

@Composable
fun CommunityProfilePreviewScreen(
    modifier: Modifier = Modifier,
    model: CommunityProfileUiModel,
    onFollowersClick: () -> Unit = {},
    onFollowingClick: () -> Unit = {},
    onListsClick: () -> Unit = {},
    onLikedClick: () -> Unit = {},
    onCommentsClick: () -> Unit = {},
    avatarState: ProfileImageState = ProfileImageState.Idle,
    onAvatarClick: () -> Unit = {},
    onNameChange: (String) -> Unit = {},
    onBioChange: (String) -> Unit = {},
    onWebsiteChange: (String) -> Unit = {},
    onToggleChange: (String, Boolean) -> Unit = { _, _ -> },
    onAccessChange: (String, AccountAccess) -> Unit = { _, _ -> },
    onLinkClick: (String) -> Unit = {},
    onCopyClick: (String) -> Unit = {},
    onFieldChange: (String, String) -> Unit = { _, _ -> },
    onSaveClick: () -> Unit = {},
) {
    // Recomputed only when the user's name changes; other changes to the model reuse the cached
    // result.
    val isPremium = remember(model.user.name) { isMembershipKeyword(model.user.name) }
    // The preview is always laid out right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ProfilePreview(
            modifier = modifier,
            isPremium = isPremium,
            model = model,
            onFollowersClick = onFollowersClick,
            onFollowingClick = onFollowingClick,
            onListsClick = onListsClick,
            onCommentsClick = onCommentsClick,
            avatarState = avatarState,
            onAvatarClick = onAvatarClick,
            onSaveClick = onSaveClick,
            onBioChange = onBioChange,
            onCopyClick = onCopyClick,
            onWebsiteChange = onWebsiteChange,
            onLinkClick = onLinkClick,
            onToggleChange = onToggleChange,
            onFieldChange = onFieldChange,
            onAccessChange = onAccessChange,
            onNameChange = onNameChange,
            onLikedClick = onLikedClick,
        )
    }
}

/**
 * The busy flag is cleared before the session, and onDismiss runs last, so the dismiss handler
 * already sees isBusy as false.
 */
private fun SessionManager.dismissAvatarDialog(onDismiss: () -> Unit, isBusy: MutableState<Boolean>) {
    setBooleanState(isBusy, false)
    clearSession()
    onDismiss()
}

/**
 * Spinner visibility follows isLoading alone, while the label follows isSaving, so the two can
 * disagree.
 */
@Composable
private fun RowScope.EditAvatarButton(
    isLoading: Boolean,
    hasAvatar: Boolean,
    isSaving: MutableState<Boolean>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = AppColors.onAccent,
                strokeWidth = 2.dp,
            )
            // The gap lives inside the loading branch, so without a spinner the label sits flush
            // at the row's start.
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The saving label takes precedence over the change and add labels, whatever hasAvatar is.
        val label = if (isEnabled(isSaving)) {
            stringResource(R.string.edit_avatar_saving)
        } else if (hasAvatar) {
            stringResource(R.string.edit_avatar_change)
        } else {
            stringResource(R.string.edit_avatar_add)
        }
        Text(text = label, fontFamily = AppFonts.primary)
    }
}

private fun getStringState(state: MutableState<String>): String {
    return state.value
}

/**
 * Emits into the caller's column as message, 12dp gap, then refresh button; every click calls
 * onRefresh, with no guard against repeats.
 */
@Composable
private fun ColumnScope.CommunityProfileEmptyContent(
    onRefresh: () -> Unit,
) {
    Text(
        text = stringResource(R.string.community_profile_empty),
        color = AppColors.textSecondary,
        style = AppTypography.styles.body,
    )
    Spacer(modifier = Modifier.height(12.dp))
    Button(
        onClick = onRefresh,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.accent,
            contentColor = AppColors.onAccent,
        ),
    ) {
        Text(stringResource(R.string.community_refresh))
    }
}

private fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}
