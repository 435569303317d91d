package app.community.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import app.community.ui.CommunityProfileActions.ProfileImageState
import app.query2.DrawableResources
import app.palette.AppColors
import app.palette.appFontFamily
import app.palette.appTypography

// Single-line text field row; shows the error text below it while isError is set.
@Composable
private fun LazyItemScope.EditFieldRow(
    isBusy: Boolean,
    text: MutableState<String>,
    isError: Boolean,
    shape: RoundedCornerShape,
    errorText: String
) {
    // Input is disabled whenever isBusy is set.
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
 * copy replaces only seventhLink and keeps every other link unchanged.
 */
private fun updateSeventhLink(links: MutableState<CommunitySocialLinksUiModel>, value: String) {
    links.value = links.value.copy(seventhLink = value)
}

// Asks for the own profile when no user is targeted, otherwise for the given user's profile.
fun updateAvatarState(
    value: CommunityProfileActions,
    scope: UserTarget,
    recomposeScope: Boolean = false
) {
    // Used as an expression, so the UserTarget branches must stay exhaustive; exactly one action
    // is sent through onAction.
    when (scope) {
        is UserTarget.NamedTarget -> ProfileAction.LoadUserProfile(
            target = scope.userId,
            forceRefresh = recomposeScope
        )
        // recomposeScope is passed through only as forceRefresh, for both own and named profiles.
        UserTarget.NoTarget -> ProfileAction.LoadOwnProfile(forceRefresh = recomposeScope)
    }.let { action ->
        value.onAction(action)
    }
}

private fun noOpAction() {

}

@Composable
fun EditAvatarDialog(
    state: ProfileImageState,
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
    // Scale and offset start at identity, meaning 1x zoom and no pan.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isProcessing = remember { mutableStateOf(false) }
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // A ProfileImageReady state counts as saving, so it locks the dialog the same way local
    // processing does.
    val isSaving = state is ProfileImageState.ProfileImageReady
    // Recomputed on every recomposition from both the outer state and isProcessing; the gesture,
    // picker and dismiss handlers all receive it.
    val isBusy = isSaving || isProcessing.value

    DisposableEffect(Unit) {
        disposeAvatarBitmaps(sourceBitmap, previewBitmap)
    }

    val transformState = rememberTransformableState { zoomChange, panChange, rotationChange ->
        transformAvatar(
            isBusy, sourceBitmap, scale, viewportWidth, viewportHeight, offset,
            zoomChange, panChange, rotationChange
        )
    }
    // GetContent hands back a null Uri when the user cancels the picker, so onAvatarImagePicked
    // must handle a missing uri.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onAvatarImagePicked(
            isBusy, coroutineScope, loadBitmap, isProcessing, errorMessage, sourceBitmap,
            viewportWidth, viewportHeight, scale, offset, uri
        )
    }
    val dismissDialog = { invokeUnlessDisabled(isBusy, onDismiss) }

    Dialog(onDismissRequest = dismissDialog) {
        EditAvatarDialogContent(
            transformState, isBusy, imagePicker, state, viewportWidth, sourceBitmap, viewportHeight,
            scale, offset, coroutineScope, renderCroppedBitmap, isProcessing, errorMessage, previewBitmap,
            onDismiss, saveAvatar, onError, isSaving
        )
    }
}

@Composable
private fun LazyItemScope.YoutubeLinkField(
    isBusy: Boolean,
    shape: RoundedCornerShape,
    links: MutableState<CommunitySocialLinksUiModel>
) {
    SocialLinkField(
        "\u06cc\u0648\u062a\u06cc\u0648\u0628",
        links.value.youtube,
        "https://www.youtube.com/@username",
        DrawableResources.ic_youtube,
        !isBusy,
        shape,
        SocialLinkPatterns.youtube
    ) { updateYoutubeLink(links, it) }
}

/**
 * copy replaces only eighthLink and keeps every other link unchanged.
 */
private fun updateEighthLink(links: MutableState<CommunitySocialLinksUiModel>, value: String) {
    links.value = links.value.copy(eighthLink = value)
}

@Composable
private fun LazyItemScope.ProfileErrorMessage(state: ProfileImageState) {
    // The cast throws ClassCastException unless the caller passes a ProfileImageState.Error.
    Text(
        text = (state as ProfileImageState.Error).message,
        color = Color(0xFFFFB4AB),
        style = appTypography().body.copy(fontFamily = appFontFamily())
    )
}

@Composable
private fun LazyItemScope.ProfileSuccessMessage(state: ProfileImageState) {
    // The cast throws ClassCastException unless the caller passes a ProfileImageState.Success.
    Text(
        text = (state as ProfileImageState.Success).message,
        color = AppColors.textPrimary,
        style = appTypography().body.copy(fontFamily = appFontFamily())
    )
}

private fun ignoreText(value: String) {}

private fun ignoreUnused(value: String, flag: Boolean) {}
