package app.community.ui

import app.palette.AppColors
import app.palette.appFontFamily
import app.palette.appTypography
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.query2.DrawableResources
import app.query2.ResourceIds

@Composable
fun LazyItemScope.discordItem(
    isGuest: Boolean,
    shape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {

    // The value is read again on each recomposition, so the field always shows the latest state.
    val value = getSocialLinksValue(socialLinks).discordUrl

    // Guests get the field disabled, so they cannot edit the link.
    showSocialLinkField(
        label = "دیسکورد",
        value = value,
        hint = "https://discord.gg/servername",

        icon = DrawableResources.ic_discord,
        enabled = !isGuest,

        shape = shape,
        pattern = SocialPlatforms.discordPattern()
    ) {
        // Assigning a new copy, rather than changing a field in place, is what makes state
        // observers see the change; the other links are kept.
        socialLinks.value = socialLinks.value.copy(discordUrl = it)
    }
}

fun clickSocialLinkItem(onClick: (SocialLinkItem) -> Unit, item: SocialLinkItem) {
    onClick(item)
}

// Refreshes the own profile whenever the screen comes back to the foreground.
fun onProfileLifecycleEvent(
    mode: CommunityProfileMode,
    viewModel: CommunityProfileViewModel,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    // Other lifecycle events and any mode other than Own are ignored. ON_RESUME also arrives when
    // the screen first becomes visible, not only on return from the background.
    if (event == Lifecycle.Event.ON_RESUME && mode == CommunityProfileMode.Own) {
        viewModel.onEvent(CommunityProfileEvent.Refresh(true, false))
    }
}

// Starts the avatar upload for a picked image unless an upload is already running.
fun onAvatarImagePicked(
    isBusy: Boolean,
    scope: CoroutineScope,
    uploadAvatar: suspend (Uri) -> String?,
    avatarPreview: MutableState<Uri?>,
    uploadError: MutableState<String?>,
    uploadInProgress: MutableState<Boolean>,
    uploadedAvatarUrl: MutableState<String?>,
    selectedPreset: MutableState<String?>,
    presetIndex: MutableIntState,
    showResult: MutableState<Boolean>,
    uri: Uri?
) {
    // A null uri (the picker was closed without a choice) and a pick made while busy are both
    // dropped. Nothing is launched, so the current preview and error state stay as they are.
    if (uri != null && !isBusy) {
        // The upload runs in the caller's scope, so cancelling that scope also cancels an upload
        // still in flight.
        scope.launch {
            uploadPickedAvatar(
                uploadAvatar,
                uri,
                avatarPreview,
                uploadError,
                uploadInProgress,
                uploadedAvatarUrl,
                selectedPreset,
                presetIndex,
                showResult
            )
        }
    }
}

fun updateAparatUrl(socialLinks: MutableState<CommunitySocialLinksUiModel>, it: String) {
    // This reads the current model and writes back a copy, so every other link keeps its value.
    // The text is stored as typed, with no check here.
    setStatus(socialLinks, getSocialLinksValue(socialLinks).copy(aparatUrl = it))
}

/**
 * Dismissing is refused, not queued, while an upload runs. A request made while busy is lost and
 * must be repeated.
 */
fun dismissUnlessUploading(isBusy: Boolean, onDismiss: () -> Unit) {
    if (!isBusy) {
        onDismiss()
    }
}

@Composable
fun LazyItemScope.eitaaItem(
    isGuest: Boolean,
    shape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {

    val value = getSocialLinksValue(socialLinks).eitaaUrl

    showSocialLinkField(
        label = "ایتا",
        value = value,
        hint = "https://eitaa.com/username",

        // آیکن ایتا
        icon = DrawableResources.ic_eitaa,
        enabled = !isGuest,

        shape = shape,
        pattern = SocialPlatforms.eitaaPattern()
    ) {

        // Only eitaaUrl is replaced; the rest of the model is carried over by copy.
        socialLinks.value =
            socialLinks.value.copy(eitaaUrl = it)
    }
}

@Composable
fun CommunityPremiumTabPlaceholder() {
    // Modifier order matters here. clip comes before background so the fill follows the 12dp
    // corners, and the border is drawn over the fill. padding comes last so the text sits 16dp
    // inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.primaryBlue.copy(alpha = 0.8f))
            .border(1.dp, AppColors.secondaryGreen, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds.premium_tab_title),
            color = AppColors.white,
            style = appTypography.n.copy(fontFamily = appFontFamily)
        )
        Text(
            text = stringResource(ResourceIds.premium_tab_description),
            color = AppColors.neutralGray,
            style = appTypography.b.copy(fontFamily = appFontFamily)
        )
    }
}

// The avatar dialog is always laid out right-to-left.
@Composable
fun editAvatarDialogFrame(
    scrollState: ScrollState,
    isBusy: Boolean,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    uiState: CommunityProfileViewModel.EditState,
    avatarPreview: MutableState<Uri?>,
    uploadError: MutableState<String?>,
    uploadInProgress: MutableState<Boolean>,
    presetIndex: MutableIntState,
    uploadedAvatarUrl: MutableState<String?>,
    scope: CoroutineScope,
    uploadAvatar: suspend (Uri) -> String?,
    selectedPreset: MutableState<String?>,
    showResult: MutableState<Boolean>,
    showRemoveConfirm: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onSave: (String?, Int) -> Unit,
    onPresetSelected: (String) -> Unit,
    canRemove: Boolean
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        editAvatarDialogBody(
            scrollState,
            isBusy,
            imagePicker,
            uiState,
            avatarPreview,
            uploadError,
            uploadInProgress,
            presetIndex,
            uploadedAvatarUrl,
            scope,
            uploadAvatar,
            selectedPreset,
            showResult,
            showRemoveConfirm,
            onDismiss,
            onSave,
            onPresetSelected,
            canRemove
        )
    }
}

/**
 * Same read-copy-write as the Aparat update; only youtubeUrl changes.
 */
fun updateYoutubeUrl(socialLinks: MutableState<CommunitySocialLinksUiModel>, it: String) {
    setStatus(socialLinks, getSocialLinksValue(socialLinks).copy(youtubeUrl = it))
}

@Composable
fun editAvatarDialogBody(
    scrollState: ScrollState,
    isBusy: Boolean,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    uiState: CommunityProfileViewModel.EditState,
    avatarPreview: MutableState<Uri?>,
    uploadError: MutableState<String?>,
    uploadInProgress: MutableState<Boolean>,
    presetIndex: MutableIntState,
    uploadedAvatarUrl: MutableState<String?>,
    scope: CoroutineScope,
    uploadAvatar: suspend (Uri) -> String?,
    selectedPreset: MutableState<String?>,
    showResult: MutableState<Boolean>,
    showRemoveConfirm: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onSave: (String?, Int) -> Unit,
    onPresetSelected: (String) -> Unit,
    canRemove: Boolean
) {
    // fillMaxWidth followed by widthIn caps the card rather than stretching it. On a 600dp-wide
    // window the card is 420dp; on a 360dp window it is 360dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = 420.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.primaryBlue),
        border = BorderStroke(1.dp, AppColors.secondaryGreen)
    ) {
        editAvatarDialogContent(
            scrollState,
            isBusy,
            imagePicker,
            uiState,
            avatarPreview,
            uploadError,
            uploadInProgress,
            presetIndex,
            uploadedAvatarUrl,
            scope,
            uploadAvatar,
            selectedPreset,
            showResult,
            showRemoveConfirm,
            onDismiss,
            onSave,
            onPresetSelected,
            canRemove
        )
    }
}

@Composable
fun LazyItemScope.instagramItem(
    isGuest: Boolean,
    shape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {

    val value = getSocialLinksValue(socialLinks).instagramUrl

    val pattern = SocialPlatforms.instagramPattern()

    showSocialLinkField(
        label = "اینستاگرام",
        value = value,
        hint = "https://instagram.com/username",

        icon = DrawableResources.ic_instagram,
        enabled = !isGuest,
        shape = shape,

        pattern = pattern
    ) {
        // Only instagramUrl is replaced; the rest of the model is carried over by copy.
        socialLinks.value = socialLinks.value.copy(instagramUrl = it)
    }
}
